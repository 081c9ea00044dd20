package app.live.core.api;

import java.util.Map;

import app.live.model.ChannelResponse;
import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The token server: a POST to the channel's token endpoint, with the channel's headers, answers
 * the stream URL or the token to append to it.
 */
public interface ApiService {

    @POST
    Call<ChannelResponse> getStreamToken(@HeaderMap Map<String, String> headers, @Url String endpoint);
}
