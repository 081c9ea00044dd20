/*
 * Drives StoriesProgressView with three images of 5000 ms each and records each listener call as a
 * word in heard, so each test asserts the exact sequence of next, prev and complete. Time moves
 * only through wait, which advances the paused main looper's clock, so the millisecond counts
 * below are exact.
 */
package com.weltavia.hindinews.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The photo slideshow's bars: each image for its duration, then the next, then complete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoriesProgressViewTest {
    /**
     * Every callback appends its word and a space, so "next next complete " means two advances
     * then the end.
     */
    private final StringBuilder heard = new StringBuilder();
    private StoriesProgressView view;

    @Before
    public void setUp() {
        view = new StoriesProgressView(RuntimeEnvironment.getApplication());
        view.setStoriesCount(3);
        view.setStoryDuration(5000L);
        view.setStoriesListener(new StoriesProgressView.StoriesListener() {
            @Override
            public void onNext() {
                heard.append("next ");
            }

            @Override
            public void onPrev() {
                heard.append("prev ");
            }

            @Override
            public void onComplete() {
                heard.append("complete ");
            }
        });
    }

    /**
     * Advances the main looper's clock by ms, running every task and animation frame that falls
     * due.
     */
    private void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void imagesFollowEachOtherAfterTheirDurationThenComplete() {
        view.startStories(0);
        // 4000 of 5000 ms: the first image is still showing.
        wait(4000);
        assertEquals("", heard.toString());
        // 5500 ms in all: the first image has ended, one next.
        wait(1500);
        assertEquals("next ", heard.toString());
        // 16000 ms in all passes the 15000 ms of three images; the last image ends with complete
        // instead of a third next.
        wait(10500);
        assertEquals("next next complete ", heard.toString());
    }

    @Test
    public void pauseHoldsTheImageUntilResumed() {
        view.startStories(0);
        wait(1000);
        // Paused 1000 ms into the first image; 20 seconds pass with no callback.
        view.pause();
        wait(20000);
        assertEquals("", heard.toString());
        view.resume();
        // After resume, 4500 ms covers the 4000 ms left, so progress made before the pause was
        // kept.
        wait(4500);
        assertEquals("next ", heard.toString());
    }

    @Test
    public void skipAndReverseMoveOneImageAtOnce() {
        // Starting on the second image, reverse goes back at once (prev); two skips reach the
        // third image; a skip on the last image completes.
        view.startStories(1);
        view.reverse();
        assertEquals("prev ", heard.toString());
        view.skip();
        view.skip();
        assertEquals("prev next next ", heard.toString());
        view.skip();
        assertEquals("prev next next complete ", heard.toString());
    }

    @Test
    public void reverseOnTheFirstImageRestartsIt() {
        view.startStories(0);
        wait(3000);
        // Reverse on the first image calls nothing and restarts it: 3000 + 4000 = 7000 ms pass
        // with no next, because the 5000 ms count began again at the reverse.
        view.reverse();
        wait(4000);
        assertEquals("", heard.toString());
    }
}
