/*
 * Logs the view that holds focus once a second by reposting a Runnable on the main handler. The
 * Activity is held through a WeakReference, and the loop ends once CommonUtils reports the
 * Activity invalid. Each call to findFocus starts another loop of its own.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.view.View;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.lang.ref.WeakReference;

public class InputTestManger {
    public static final String TAG = "InputTestManger";

    private WeakReference<Activity> mActivityWeakReference;

    public InputTestManger(Activity activity){
        mActivityWeakReference = new WeakReference<>(activity);
    }

    public void findFocus(){
        Dispatcher.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The loop stops here for good, because it reposts only after this check passes.
                if(!CommonUtils.isActivityValid(mActivityWeakReference.get())){
                    return;
                }
                View focusView = mActivityWeakReference.get().getWindow().getDecorView().findFocus();
                if(focusView != null){
                    Logcat.d(TAG, "当前焦点所在View：" + focusView.toString());
                }

                // Reschedules the same Runnable one second later, which keeps logging until the
                // Activity becomes invalid.
                Dispatcher.getMainHandler().postDelayed(this, 1000);
            }
        });
    }
}
