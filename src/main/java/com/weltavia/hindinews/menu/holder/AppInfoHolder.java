/*
 * Binds one text row of the menu-and-settings list and turns a tap on its title into the matching
 * screen, share, rating, feedback, login or logout action, chosen by a case-insensitive comparison
 * of the row name. bind sets the title, shows the app version beside the row named VERSION, and
 * installs one click listener whose if-else chain is checked top to bottom, so the first matching
 * name wins. The Context passed in is cast to BaseActivity, and for some rows to MenuAndSetting,
 * so it must be that activity and not an application context.
 */
package com.weltavia.hindinews.menu.holder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.weltavia.hindinews.activity.ActivityAppInformation;
import com.weltavia.hindinews.activity.ActivityFav;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.MenuAndSetting;
import com.weltavia.hindinews.activity.Setting;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

public class AppInfoHolder extends RecyclerView.ViewHolder {

    WeltaViaTextView subtitleText, versionText;
    RatingBar ratingBar;
    /**
     * Counts taps on the VERSION row and is not reset by bind, so it carries over when this holder
     * is rebound; with the > 5 check, taps one to six raise it from 0 to 6 and the seventh tap
     * runs the action and resets it to 0.
     */
    private int tapCount = 0;
    public AppInfoHolder(@NonNull View itemView) {
        super(itemView);
        subtitleText = itemView.findViewById(R.id.menuSubTitleText);
        ratingBar = itemView.findViewById(R.id.ratingBar);
        versionText = itemView.findViewById(R.id.appVersionText);
    }

    public void bind(AppInfoHolder holder, final MenuAndSettingModel model, final Context context){
        final String rowName = model.getRowName();
        holder.subtitleText.setStyledText(rowName, 0);

        // Visibility is set in both branches because holders are recycled; without the GONE branch
        // a version text left from an earlier VERSION row would stay visible on another row.
        if (rowName.equalsIgnoreCase("VERSION")) {
            holder.versionText.setVisibility(View.VISIBLE);
            String versionName = getAppVersionName(context);

            holder.versionText.setStyledText(versionName, 0);
        }else{
            holder.versionText.setVisibility(View.GONE);
        }

        holder.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared on every tap before the row name is checked, whichever action follows.
                WeltaViaApplication.getInstance().isLoggedIn = false;
                if (rowName.equalsIgnoreCase("Notification"))
                    ((BaseActivity)context).openNotificationSetting();
                else if (rowName.equalsIgnoreCase("Read Offline"))
                    ((BaseActivity) context).openReadOffline();
                else if (rowName.equalsIgnoreCase("Settings"))
                    context.startActivity(new Intent(context, Setting.class));
                else if (rowName.equalsIgnoreCase("SHARE THIS APP")){
                    // The share link comes from a string resource read through the application
                    // context, and the share title is the app name followed by " Live".
                    String shareUrl = WeltaViaApplication.getInstance().getApplicationContext().getString(R.string.HINDI_NEWS_PLAY_STORE_URL);
                    AppUtils.shareNews(context,  shareUrl, context.getString(R.string.app_name) + " Live");
                    Bundle bundle = new Bundle();
                    // The analytics content is the Android_Hindustan string followed directly by
                    // the version name, for example that string plus 1.2.3; when the version
                    // lookup fails it is the string alone.
                    bundle.putString(FirebaseAnalytics.Param.CONTENT, context.getString(R.string.Android_Hindustan)+getAppVersionName(context));
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "App");
                    WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SHARE, bundle);
                }
                else if (rowName.equalsIgnoreCase("RATE THIS APP"))
                    AppUtils.rateApp((MenuAndSetting) context);
                else if (rowName.equalsIgnoreCase("FEEDBACK"))
                    ((BaseActivity)context).openFeedback();
                else if (rowName.equalsIgnoreCase("VERSION")){
                    // Repeated taps on the version row copy the CleverTap ID
                    if (tapCount > 5) {
                        tapCount = 0;
                        ((BaseActivity) context).onAfterCreate();
                        Toast.makeText(context, "CleverTap ID Copied", Toast.LENGTH_SHORT).show();
                    } else {
                        tapCount += 1;
                    }

                }
                else {
                    // Rows not matched above open either the favourites screen or the information
                    // screen, and both receive the row name under appinfoname.
                    Intent appInfoIntent;
                    if (rowName.equalsIgnoreCase("My Favourite")){
                        appInfoIntent = new Intent(context, ActivityFav.class);
                        PushNotificationHelper.addReferrerExtras(appInfoIntent, "My Favourite", "Section Listing", "Menu Section");
                        appInfoIntent.putExtra("appinfoname",rowName);
                    } else {
                        // Contact Us, Terms of use and Privacy Policy also get their page URL
                        // under appinfourl plus referrer extras; any other unmatched name opens
                        // the information screen with the name only.
                        appInfoIntent = new Intent(context, ActivityAppInformation.class);
                        appInfoIntent.putExtra("appinfoname",rowName);
                        if (rowName.equalsIgnoreCase("Contact Us")) {
                            appInfoIntent.putExtra("appinfourl", AppUrls.getContactUsUrl());
                            PushNotificationHelper.addReferrerExtras(appInfoIntent, "Contact Us", "Menu Setting", "Contact Us");
                        }
                        else if (rowName.equalsIgnoreCase("Terms of use")) {
                            appInfoIntent.putExtra("appinfourl", AppUrls.getDisclaimerUrl());
                            PushNotificationHelper.addReferrerExtras(appInfoIntent, "Terms Of Use", "Menu Setting", "Terms of use");
                        }
                        else if (rowName.equalsIgnoreCase("Privacy Policy")){
                            appInfoIntent.putExtra("appinfourl", AppUrls.getPrivacyPolicyUrl());
                            PushNotificationHelper.addReferrerExtras(appInfoIntent, "Privacy Policy", "Menu Setting", "Privacy Policy");
                        }
                        else if (rowName.equalsIgnoreCase("LOGIN")) {
                            ((BaseActivity)context).openLogin("menu");
                        } else if (rowName.equalsIgnoreCase("LOGOUT")) {
                            ((MenuAndSetting)context).logout();
                        }
                    }
                    // LOGIN and LOGOUT were already handed to the activity above, so the intent
                    // built for them is dropped here instead of being started.
                    if (rowName.equalsIgnoreCase("LOGIN") || rowName.equalsIgnoreCase("LOGOUT")) {
                        return;
                    }
                    context.startActivity(appInfoIntent);
                }
            }
        });
    }

    /**
     * Reads versionName for this app's own package from the package manager; if the lookup throws
     * NameNotFoundException an empty string is returned, which callers then show or append as is.
     */
    private static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
