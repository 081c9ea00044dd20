package com.google.firebase.appindexing;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase App Indexing's user actions (not served here): logs the start and end of
 * each action and sends nothing.
 */
public abstract class FirebaseUserActions {

    private static final FirebaseUserActions instance = new FirebaseUserActions() {
    };

    public static FirebaseUserActions getInstance(Context context) {
        return instance;
    }

    public Task<Void> start(Action action) {
        Log.d("FirebaseUserActions", "start " + action.name + " " + action.url);
        return Tasks.forResult(null);
    }

    public Task<Void> end(Action action) {
        Log.d("FirebaseUserActions", "end " + action.name + " " + action.url);
        return Tasks.forResult(null);
    }
}
