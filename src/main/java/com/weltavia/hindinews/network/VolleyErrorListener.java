package com.weltavia.hindinews.network;

import f.a.b.p;
import f.a.b.u;

/**
 * Error listener that passes request errors on to a {@link ResponseListener}.
 */
public class VolleyErrorListener implements p.a {

    ResponseListener callback;
    String tag;
    int requestId;

    public VolleyErrorListener(int requestId,
                               String tag, ResponseListener callback) {
        this.callback = callback;
        this.requestId = requestId;
        this.tag = tag;
    }

    /**
     * Forwards the error with the id and tag fixed at construction. Without a callback, the error
     * is dropped.
     */
    @Override
    public void a(u error) {
        if (callback != null) {
            callback.onErrorResponse(requestId, tag, error);
        }
    }
}
