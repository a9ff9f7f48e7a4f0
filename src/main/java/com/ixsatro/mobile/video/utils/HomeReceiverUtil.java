/*
 * Turns the system's close-system-dialogs broadcast into a homeKey() callback.
 * registerHomeKeyReceiver creates the receiver and stores the listener; the inner receiver reads
 * the outer listener field on each broadcast. unregisterHomeKeyReceiver nulls both fields, which
 * stops further callbacks. The home key and recent-apps reasons both fire the callback, while the
 * lock reason is only logged.
 */
package com.ixsatro.mobile.video.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.ixsatro.mobile.common.logger.Logcat;

public class HomeReceiverUtil {
    private static final String TAG = "HomeReceiverUtil";
    private HomeKeyListener listener;

    public interface HomeKeyListener {
        void homeKey();
    }

    /**
     * Null before registration and after unregistering, so a repeated unregister call skips
     * unregisterReceiver.
     */
    private HomeWatcherReceiver  mHomeKeyReceiver;
    /**
     * 注册广播（用于监听用户点击Home键）
     */
    public void registerHomeKeyReceiver(Context context, HomeKeyListener listener) {

        Logcat.d(TAG, "注册home的广播");
        mHomeKeyReceiver = new HomeWatcherReceiver();
        this.listener = listener;
        // Only ACTION_CLOSE_SYSTEM_DIALOGS is received. Its reason extra tells which key or event
        // closed the dialogs.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }



    /**
     * 销毁广播（用于销毁监听用户点击Home键）
     */
    public void unregisterHomeKeyReceiver(Context context) {
        Logcat.d(TAG, "销毁home的广播");
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
            mHomeKeyReceiver = null;
        }
        listener = null;
    }

    /** 监听系统按键 */
    private class HomeWatcherReceiver extends BroadcastReceiver {
        /**
         * The reason extra is matched against these values. Any other reason is ignored.
         */
        private static final String SYSTEM_DIALOG_FROM_KEY = "reason";
        private static final String SYSTEM_DIALOG_FROM_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_FROM_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_FROM_LOCK = "lock";


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            Log.i(TAG, "onReceive: action: " + action);
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_FROM_KEY);
                Log.i(TAG, "from: " + reason);
                if (SYSTEM_DIALOG_FROM_HOME_KEY.equals(reason)) {
                    Log.i(TAG, "Home Key");
                    if (listener != null)
                        listener.homeKey();
                } else if (SYSTEM_DIALOG_FROM_RECENT_APPS.equals(reason)) {
                    // 长按Home建或者activity切换键
                    Log.i(TAG,"long press home key or activity switch");
                    if (listener != null)
                        listener.homeKey();
                } else if (SYSTEM_DIALOG_FROM_LOCK.equals(reason)) {
                    // 锁屏
                    Log.i(TAG,"lock");
                }
            }
        }
    }

}
