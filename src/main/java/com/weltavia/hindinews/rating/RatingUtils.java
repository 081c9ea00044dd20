/*
 * Runs an in-app rating prompt from counters kept in preferences and limits from remote config.
 * Callers add weighted counts with addAppActivityRate. checkForRating later compares the total
 * with the remote threshold, and if the wait since the last close has passed and the user has not
 * already gone to rate, it shows a star popup on HomeActivity. A five-star pick marks the prompt
 * done and calls AppUtils.rateApp, and a lower pick opens a feedback popup. Closing either popup
 * stores the current time with a wait of 5 or 15 days. The dialogs live in static fields so later
 * calls and delayed tasks can reach them.
 */
package com.weltavia.hindinews.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindustan.R;

public class RatingUtils {

    static String TAG = "RatingUtils---------";
    /**
     * Latest feedback dialog; read by closeRatingCommentPopup and by the popup's own click
     * handlers to dismiss it.
     */
    static AlertDialog commentDialog;
    /**
     * Latest star dialog; checked before showing so a second star popup is not opened while one is
     * on screen, and dismissed by the delayed tasks.
     */
    static AlertDialog starDialog;


    /**
     * Every specific activity count is added whenever it happens
     */
    public static void addAppActivityRate(Activity activity, int activityRate) {
        Log.d(TAG, "inside checkAndSetAppActivityRate");
        // The weight is added to the stored total as is; example: a stored 7 with activityRate 3
        // becomes 10, and a negative weight lowers the total.
        incrementAppActivityCount(activity, activityRate);
    }

    /**
     * Shows the star rating popup when rating is enabled, the activity count has reached
     * the configured threshold, the popup is due again and it was not already shown before.
     */
    public static void checkForRating(BaseActivity activity) {
        Log.d(TAG, "Inside checkForRating");

        // When the remote flag is off nothing is shown; the else branch only logs the count and
        // the threshold.
        if (RemoteConfigFlags.isRatingBarEnabled()) {
            // A threshold of 0 turns the prompt off. Example: with a threshold of 10, a stored
            // count of 12 passes and a count of 9 does not.
            if (getAppActivityCount(activity) != 0 && RemoteConfigFlags.getRatingCounter() != 0
                    && getAppActivityCount(activity) >= RemoteConfigFlags.getRatingCounter()) {


                // alreadyShowedPopupInPast is set only after a five-star pick, so users who
                // cancelled or sent feedback are asked again once their wait ends.
                if (isRatingPopupDue(activity) && !hasAlreadyShowedPopup(activity)) {
                    showRatingStarPopup(activity);
                }

            }
        } else {
            Log.d(TAG, "getAppActivityCount---------: " + getAppActivityCount(activity));
            Log.d(TAG, "getRatingCounter---------: " + RemoteConfigFlags.getRatingCounter());
        }
    }

    private static int getAppActivityCount(Activity activity) {
        return PreferenceHelper.getIntPref("appRatingCounter", activity);
    }

    private static int getNextTimePopupShowInDays(Activity activity) {
        return PreferenceHelper.getIntPref("nextTimePopupShowInDays", activity);
    }

    private static long getLastRatingPopupTimeInMs(Activity activity) {
        return PreferenceHelper.getCounterPref("lastRatingPopupTimeInMs", activity);
    }

    public static void closeRatingCommentPopup(BaseActivity activity) {
        // Acts only while the feedback dialog is open; it then stores the time and a 15-day wait,
        // as the popup's cross button does, before dismissing.
        if (commentDialog != null && commentDialog.isShowing()) {
            setLastRatingPopupTime(activity);
            setNextTimePopupShowInDays(activity, 15);//days
            commentDialog.dismiss();

        }
    }

    private static boolean hasAlreadyShowedPopup(Activity activity) {
        return PreferenceHelper.getBooleanPref("alreadyShowedPopupInPast", activity);
    }


