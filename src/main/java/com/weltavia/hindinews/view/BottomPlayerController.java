package com.weltavia.hindinews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar of controls that a playing player shows at the foot of a screen. PlayerManager keeps
 * the current one; nothing fills it yet.
 */
public class BottomPlayerController extends LinearLayout {

    public BottomPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
