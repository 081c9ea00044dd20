/*
 * Builds the image's on-screen transform from two matrices. baseMatrix fits and centres the
 * drawable in the view, and zoomMatrix holds the user's zoom and pan on top of that. applyMatrix
 * combines them into drawMatrix in that order and pushes any shift that would leave an empty band
 * back into zoomMatrix. fitImage rebuilds the base and clears the zoom whenever the drawable or
 * the view size changes.
 */
package com.weltavia.hindinews.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that zooms with a pinch or a double tap and pans while zoomed. The image starts
 * fitted in the view. Gestures are read in dispatchTouchEvent, so they work even when the
 * screen's own touch listener consumes the events.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Upper limit of zoom, measured against the fitted size.
     */
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Product of all scale factors applied since the last reset; 1 means fitted, and zoomBy keeps
     * it between 1 and MAX_ZOOM.
     */
    private float zoom = 1f;
    /**
     * Last pointer position, so each move pans by the distance travelled since the previous event.
     */
    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous scale event, so zoomBy
                // multiplies it into the running zoom.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles between the fitted image and a 2.5x zoom centred on the tap
                // point.
                if (isZoomed()) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public boolean isZoomed() {
        // The small margin above 1 keeps float rounding after zooming back out from counting as
        // zoomed.
        return zoom > 1.01f;
    }

    public void resetZoom() {
        zoom = 1f;
        zoomMatrix.reset();
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set the source before this class's fields exist.
        if (baseMatrix != null) fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view's size, so a resize refits the image and drops any zoom.
        fitImage();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Recording the touch-down point makes the first move pan from where the finger landed
        // rather than from an old position.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()
                && event.getPointerCount() == 1 && isZoomed()) {
            // Panning runs only for one finger outside a pinch, so a pinch's movement is not also
            // applied as a translation.
            zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            applyMatrix();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When one of the first two pointers lifts, the reference moves to the other one, so
            // the next single-finger move does not jump by the distance between them.
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
        }
        // While zoomed the pager around the image must not take the drag.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
        super.dispatchTouchEvent(event);
        // Returning true keeps this view receiving the rest of the gesture even when super does
        // not consume it.
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the resulting zoom and rescales the factor to match, e.g. zoom 3 with factor 2
        // gives target 4, so only 4/3 is applied.
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        factor = target / zoom;
        zoom = target;
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        // Back at fitted size, clearing the matrix also drops leftover pan, so the image returns
        // exactly to its centred fit.
        if (!isZoomed()) zoomMatrix.reset();
        applyMatrix();
    }

    /** Scales the drawable to fit the view and centres it. */
    private void fitImage() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        // Without a drawable size or a laid-out view there is nothing to fit, so baseMatrix stays
        // the identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        zoom = 1f;
        zoomMatrix.reset();
        applyMatrix();
    }

    /** Keeps the zoomed image over the view: no empty band where the image is larger. */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            // The drawable's bounds mapped through the full transform give where the image now
            // lies in view coordinates.
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = clampShift(rect.left, rect.right, getWidth());
            float dy = clampShift(rect.top, rect.bottom, getHeight());
            // The correction goes into zoomMatrix as well, so the next pan or zoom starts from the
            // clamped position.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private static float clampShift(float start, float end, int size) {
        // An image no larger than the view is centred: 800 wide at left 50 in a 1000-wide view
        // gives (1000 - 800) / 2 - 50 = 50. A larger one only has a gap closed, e.g. left 30 gives
        // -30 and right 900 gives +100.
        if (end - start <= size) return (size - (end - start)) / 2f - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }
}
