package org.velreren.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.net.dns.INetworkListener;
import org.velreren.net.toolbox.NetworkUtils;

/**
 * Watches connectivity broadcasts on the HttpManager context and tells listeners the new network
 * status; the receiver is registered with the first listener.
 */
public class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private final List<INetworkListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first broadcast, so that one always reaches the listeners.
     */
    private volatile NetworkUtils.NetworkStatus status;
    /**
     * Only read and set under the lock of addNetworkListener.
     */
    private boolean registered;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void addNetworkListener(INetworkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Without a context (before HttpManager.init) the listener is still kept, and a later call
        // registers the receiver.
        Context context = HttpManager.getInstance().getContext();
        if (!registered && context != null) {
            registered = true;
            // Registered at most once and never unregistered here.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkUtils.NetworkStatus now = NetworkUtils.getNetworkStatus(context);
                    // Repeated broadcasts with an unchanged status are dropped.
                    if (now != status) {
                        status = now;
                        for (INetworkListener l : listeners) {
                            l.onNetworkChanged(now);
                        }
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * @return the current network status name, e.g. "WIFI", or null without a context
     */
    public String getNetwork() {
        Context context = HttpManager.getInstance().getContext();
        // Reads the live status, not the one cached for listeners.
        return context == null ? null : NetworkUtils.getNetworkStatus(context).name();
    }
}
