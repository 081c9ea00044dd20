/*
 * Trims the given string, converts it to title case and shows it in the view. Any exception from
 * these steps is caught and logged rather than passed to the caller.
 */
package com.weltavia.hindinews.utillity.text;

import com.weltavia.hindinews.utillity.ErrorLogger;
import com.weltavia.hindinews.utillity.StringUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;

public class TextDecodeHelper {

    public static void setDecodedText(WeltaViaTextView view, String obj) {
        try {
            view.setText(StringUtils.toTitleCase(StringUtils.trimOrEmpty(obj)));
        } catch (Exception e) {
            ErrorLogger.logException("DataModelLoadedHelper", e);
        }
    }

}
