package app.cast.internal;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Contains PendingIntent flags used in Cast-related PendingIntents. On API 23 and above this is the
 * flag that marks the PendingIntent as immutable; below that it is 0.
 */
public final class PendingIntentFlags {
  public static final int IMMUTABLE_FLAG =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
          ? PendingIntent.FLAG_IMMUTABLE
          : 0;
}
