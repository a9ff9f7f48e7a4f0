/*
 * Judges whether the app is in the foreground by counting started minus stopped activities in one
 * shared instance whose callbacks are registered on the Application. When a start arrives while
 * the count is 0, the app counts as back from the background. It then measures the seconds since
 * the previous return and refreshes a starting PEScheduleActivity after 30 minutes or more when
 * isAiqiyi holds. Afterwards it resets the timestamp and requests global IM info. The count is
 * only right if the callbacks are registered before any activity starts, and only once.
 */
package com.ixsatro.businessui.lib.components.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.im.PEImBusManager;
import com.ixsatro.businessui.lib.pages.schedule.view.PEScheduleActivity;

/**
 * 模块可见性监听
 */
public class PEPluginActivityLifecycleManger {

    /**
     * 全局可见（前后台）判定
     */
    private int mActivityCounts;

    /**
     * Seconds from elapsedRealtime at the last foreground return; -1 means none yet, so the first
     * return skips the duration check.
     */
    private long mPluginForegroundStartTimeStamp = -1;

    public Application.ActivityLifecycleCallbacks getCallbacks() {
        return mCallbacks;
    }

    /**
     * Registration and unregistration both use whatever object this field holds when they are
     * called.
     */
    public void setCallbacks(Application.ActivityLifecycleCallbacks mCallbacks) {
        this.mCallbacks = mCallbacks;
    }

    public static PEPluginActivityLifecycleManger getInstance() {
        return SInstanceHolder.sInstance;
    }

    private Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The check runs before the increment, so only the first activity started after all
            // were stopped triggers the foreground handling.
            if (mActivityCounts == 0) {
                //判定从后台到前台
                onPluginBackFromBackground(activity);
            }

            mActivityCounts++;
            PELogUtils.INSTANCE.i("globalConfig", "PEPluginActivityLifecycleManger onActivityStarted " + mActivityCounts);

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Reaching zero triggers nothing here; going to the background is only noticed on the
            // next start.
            mActivityCounts--;
            PELogUtils.INSTANCE.i("globalConfig", "PEPluginActivityLifecycleManger onActivityStopped " + mActivityCounts);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * 判定模块从后台返回前台
     */
    private void onPluginBackFromBackground(Activity activity) {

        if (mPluginForegroundStartTimeStamp > 0) {
            long lastForeGroundTime = SystemClock.elapsedRealtime() / 1000;
            // For example, a stored 1000 and a current 2900 give 1900 seconds, which is at least
            // 1800, so the schedule page refreshes. Only the activity being started is refreshed,
            // and only if it is a PEScheduleActivity.
            long leftDuration = lastForeGroundTime - mPluginForegroundStartTimeStamp;
            //超过30分钟时刷新赛程页
            if (leftDuration >= 30 * 60 && PEBusinessLib.INSTANCE.isAiqiyi() && activity instanceof PEScheduleActivity) {
                ((PEScheduleActivity) activity).refreshPage();
            }
            PELogUtils.INSTANCE.d("globalConfig", "PEPluginActivityLifecycleManger from background leftDuration : " + leftDuration);
        }

        //刷新下计时时间戳
        mPluginForegroundStartTimeStamp = SystemClock.elapsedRealtime() / 1000;

        // IM info is requested on every foreground return, including the first one.
        PEImBusManager.getInstance().requestGlobalImInfo();
        PELogUtils.INSTANCE.d("globalConfig", "PEPluginActivityLifecycleManger from background : " + activity.getClass().getSimpleName());
    }

    /**
     * 注册Activity生命周期回调
     */
    public void registerLifecycleCallback(Application app) {
        // A null app is logged and nothing is registered.
        if (app == null) {
            PELogUtils.INSTANCE.d("globalConfig", "PEPluginActivityLifecycleManger registerLifecycleCallback app is null");
            return;
        }

        app.registerActivityLifecycleCallbacks(mCallbacks);
        PELogUtils.INSTANCE.d("globalConfig", "PEPluginActivityLifecycleManger registerLifecycleCallback");
    }

    /**
     * 反注册Activity生命周期回调
     */
    public void unRegisterLifecycleCallback(Application app) {
        if (app == null) {
            PELogUtils.INSTANCE.d("globalConfig", "PEPluginActivityLifecycleManger unRegisterLifecycleCallback app is null");
            return;
        }

        app.unregisterActivityLifecycleCallbacks(mCallbacks);
        PELogUtils.INSTANCE.d("globalConfig", "PEPluginActivityLifecycleManger unRegisterLifecycleCallback");
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates exactly one instance even across threads.
     */
    private static final class SInstanceHolder {
        private final static PEPluginActivityLifecycleManger sInstance = new PEPluginActivityLifecycleManger();
    }
}
