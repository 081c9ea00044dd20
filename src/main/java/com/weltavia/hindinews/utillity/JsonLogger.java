package com.weltavia.hindinews.utillity;

import android.util.Log;

import com.weltavia.hindinews.activity.WeltaViaApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps the last JSON reply of each URL as a text file under the cache folder "json", for
 * looking at what the server sent.
 */
public class JsonLogger {

    public static void saveJsonText(String url, String json) {
        if (WeltaViaApplication.getInstance() == null || url == null || json == null) return;
        File folder = new File(WeltaViaApplication.getInstance().getCacheDir(), "json");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, Integer.toHexString(url.hashCode()) + ".json"))) {
            out.write(json.getBytes("UTF-8"));
        } catch (Exception e) {
            Log.e("JsonLogger", "saveJsonText: " + url, e);
        }
    }
}
