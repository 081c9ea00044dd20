/*
 * Forwards a Volley request error to a ResponseListener together with the request id and tag fixed
 * at construction.
 */
package com.weltavia.hindinews.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener that passes request errors on to a {@link ResponseListener}.
 */
public class VolleyErrorListener implements Response.ErrorListener {

    ResponseListener callback;
    String tag;
    int requestId;

    public VolleyErrorListener(int requestId,
                               String tag, ResponseListener callback) {
        this.callback = callback;
        this.requestId = requestId;
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With no callback the error is dropped without any report.
        if (callback != null) {
            callback.onErrorResponse(requestId, tag, error);
        }
    }
}
