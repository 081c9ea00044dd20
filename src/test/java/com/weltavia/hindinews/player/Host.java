package com.weltavia.hindinews.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.weltavia.hindinews.model.CommonNewsModel;

import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.NewsServer;

/** The host's part in the player tests: a clock that moves on while the main looper runs, and the served videos. */
public final class Host {

    /** Moves the clock on by the given time in steps, running what falls due, as the start does. */
    public static void run(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 50) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            for (int i = 0; i < 2000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Thread.sleep(5);
        }
    }

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("never: " + what);
            }
            run(50);
        }
    }

    /** The videos of a served list page (the "Videos" array, as the video fragments read it). */
    public static ArrayList<CommonNewsModel> videos(String path) throws IOException {
        String reply = new String(new URL("http://localhost:" + NewsServer.PORT + "/" + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Gson().fromJson(JsonParser.parseString(reply).getAsJsonObject().get("Videos"),
                new TypeToken<ArrayList<CommonNewsModel>>() {
                }.getType());
    }
}
