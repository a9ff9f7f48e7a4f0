/*
 * Relays the broadcast sent by PrivacyPermissionActivity's onDestroy to callbacks in this process.
 * The singleton registers one receiver on the application context when it is first created, so
 * only the context from the first getInstance call matters. registerListener queues callbacks,
 * skipping nulls and duplicates. Each matching broadcast delivers the granted list and message to
 * every queued callback once and then empties the queue, so a callback must register again for
 * each request.
 */
package com.velreren.baselib.privacy.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.android.corejar.utils.CompatUtil;

public final class PrivacyPermissionListenerManager {
    public static final String ACTION_PRIVACY_PERMISSION_RECEIVER = "qiyi.receiver.privacy.permission.listener";
    public static final String KEY_GRANTED_PERMISSIONS = "key_granted_permissions";
    public static final String KEY_MESSAGE = "key_message";

    /**
     * CopyOnWriteArrayList lets the receiver iterate and copy the list while callbacks are being
     * registered.
     */
    private CopyOnWriteArrayList<RequestConfig.PermissionCallback> sList = new CopyOnWriteArrayList<>();


    private static volatile PrivacyPermissionListenerManager sInstance;

    private PrivacyPermissionListenerManager(Context context) {
        CompatUtil.registerReceiver(context.getApplicationContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && ACTION_PRIVACY_PERMISSION_RECEIVER.equals(intent.getAction())) {
                    ArrayList<String> grantedPermissionList = intent.getStringArrayListExtra(KEY_GRANTED_PERMISSIONS);
                    String message = intent.getStringExtra(KEY_MESSAGE);
                    notifyGrantPermissions(grantedPermissionList, message);
                }
            }
        }, new IntentFilter(ACTION_PRIVACY_PERMISSION_RECEIVER));
    }

    public static PrivacyPermissionListenerManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PrivacyPermissionListenerManager.class) {
                if (sInstance == null) {
                    sInstance = new PrivacyPermissionListenerManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Package-private, so callbacks can be added only from within this package.
     */
    void registerListener(RequestConfig.PermissionCallback callback) {
        if (callback != null && !sList.contains(callback)) {
            sList.add(callback);
        }
    }

    private void notifyGrantPermissions(List<String> grantPermissions, String message) {
        // With no queued callbacks the broadcast's result is dropped.
        if (sList.size() <= 0) {
            return;
        }
        // The snapshot is taken and the queue cleared before any callback runs, so a callback that
        // registers again from inside onGrantPermissions stays queued for the next broadcast.
        List<RequestConfig.PermissionCallback> callbackList = new ArrayList<>(sList);
        sList.clear();
        for (RequestConfig.PermissionCallback callback : callbackList) {
            callback.onGrantPermissions(grantPermissions, message);
        }
        callbackList.clear();
    }
}
