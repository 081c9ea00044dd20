package app.live.model;

/**
 * The reply of a channel's token request: a ready stream URL or a token to append.
 */
public class ChannelResponse {

    private String url;
    private String token;

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }
}
