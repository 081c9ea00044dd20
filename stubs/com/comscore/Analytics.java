package com.comscore;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for comScore's Analytics (see PublisherConfiguration): records the start with its
 * publishers in the log and measures and sends nothing.
 */
public class Analytics {

    private static final Configuration configuration = new Configuration();

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
        for (PublisherConfiguration client : configuration.clients) {
            Log.d("comScore", "start, publisher " + client.publisherId);
        }
    }
}
