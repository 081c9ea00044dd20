package com.weltavia.hindinews.network;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Response listener that passes JSON responses on to a {@link ResponseListener}.
 */

public class JsonResponseListener implements Response.Listener<JSONObject> {

    ResponseListener callback;
    String tag;
    int requestId;

    public JsonResponseListener(int requestId, String tag, ResponseListener callback) {
        this.callback = callback;
        this.requestId = requestId;
        this.tag = tag;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Exceptions thrown inside the callback are logged here. A null callback drops the
        // response.
        try {
            if (callback != null) {
                callback.onJsonResponse(requestId, tag, response);
            }
        } catch (Exception e) {
            Log.e("JsonResponseListener", "Callback failed for request " + requestId, e);
        }
    }
}
