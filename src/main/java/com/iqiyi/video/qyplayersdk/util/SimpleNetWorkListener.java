package com.iqiyi.video.qyplayersdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.SparseArray;

/**
 * Tells callbacks, each registered under a key, when the network's status changes.
 */
public class SimpleNetWorkListener {
    private final SparseArray<Registration> mRegistrations = new SparseArray<>();

    public void register(Context context, int key, AbsNetworkChangeCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        // An existing key is unregistered first, so one key never holds two receivers.
        unRegister(key);
        // The application context is kept so the registration does not hold on to an activity.
        Registration registration = new Registration(context.getApplicationContext(), callback);
        mRegistrations.put(key, registration);
        registration.context.registerReceiver(registration, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unRegister(int key) {
        Registration registration = mRegistrations.get(key);
        if (registration != null) {
            // Removed from the map first, then unregistered with the same context it was
            // registered with.
            mRegistrations.remove(key);
            registration.context.unregisterReceiver(registration);
        }
    }

    /**
     * Passes on a status only when it differs from the last one, since the system also sends the
     * current status when the receiver is registered.
     */
    private static class Registration extends BroadcastReceiver {
        final Context context;
        final AbsNetworkChangeCallback callback;
        private NetworkStatus mLastStatus;

        Registration(Context context, AbsNetworkChangeCallback callback) {
            this.context = context;
            this.callback = callback;
            // Seeded with the current status, so the broadcast sent on registration is not
            // reported as a change.
            mLastStatus = NetWorkUtils.getNetworkStatus(context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkStatus status = NetWorkUtils.getNetworkStatus(context);
            // This is a reference comparison, so a repeat of the same status object is dropped.
            if (status != mLastStatus) {
                mLastStatus = status;
                callback.onNetworkChange(status);
            }
        }
    }
}
