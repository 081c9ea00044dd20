/*
 * Routes an incoming URL to a screen. a() strips any query string and, when the application
 * reports a top activity, calls openDeeplink; otherwise it starts Splash with the URL in the
 * "deeplinking" extra, using the stored context. openDeeplink extracts an id with
 * AppUtils.getIdFromUrl, loads that id through NewsLoadTask and opens the loaded model by its
 * type, falling back to live TV or a web view. openDeeplink and its callback use the activity
 * field that a() sets, so a() must run first.
 */
package com.weltavia.hindinews.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.miretix.i0;
import com.miretix.r;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.Splash;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.network.NewsLoadTask;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MiretixNotificationHandler extends Service implements r {

    Context context;
    BaseActivity activity;
    public MiretixNotificationHandler(Context context)
    {
        this.context = context;

    }
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * The tag is lowercased and stored under the key "language". A null tag passes an empty map.
     */
    public static void sendLanguageTag(String languageTag) {

        HashMap<String, String> map = new HashMap<String, String>();

        if (languageTag != null) {
            map.put("language", "" + languageTag.toLowerCase());
        }

        i0.q(map);
    }

    @Override
    public void a(String url) {

        if(WeltaViaApplication.getInstance() != null){
            activity =(BaseActivity)WeltaViaApplication.getInstance().topActivity;
        }

        if(activity != null){

            if (url == null) {
                return;
            }
            // Everything from the first "?" onward is dropped, so "/story-1?src=x" becomes
            // "/story-1".
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            openDeeplink(url);
        }else{

            Log.d("MiretixNotificationHandl", "base activity nulll");
            if (context != null) {
                Log.d("MiretixNotificationHandl", "mContext not nulll");
                if (url != null && url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is
                // not an activity. A null url still starts Splash, with a null extra.
                Intent intent = new Intent(context, Splash.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("deeplinking", url);
                context.startActivity(intent);
                Log.d("MiretixNotificationHandl", "started activity");
            }
        }
    }
    public void openDeeplink(final String deeplink){

        if (deeplink == null) {
            return;
        }
        // When no id can be extracted, loading is skipped and the URL opens directly in a web
        // view.
        String newsId = AppUtils.getIdFromUrl(deeplink,activity);
        if(newsId!=null) {

            new NewsLoadTask(new NewsLoadTask.NewsLoadCallback() {
                @Override
                public CommonNewsModel onNewsLoaded(CommonNewsModel model) {

                    if (model != null) {
                        ArrayList<CommonNewsModel> newsList = new ArrayList<CommonNewsModel>();

                        newsList.add(model);
                        activity.openNewsByType(activity, model, "deeplink", newsList, 0, "WEB_VIEW", model.getSection(), 0,newsList);
                        return null;

                    } else {

                        // When nothing loads, a URL containing "/live-tv" in any letter case opens
                        // live TV, but only if AppUrls.isLiveTv() is true. Every other URL goes to
                        // the web view.
                        if(deeplink.toLowerCase().contains("/live-tv") && AppUrls.isLiveTv()){
                            activity.openLiveTv(false,"","","");

                        }else{
                            activity.openWebViewFrom(activity,deeplink,"deeplinking",false,"deeplink");
                        }
                        return model;
                    }
                }
            }).execute(newsId);


        } else {

            activity.openWebViewFrom(activity,deeplink,"deeplinking",false,"deeplink");

        }

    }
}
