/*
 * A lazily created singleton that gathers one-shot listeners for scene permission results. Its
 * constructor registers a receiver for the broadcast that ScenePermissionActivity sends from
 * onDestroy. When that broadcast arrives, every listener registered at that moment gets the result
 * and reason, and the list is emptied, so a listener has to register again for each request.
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

public final class ScenePermissionListenerManager {

    public static final String ACTION_SCENE_PERMISSION_RECEIVER = "qiyi.receiver.scene.permission.listener";

    public static final String KEY_RESULT = "key_result";
    public static final String KEY_REASON = "key_reason";

    /**
     * A copy-on-write list, so iterating it never throws ConcurrentModificationException while
     * another thread registers.
     */
    private CopyOnWriteArrayList<PrivacyPermission.RequestScenePermissionResult> sList = new CopyOnWriteArrayList<>();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ScenePermissionListenerManager sInstance;

    /**
     * The receiver is registered once for the life of the singleton and never unregistered, on the
     * application context of the first getInstance call's Context.
     */
    private ScenePermissionListenerManager(Context context) {
        IntentFilter intentFilter = new IntentFilter(ACTION_SCENE_PERMISSION_RECEIVER);
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is checked again before reading the extras.
                if (intent != null && ACTION_SCENE_PERMISSION_RECEIVER.equals(intent.getAction())) {
                    // A missing result extra counts as false.
                    boolean result = intent.getBooleanExtra(KEY_RESULT, false);
                    String reason = intent.getStringExtra(KEY_REASON);
                    notifyAndRemoveAll(result, reason);
                }
            }
        };
        CompatUtil.registerReceiver(context.getApplicationContext(), broadcastReceiver, intentFilter);
    }

    /**
     * The context matters only on the first call, when the receiver is registered; later calls
     * ignore it.
     */
    public static ScenePermissionListenerManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ScenePermissionListenerManager.class) {
                if (sInstance == null) {
                    sInstance = new ScenePermissionListenerManager(context);
                }
            }
        }
        return sInstance;
    }

    void registerListener(PrivacyPermission.RequestScenePermissionResult listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are skipped, so a listener registered twice is still called once per
        // broadcast.
        if (!sList.contains(listener)) {
            sList.add(listener);
        }
    }

    private void notifyAndRemoveAll(boolean result, String reason) {
        // With no listeners the broadcast is dropped; the result is not kept for listeners that
        // register later.
        if (sList.size() <= 0) {
            return;
        }
        // The list is copied and cleared before the callbacks run, so a listener that registers
        // again inside its callback waits for the next broadcast instead of being removed.
        List<PrivacyPermission.RequestScenePermissionResult> tempList = new ArrayList<>(sList);
        // 清空引用
        sList.clear();
        for (PrivacyPermission.RequestScenePermissionResult listener : tempList) {
            listener.onScenePermissionResult(result, reason);
        }
        tempList.clear();
    }
}
