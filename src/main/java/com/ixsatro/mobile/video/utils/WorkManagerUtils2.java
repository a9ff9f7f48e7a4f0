/*
 * Answers whether the screen behind a weakly held context should count for scheduling, and cancels
 * all WorkManager work on demand. Holding the context weakly lets it be garbage collected, after
 * which the check answers false.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Context;

import androidx.work.WorkManager;

import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.StartActivity;

import java.lang.ref.WeakReference;

public class WorkManagerUtils2 {
    public static final int TIME_INTERAL = 5000;
    private WeakReference<Context> mContextWeakReference;
    private static WorkManagerUtils2 instance;

    public WorkManagerUtils2(Context context) {
        mContextWeakReference = new WeakReference<>(context);
    }

    /**
     * Returns a new object on every call, each holding its own weak reference.
     */
    public static WorkManagerUtils2 getInstance(Context context){
        return new WorkManagerUtils2(context);
    }

    public void schedule() {
    }

    public void stopWork() {
        // Cancels all work in the default WorkManager, whoever enqueued it.
        WorkManager.getInstance().cancelAllWork();
        instance = null;
    }

    /**
     * True for a MainActivity whose mineFragment is non-null and visible, and for any activity
     * that is neither MainActivity nor StartActivity, a null scan result included; false for
     * StartActivity, any other MainActivity, or a collected context.
     */
    public boolean isScheduleActivity() {
        if (mContextWeakReference.get() != null) {
            Activity activity = Utils.scanForActivity(mContextWeakReference.get());
            if (activity instanceof MainActivity || activity instanceof StartActivity) {
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    if (mainActivity.mineFragment != null && mainActivity.mineFragment.isVisible()) {
                        return true;
                    }
                }
            } else {
                return true;
            }

        }
        return false;
    }
}
