package media.sdk.config;

import java.util.HashMap;
import java.util.Map;

import app.live.model.Channel;

/**
 * The players' shared state: the channel configs that ConfigLoader loaded, by key, and the
 * notification channel and actions of the live-audio notification.
 */
public class AppConfig {

    public static boolean configLoaded;
    public static Map<String, Channel> channels = new HashMap<>();

    public static boolean isLiveChannelPlay;
    public static boolean playerClosed;
    public static boolean exitRequested;

    public static final String notificationChannelId = "live_audio";
    public static final String actionPlay = "actionPlay";
    // The notification sends actionPlay; the player toggles play and pause on it.
    public static final String actionPlayPause = actionPlay;
    public static final String actionClose = "actionClose";
}
