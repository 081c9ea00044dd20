package app.playback.reporting;

import app.playback.metrics.MetricsAdapter;

/**
 * Hands a playback error to the adapter that collects the metrics.
 */
public final class ErrorReporter {
    public static void reportError(MetricsAdapter adapter, String errorType, String message, String url,
                                   String details, int code, Throwable cause) {
        adapter.onError(errorType, message, code);
    }
}
