/*
 * Keeps one application-wide monitor that listens for connectivity broadcasts. The receiver is
 * registered when the first listener is added, and each broadcast runs refresh. refresh reads the
 * active network and passes its type, online state and metering to every listener. After
 * unregister, a later addListener registers the receiver again.
 */
package media.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import media.sdk.network.listener.NetworkListener;

/**
 * Watches the connectivity broadcasts and reports each change (on the main thread), and each
 * refresh, to its listeners. removeListener drops one; unregister stops watching and drops them
 * all.
 */
public class NetworkMonitor {

    /**
     * Created on the first getInstance call; later calls ignore their context.
     */
    private static NetworkMonitor instance;
    private final Context context;
    private final List<NetworkListener> listeners = new ArrayList<>();
    private BroadcastReceiver receiver;

    private NetworkMonitor(Context context) {
        // Holding the application context keeps the long-lived singleton from holding on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    public void addListener(NetworkListener listener) {
        listeners.add(listener);
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    refresh();
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void removeListener(NetworkListener listener) {
        // Removing the last listener leaves the receiver registered; only unregister stops it.
        listeners.remove(listener);
    }

    public void refresh() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        boolean online = info != null && info.isConnected();
        // Offline is reported with type -1 and unmetered false.
        int type = online ? info.getType() : -1;
        // manager is non-null here, because being online requires network info from it.
        boolean unmetered = online && !manager.isActiveNetworkMetered();
        // Iterating over a copy lets a listener add or remove listeners from inside its callback
        // without breaking the loop.
        for (NetworkListener listener : new ArrayList<>(listeners)) {
            listener.onNetworkChanged(type, online, unmetered);
        }
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listeners.clear();
    }
}
