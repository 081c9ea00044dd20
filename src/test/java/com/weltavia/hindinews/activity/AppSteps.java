package com.weltavia.hindinews.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Steps the tests of the brief, search, offline, notification and menu jobs share: the main looper
 * run while the server's replies arrive, a first start that chooses English, and (for the video
 * pages) another app's sound taking the audio focus for a while.
 */
final class AppSteps {

    private AppSteps() {
    }

    static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    static void await(BooleanSupplier done, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(what);
            }
            settle();
        }
    }

    static Intent next() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, "no activity started");
        assertNotNull(next[0]);
        return next[0];
    }

    /** Splash loads the config, then English is chosen on the language screen. */
    static void chooseEnglish() throws InterruptedException {
        flag("isTickerEnabled", "false");
        Robolectric.buildActivity(Splash.class).setup();
        SelectChannel select = Robolectric.buildActivity(SelectChannel.class, next()).setup().get();
        select.selectLanguage("English");
        next();
    }

    /**
     * Another app takes the audio focus for a while, then gives it back: the player pauses, then
     * plays again.
     */
    static void otherAudioComesAndGoes(Context context, Player player) {
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.getPlayWhenReady());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.getPlayWhenReady());
    }

    /** A remote config value, as the console would set it. */
    @SuppressWarnings("unchecked")
    static void flag(String key, String value) {
        try {
            Field values = FirebaseRemoteConfig.class.getDeclaredField("values");
            values.setAccessible(true);
            ((Map<String, String>) values.get(FirebaseRemoteConfig.getInstance())).put(key, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
