package app.audio.player;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltavia.hindinews.utillity.AppUrls;

import org.json.JSONObject;

import java.util.Map;

import app.live.model.Channel;
import media.sdk.config.AppConfig;

/**
 * Loads the players' config from the app's server (live/config): a JSON object whose
 * "channels" object holds one Channel per key. The channels go into AppConfig, which is then
 * marked loaded, and the load listener runs on the main thread. A failed load leaves AppConfig
 * as it was and is only logged.
 */
public class ConfigLoader {

    public interface LoadListener {
        void onLoaded();
    }

    private static LoadListener loadListener;

    private static RequestQueue requestQueue;

    public static void load(Context context, String key, boolean force) {
        if (AppConfig.configLoaded && !force) {
            return;
        }
        String url = AppUrls.getPointingServerUrl() + "live/config";
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(new StringRequest(url, response -> {
            try {
                String channels = new JSONObject(response).getJSONObject("channels").toString();
                Map<String, Channel> loaded = new Gson().fromJson(channels, new TypeToken<Map<String, Channel>>() {
                }.getType());
                AppConfig.channels.putAll(loaded);
                AppConfig.configLoaded = true;
                if (loadListener != null) {
                    loadListener.onLoaded();
                }
            } catch (Exception e) {
                Log.e("ConfigLoader", "bad player config for " + key, e);
            }
        }, error -> Log.e("ConfigLoader", "player config not loaded for " + key + ": " + error)));
    }

    public static void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }
}
