package app.playback.metrics;

/**
 * Receives the playback errors that MetricsListener reports through ErrorReporter.
 */
public interface MetricsAdapter {
    void onError(String errorType, String message, int code);
}
