package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixsatro.mobile.devkit.lib.widget.PEHyperionFloatButton;
import com.ixsatro.mobile.test.TestCenterActivity;

/**
 * Developer mode: every page gets the floating "Kit" button, which opens the test center.
 */
public class DevKitManager {

    private static boolean initialized;

    /**
     * synchronized together with the flag means a second call never registers a second set of
     * callbacks.
     */
    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Attaching on resume, not create, means the decor view exists. The tag check
                // makes later resumes no-ops.
                attachButton(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    static void attachButton(Activity activity) {
        // The test center gets no button, so it cannot open itself again.
        if (activity instanceof TestCenterActivity) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The class object serves as the button's tag, so a page never gets a second button.
        if (!(decor instanceof ViewGroup) || decor.findViewWithTag(DevKitManager.class) != null) {
            return;
        }
        PEHyperionFloatButton button = new PEHyperionFloatButton(activity);
        button.setTag(DevKitManager.class);
        button.setOnClickListener(v -> activity.startActivity(new Intent(activity, TestCenterActivity.class)));
        // The button goes on the decor view above the content, at the end edge and centred
        // vertically.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        ((ViewGroup) decor).addView(button, lp);
    }
}
