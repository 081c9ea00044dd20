package com.npaw.youbora.lib6.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter;

/**
 * Stand-in for the Youbora (NPAW) analytics plugin (the SDK is on no registry reached here, and
 * its service can't be had): records in the log that a view is measured with the given options,
 * and sends nothing.
 */
public class Plugin {

    private final Options options;
    private Activity activity;
    private Exoplayer2Adapter adapter;

    public Plugin(Options options, Context context) {
        this.options = options;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdapter(Exoplayer2Adapter adapter) {
        this.adapter = adapter;
        Log.d("Youbora", "measuring " + options.values);
    }
}
