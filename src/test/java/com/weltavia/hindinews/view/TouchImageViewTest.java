/*
 * Checks double-tap zoom on TouchImageView with a 400 × 300 bitmap laid out at its own size. Two
 * quick taps at the centre must zoom in and two more zoom back, even though an OnTouchListener
 * that returns true is set first.
 */
package com.weltavia.hindinews.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A double tap on a photo zooms in, a second one zooms back, even with a listener consuming touches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TouchImageViewTest {

    /**
     * One tap is a down and an up 50 ms apart at one point, then 100 ms of idle so gesture
     * timeouts can run; two taps in a row are close enough in time and place to count as a double
     * tap.
     */
    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    public void doubleTapTogglesZoom() {
        TouchImageView image = new TouchImageView(RuntimeEnvironment.getApplication());
        // The image needs a drawable for zooming to have something to scale.
        image.setImageDrawable(new BitmapDrawable(image.getResources(), Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        image.layout(0, 0, 400, 300);
        // A listener that consumes every touch; the zoom must still work, so the view's own
        // gesture handling sees the events.
        image.setOnTouchListener((v, event) -> true);
        assertFalse(image.isZoomed());
        tap(image, 200, 150);
        tap(image, 200, 150);
        assertTrue(image.isZoomed());
        // The second double tap at the same point returns to the unzoomed state.
        tap(image, 200, 150);
        tap(image, 200, 150);
        assertFalse(image.isZoomed());
    }
}
