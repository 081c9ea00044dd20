/*
 * Keeps one cached colour palette, chosen on the first getInstance call from the "nightmode"
 * boolean preference: white on black at night, and black on white with a grey secondary colour by
 * day. A missing preference reads as false, so the day theme applies. resetInstance clears the
 * cache so the next getInstance reads the preference again.
 */
package com.weltavia.hindinews.favorites;

import android.content.Context;

public class ThemeManager {
    public String themeName,primaryColor, backgroundColor, secondaryColor;

    static ThemeManager instance;

    public static ThemeManager getInstance(Context context) {
        if (null == instance) {
            instance = new ThemeManager();
            instance.loadTheme(context);
        }
        return instance;
    }

    private void loadTheme(Context context) {

        if(PreferenceHelper.getBooleanPref("nightmode",context))
        {
            applyNightTheme();

        }
        else {
            applyDayTheme();

        }
    }

    private void applyNightTheme() {
        primaryColor="#FFFFFF";
        backgroundColor="#000000";
        secondaryColor="#FFFFFF";
        themeName = "Night_theme";
    }
    private void applyDayTheme()
    {
        primaryColor="#000000";
        backgroundColor="#FFFFFF";
        secondaryColor="#767575";
        themeName = "Day_theme";
    }

    /**
     * Clears the shared static field, so calling it on any instance forces all callers to rebuild
     * on their next getInstance.
     */
    public void resetInstance() {
                instance = null;
    }

}
