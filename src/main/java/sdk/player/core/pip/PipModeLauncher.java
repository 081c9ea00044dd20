package sdk.player.core.pip;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Log;
import android.util.Rational;

/**
 * Puts the player's screen into picture-in-picture, in a 16:9 window, as soon as it is made.
 */
public class PipModeLauncher {

    public PipModeLauncher(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        try {
            activity.enterPictureInPictureMode(new PictureInPictureParams.Builder()
                    .setAspectRatio(new Rational(16, 9)).build());
        } catch (IllegalStateException e) {
            Log.e("PipModeLauncher", "picture-in-picture not possible", e);
        }
    }
}
