/*
 * Runs the app's deferred initialization, SSAppInit.initDelayed, on the dispatcher's scheduled
 * thread 200 milliseconds after delayInit is called, and logs timing around it. The main and
 * background hooks stay the inherited no-ops.
 */
package com.ixsatro.mobile.video.init;

import android.content.Context;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSAppInit;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.util.concurrent.TimeUnit;

/**
 * 延迟初始化：调度线程延迟200毫秒执行
 */
public class DelayInitTask extends InitInterface {
    @Override
    protected void delayInit(final Context context) {
        Dispatcher.runOnScheduledThread(() -> {

            // The delay is measured from SSApplication.startTime, so this log shows how long after
            // startup the scheduled task actually began.
            Logcat.d("启动测试", "DelayInitTask 延迟 = " + (System.currentTimeMillis() - SSApplication.startTime));
            long time = System.currentTimeMillis();
            SSAppInit.initDelayed(context);
            // Only the initDelayed call is timed: a start of 1000 and an end of 1150 logs 150
            // milliseconds.
            Logcat.d("启动测试", "延迟方法耗时:" + (System.currentTimeMillis() - time) + "毫秒");
            Logcat.d("启动测试", "DelayInitTask 执行完成 = " + (System.currentTimeMillis() - SSApplication.startTime));
        }, 200,TimeUnit.MILLISECONDS);
    }
}
