/*
 * Drives a process-wide tick about once per second and hands a growing tick count to every entry
 * in SubscribeTimeManage's subscriber list. startTime or resume posts the first message. Each
 * handled message bumps mTimes, calls the subscribers, then reposts itself with the delay cut by
 * the time the subscribers took. The loop stops on pause, or by itself when the subscriber list is
 * empty at a tick.
 */
package com.ixsatro.mobile.video.utils;

import android.os.Handler;
import android.os.Message;

import com.ixsatro.mobile.common.logger.Logcat;

/**
 * @Description 单例定时器，约每秒通知一次订阅者，下次延时扣除本次处理耗时
 */
public class TimeManager {
    private final int MESSAGE_WHAT_TIMER = 1;
    private boolean isRunning = false;
    private final long DELAY = 1000;
    /**
     * Tick counter. It goes up before each round of subscriber calls and is never reset, so it
     * keeps counting across pause and resume.
     */
    private long mTimes;

    private static class SingletonHolder {
        public static final TimeManager instance = new TimeManager();
    }

    public void resume() {
        startTime();
    }

    public void pause() {
        isRunning = false;
        handleProgress.removeMessages(MESSAGE_WHAT_TIMER);
    }

    public static TimeManager getInstance() {
        return TimeManager.SingletonHolder.instance;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void startTime() {
        if (!isRunning) {
            isRunning = true;
            handleProgress.sendEmptyMessage(0);

            Logcat.i("TimeManage", "定时器启动");
        }
    }

    Handler handleProgress = new Handler() {

        public void handleMessage(Message msg) {
            // The handler has no Looper argument, so it runs on the thread that first called
            // getInstance and created the singleton.
            mTimes++;
            long timeOn = System.currentTimeMillis();
            processSubscribe();
            long timeOff = System.currentTimeMillis();
            if (isRunning) {
                // Example: if the subscribers took 120 ms, the next tick is posted 880 ms later,
                // which keeps ticks about 1000 ms apart.
                handleProgress.sendEmptyMessageDelayed(MESSAGE_WHAT_TIMER, DELAY - (timeOff - timeOn));
            }
        }
    };

    private void processSubscribe() {
        if (SubscribeTimeManage.getInstance().getSubscribeList().size() == 0) {
            // Clearing isRunning here means handleMessage does not repost, so the timer stays off
            // until startTime is called again.
            isRunning = false;
            Logcat.i("TimeManage", "没有订阅者，定时器自动关闭");
        } else {
            for (int i = 0; i < SubscribeTimeManage.getInstance().getSubscribeList().size(); i++) {
                SubscribeTimeManage.getInstance().getSubscribeList().get(i).oneSecond(mTimes);
            }
        }
    }
}
