package sdk.player.core;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen the players lay themselves out on.
 */
public class DisplayUtils {

    /** The whole display's metrics, system bars included. */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
