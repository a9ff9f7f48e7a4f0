/*
 * Holds a context weakly. When a TIMER_TAG message reaches UIHandler, it sends the user to the
 * main screen: MainActivity runs homeClick, and any other BaseActivity goes through
 * IntentUtils.jumpMainTab. isScheduleActivity decides, from the activity behind the context,
 * whether that screen counts as one to schedule for. getInstance builds a new object on every
 * call, so each caller holds its own handler and reference.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.StartActivity;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class WorkManagerUtils {

    public static final int TIME_INTERAL = 1000;// 定时器执行的间隔时间
    public static final int TIMER_TAG = 1;

    private static WorkManagerUtils instance;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs this object.
     */
    public Handler UIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIMER_TAG) {
                // Once the context has been collected, the message only leads to stop().
                if (mContextWeakReference.get() != null) {
                    Context context = mContextWeakReference.get();
                    if (context instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) context;
                        if (activity instanceof MainActivity) {
                            Logcat.d("后台", "从主界面置于后台1小时");
                            ((MainActivity) activity).homeClick();
                        } else {
                            Logcat.d("后台", "其他界面置于后台1小时");
                            IntentUtils.jumpMainTab(activity);
                        }
                    }
                }
                // Called for every TIMER_TAG message, whether or not a jump happened.
                stop();
            }
        }
    };

    // 使用WeakReference保存context
    WeakReference<Context> mContextWeakReference;
    private Timer timer;
    private TimerTask timerTask;


    public WorkManagerUtils(Context context) {
        mContextWeakReference = new WeakReference<>(context);
    }

    public static WorkManagerUtils getInstance(Context context) {
        return new WorkManagerUtils(context);
    }

    /**
     * Returns false when the context is gone. Any resolved activity other than MainActivity or
     * StartActivity, including null, gives true. StartActivity gives false, and MainActivity gives
     * true only when its mineFragment exists and is visible.
     */
    public boolean isScheduleActivity() {
        if (mContextWeakReference.get() != null) {
            Activity activity = Utils.scanForActivity(mContextWeakReference.get());
            if (activity instanceof MainActivity || activity instanceof StartActivity) {
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    if (null!=mainActivity.mineFragment&&mainActivity.mineFragment.isVisible()) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        return false;
    }


    public void schedule() {
    }

    public void stop() {
    }

}
