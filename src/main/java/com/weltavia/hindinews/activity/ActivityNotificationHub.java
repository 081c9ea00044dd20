/*
 * Lists cached notifications from Realm, newest first, in a RecyclerView, or shows an empty
 * message when there are none. onCreate reads the list, sorts it, shows it, and only then deletes
 * entries older than three days through RealmController, so the deletion affects later visits, not
 * the list already shown.
 */
package com.weltavia.hindinews.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.adapter.NotificationHubAdapter;
import com.weltavia.hindinews.entity.CachedNews;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActivityNotificationHub extends BaseActivity {
    RecyclerView recyclerView;
    WeltaViaTextView messageText;

    /**
     * Deletes old cached entries. It runs only after the current list has been read and shown.
     */
    private void clearNotifications() {
        RealmController realmController= RealmController.getInstance();
        realmController.deleteOlderThanThreeDays();
    }

    private void showNotifications(ArrayList<CachedNews> cachedNewsArrayList) {
        // An empty or null list hides the RecyclerView's content and shows the message view with
        // empty text in black.
        if(cachedNewsArrayList != null && cachedNewsArrayList.size() > 0) {
            NotificationHubAdapter notificationHubAdapter = new NotificationHubAdapter(cachedNewsArrayList, this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(notificationHubAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            messageText.setVisibility(View.GONE);
        }else {
            messageText.setText("");
            messageText.setVisibility(View.VISIBLE);
            messageText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_hub);
        recyclerView = (RecyclerView) findViewById(R.id.notificationHubRecView);
        messageText = (WeltaViaTextView) findViewById(R.id.messageText);
        setupHeader("NOTIFICATION HUB",false);
        try {
            RealmController realmController = RealmController.getInstance();
            ArrayList<CachedNews> cachedNewsArrayList = realmController.getCachedNewsList();
            if (cachedNewsArrayList != null) {
                // Collections.sort is stable, so reversing first decides the order of entries with
                // equal timestamps. For example, two items stored in the order A then B with the
                // same time end up as B then A.
                Collections.reverse(cachedNewsArrayList);
                // newest first
                Collections.sort(cachedNewsArrayList, new Comparator<CachedNews>() {
                    @Override
                    public int compare(CachedNews cachedNews, CachedNews t1) {
                        return Long.compare(t1.getTimestamp(), cachedNews.getTimestamp());
                    }
                });
                showNotifications(cachedNewsArrayList);
                clearNotifications();
            }
        }catch (Exception ex){
            Log.e("ActivityNotificationHub", "Failed to load notifications", ex);
            // Any failure while loading or sorting shows the empty message instead of a list.
            showNotifications(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(AppUtils.buildEventLabel("Notification Hub", "" , ""));
    }
}
