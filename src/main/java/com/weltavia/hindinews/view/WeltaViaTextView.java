package com.weltavia.hindinews.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.weltavia.hindinews.activity.WeltaViaApplication;

/**
 * TextView in the app's fonts: bold text takes the application's bold font, other text the
 * regular one.
 */
public class WeltaViaTextView extends AppCompatTextView {

    public WeltaViaTextView(Context context) {
        super(context);
    }

    public WeltaViaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeltaViaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Called by TextView for the layout's textStyle too, so inflated views get the font. */
    @Override
    public void setTypeface(Typeface typeface, int style) {
        Typeface font = appFont(style);
        super.setTypeface(font != null ? font : typeface, font != null ? style & Typeface.ITALIC : style);
    }

    /** Sets the text in the app's font of the given style (Typeface.BOLD, NORMAL...). */
    public void setStyledText(String text, int style) {
        setText(text);
        setTypeface(getTypeface(), style);
    }

    /**
     * The application's bold font for a bold style, else its regular font; null while the fonts
     * are not loaded.
     */
    static Typeface appFont(int style) {
        WeltaViaApplication app = WeltaViaApplication.getInstance();
        if (app == null || app.regularFont == null) return null;
        return (style & Typeface.BOLD) != 0 && app.boldFont != null ? app.boldFont : app.regularFont;
    }
}
