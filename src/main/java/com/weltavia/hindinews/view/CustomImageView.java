package com.weltavia.hindinews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that passes its touches to a gesture detector, so its user can react to taps and
 * double taps through gestureHandler.
 */
public class CustomImageView extends AppCompatImageView {
    public final GestureDetector gestureHandler;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureHandler = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureHandler.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
