/*
 * Swaps the app font into every setTypeface call. When a font is found, only the italic bit of the
 * style is passed on, because boldness is already carried by the chosen font; BOLD_ITALIC gives
 * the bold font with ITALIC. Before the fonts are loaded, the given typeface and style pass
 * through unchanged.
 */
package com.weltavia.hindinews.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button in the app's fonts, chosen as for WeltaViaTextView.
 */
public class WeltaViaButton extends AppCompatButton {

    public WeltaViaButton(Context context) {
        super(context);
    }

    public WeltaViaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeltaViaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        Typeface font = WeltaViaTextView.appFont(style);
        super.setTypeface(font != null ? font : typeface, font != null ? style & Typeface.ITALIC : style);
    }
}
