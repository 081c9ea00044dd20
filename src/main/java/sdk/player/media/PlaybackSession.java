package sdk.player.media;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

/**
 * The media session of the live-TV player, so headset buttons and the system's media controls
 * reach the playing player. One for the app; stop() ends it.
 */
public class PlaybackSession {
    private static PlaybackSession instance;
    private final MediaSessionCompat session;
    private final MediaSessionConnector connector;

    private PlaybackSession(Context context) {
        session = new MediaSessionCompat(context.getApplicationContext(), "live_tv");
        connector = new MediaSessionConnector(session);
    }

    public static synchronized PlaybackSession getInstance(Context context) {
        if (instance == null) instance = new PlaybackSession(context);
        return instance;
    }

    /** Connects the session to the player and makes it active. */
    public void start(Player player) {
        connector.setPlayer(player);
        session.setActive(true);
    }

    /** Disconnects and releases the session; the next getInstance makes a new one. */
    public void stop() {
        synchronized (PlaybackSession.class) {
            if (instance == this) instance = null;
        }
        connector.setPlayer(null);
        session.setActive(false);
        session.release();
    }
}
