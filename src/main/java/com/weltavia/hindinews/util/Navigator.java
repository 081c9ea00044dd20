/*
 * Static helper for opening a section from a navigation request string.
 */
package com.weltavia.hindinews.util;

import android.content.Context;

public class Navigator {

    public static void openSection(String navigateToRequest, Context context, String sectionName) {
    }
}
