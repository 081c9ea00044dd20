/*
 * Receives Volley results keyed by request id and tag, as parsed JSON, as a raw string or as an
 * error.
 */
package com.weltavia.hindinews.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ResponseListener {

    boolean onJsonResponse(int requestId, String tag, JSONObject response);

    boolean onStringResponse(int requestId, String tag, String response);

    void onErrorResponse(int requestId, String tag, VolleyError error);
}
