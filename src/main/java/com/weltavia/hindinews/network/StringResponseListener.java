/*
 * Handles a Volley string response by passing it to a ResponseListener, either raw or parsed into
 * a JSONObject depending on the request id.
 */
package com.weltavia.hindinews.network;

import com.android.volley.Response;

import org.json.JSONObject;

public class StringResponseListener implements Response.Listener<String> {

    ResponseListener callback;
    String tag;
    int requestId;

    public StringResponseListener(int requestId, String tag, ResponseListener callback) {
        this.callback = callback;
        this.requestId = requestId;
        this.tag = tag;
    }

    @Override
    public void onResponse(String response) {

        try {
            if (callback != null) {
                // request 3 takes the plain string, all others are parsed as JSON
                if (requestId == 3) {
                    callback.onStringResponse(requestId, tag, response);
                } else {
                    callback.onJsonResponse(requestId, tag, new JSONObject(response));
                }
            }
        } catch (Exception e) {
            // Reached when the body is not valid JSON or when the callback throws, and reports an
            // empty string instead. With a null callback nothing in the try block can throw.
            callback.onStringResponse(requestId, tag, "");
        }
    }

}
