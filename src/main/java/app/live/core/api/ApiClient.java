/*
 * Keeps one Retrofit client per base URL in a static map, built with a Gson converter on first
 * use; PlayerManager asks it for a channel's token server.
 */
package app.live.core.api;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client per token server, reading replies with Gson.
 */
public class ApiClient {
    private static final Map<String, Retrofit> clients = new HashMap<>();

    /**
     * Synchronized because the shared map is a plain HashMap; an equal base URL string always gets
     * the same client back.
     */
    public static synchronized Retrofit getClient(String baseUrl) {
        Retrofit client = clients.get(baseUrl);
        if (client == null) {
            client = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
            clients.put(baseUrl, client);
        }
        return client;
    }
}
