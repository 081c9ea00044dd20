package media.sdk.network.listener;

/**
 * Hears NetworkMonitor's reports: the network type (ConnectivityManager's, -1 for none), whether
 * the device is online, and whether the connection is unmetered.
 */
public interface NetworkListener {

    void onNetworkChanged(int networkType, boolean online, boolean unmetered);
}