    private static void showCommentPopupDelayed(final BaseActivity activity, final int count) {
        // new Handler() posts to the calling thread's looper; after 500 ms, if the activity is
        // finishing, neither dialog is touched and no feedback popup opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    starDialog.dismiss();
                    showRatingCommentPopup(activity, count);
                }
            }
        }, 500);
    }

    private static void finishRatingDelayed(final HomeActivity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unlike the feedback path, the flag and the rate call below still run when the
                // activity is finishing; only the dismiss is skipped.
                if (!activity.isFinishing()) {
                    starDialog.dismiss();
                }
                // Once this flag is set, checkForRating never shows the star popup again.
                setAlreadyShowedPopup(activity);
                AppUtils.rateApp(activity);
            }
        }, 500);

    }

    private static void setAlreadyShowedPopup(Activity activity) {
        PreferenceHelper.putBooleanPref("alreadyShowedPopupInPast", true, activity);

    }

    /**
     * Increments the count for specific activity
     */
    private static void incrementAppActivityCount(Activity activity, int activityRate) {
        Log.d(TAG, "activityRate--------: " + activityRate);
        //Get Current Count
        int currentCount = PreferenceHelper.getIntPref("appRatingCounter", activity);
        Log.d(TAG, "Previous Activity count--------: " + currentCount);
        //Increment Count
        currentCount += activityRate;
        Log.d(TAG, "New Activity count--------: " + currentCount);
        //Save updated Count
        PreferenceHelper.putIntPref("appRatingCounter", currentCount, activity);
    }


    private static void setNextTimePopupShowInDays(Activity activity, int nextRatingPopupTimeInDays) {
        PreferenceHelper.putIntPref("nextTimePopupShowInDays", nextRatingPopupTimeInDays, activity);
    }

    private static void setLastRatingPopupTime(Activity activity) {
        // Saved as a long through the counter preference, which is what getLastRatingPopupTimeInMs
        // reads back.
        long ratingNotificationTimeInMs = System.currentTimeMillis();
        PreferenceHelper.putCounterPref("lastRatingPopupTimeInMs", ratingNotificationTimeInMs, activity);
    }

    /**
     * @return true if more than the stored number of days has passed since the popup was last shown
     */
    private static boolean isRatingPopupDue(Activity activity) {
        long currentMs = System.currentTimeMillis();
        long lastTimeShowpopupMs = getLastRatingPopupTimeInMs(activity);
        Log.d(TAG, "current MS: " + currentMs);
        Log.d(TAG, "lastTimeShowpopupMs MS: " + lastTimeShowpopupMs);
        int nextRatingPopupTimeInDays = getNextTimePopupShowInDays(activity);
        Log.d(TAG, "nextRatingPopupTimeInDays day: " + nextRatingPopupTimeInDays);

        Log.d(TAG, "currentMs - lastTimeShowpopupMs MS: " + (currentMs - lastTimeShowpopupMs));
        Log.d(TAG, "(nextRatingPopupTimeInDays * 24 * 3600 * 1000) MS: " + (nextRatingPopupTimeInDays * 24 * 3600 * 1000));

        // Days become milliseconds with int arithmetic. Example: 15 days gives 1,296,000,000 ms
        // and 5 days gives 432,000,000 ms, so a popup closed 3 days ago (259,200,000 ms) with a
        // 5-day wait is not due. The test is strict, so exactly the wait is still not due. If both
        // stored values are 0, any positive current time counts as due.
        if ((currentMs - lastTimeShowpopupMs) > (nextRatingPopupTimeInDays * 24 * 3600 * 1000)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the popup asking the user for written feedback.
     */
    private static void showRatingCommentPopup(final BaseActivity activity, final int count) {

        View ratingCommentLayout = activity.getLayoutInflater().inflate(R.layout.rating_comment_popup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(ratingCommentLayout);
        commentDialog = builder.show();
        // With cancel off, back presses and outside taps do not close the dialog; it closes only
        // through the cross, a non-empty submit or closeRatingCommentPopup, and each of these
        // stores the next wait.
        commentDialog.setCanceledOnTouchOutside(false);
        commentDialog.setCancelable(false);
        commentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//setting Transparent Background

        final EditText text = ratingCommentLayout.findViewById(R.id.messageEditText);
        LinearLayout submitLayout = ratingCommentLayout.findViewById(R.id.submitLayout);
        ImageView cancelImg = ratingCommentLayout.findViewById(R.id.crossImg);
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLastRatingPopupTime(activity);
                setNextTimePopupShowInDays(activity, 15);//days
                commentDialog.dismiss();

            }
        });

        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = text.getText().toString();
                // An empty message does nothing, so the dialog stays open because it cannot be
                // cancelled.
                if (!TextUtils.isEmpty(message)) {
                    commentDialog.dismiss();
                    setLastRatingPopupTime(activity);
                    setNextTimePopupShowInDays(activity, 15);//days
                    // The typed text goes into the tracked event, and the thank-you popup shows
                    // only if the activity is not finishing.
                    activity.trackEventLogged("UserRating", "feedback", message, 0L);
                    if (!activity.isFinishing()) {
                        showThankYouPopup(activity);
                    }

                }
            }
        });

    }

    private static void showRatingStarPopup(final BaseActivity activity) {
        if (activity != null) {
            // Only HomeActivity gets the popup because the five-star path casts to HomeActivity;
            // any other activity returns without showing anything.
            if (activity instanceof HomeActivity) {

                if (starDialog == null || !starDialog.isShowing()) {
                    View starRatingLayout = activity.getLayoutInflater().inflate(R.layout.rating_star_popup, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(starRatingLayout);
                    starDialog = builder.show();
                    starDialog.setCanceledOnTouchOutside(false);
                    starDialog.setCancelable(false);
                    starDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//setting Transparent Background
                    final RatingBar ratingBar = starRatingLayout.findViewById(R.id.ratingBar);
                    // Set to 5 before any listener is attached, so this first value fires no
                    // callback.
                    ratingBar.setRating(5f);
                    // A one-element array lets both anonymous listeners share and change one flag;
                    // whichever fires first acts and the other then does nothing.
                    final boolean[] rated = {false};
                    ratingBar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // The bar starts at 5, so lifting a finger on the fifth star can leave
                            // the rating unchanged and raise no change callback; this check
                            // catches that case. Returning false lets the bar still handle the
                            // touch.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                int rating = (int) ratingBar.getRating();
                                if (rating > 4 && !rated[0]) {
                                    rated[0] = true;
                                    activity.trackEventLogged("UserRating", "ACTION_RATE", "NA", 0L);
                                    finishRatingDelayed((HomeActivity) activity);
                                }
                            }
                            return false;
                        }
                    });
                    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar rb, float rating, boolean fromUser) {
                            if (rated[0]) {
                                return;
                            }
                            rated[0] = true;
                            // The int cast truncates, so 4.5 becomes 4; only a full 5 takes the
                            // rate path.
                            int stars = (int) rating;
                            if (stars > 4) {
                                activity.trackEventLogged("UserRating", "ACTION_RATE", "NA", 0L);
                                finishRatingDelayed((HomeActivity) activity);
                            } else {
                                // Any lower rating, 0 included, replaces the star dialog with the
                                // feedback popup after 500 ms.
                                showCommentPopupDelayed(activity, stars);
                            }
                        }
                    });

                    ImageView cancelImg = starRatingLayout.findViewById(R.id.crossImg);
                    cancelImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setLastRatingPopupTime(activity);
                            // Cancelling the star popup sets a 5-day wait, shorter than the 15
                            // days the feedback popup sets.
                            setNextTimePopupShowInDays(activity, 5);
                            if (!activity.isFinishing()) {
                                starDialog.dismiss();
                            }
                        }
                    });
                }

            }


        }
    }

    private static void showThankYouPopup(BaseActivity activity) {

        View thankYouLayout = activity.getLayoutInflater().inflate(R.layout.thankyou_rating_popup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(thankYouLayout);
        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//setting Transparent Background

        // The thank-you dialog cannot be cancelled, so this delayed task closes it after 1.5
        // seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1500);

    }

}
