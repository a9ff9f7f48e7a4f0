/*
 * Runs a once-per-second tick on an Android Handler that counts down three counters and fires an
 * action when one reaches zero: a barrage refresh on the stored BulletScreenView callback, or a
 * LiveChannelsBean or LeagueNote event on the default EventBus. One shared instance holds the
 * counters, the handler and the callback. startHandler must run before reStartHandler, because it
 * creates the handler; stopHandler removes the pending tick.
 */
package com.braravex.deepcube.util;

import android.os.Handler;

import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.bean.LeagueNote;
import com.braravex.deepcube.bean.LiveChannelsBean;
import com.braravex.deepcube.views.BulletScreenView;

import de.greenrobot.event.EventBus;

/**
 * 定时工具
 */
public class TimeTaskLoopSingle {
    //默认每30秒刷新一次
    public final static int bullet_Screen = 30;
    /**
     * Starting at -1 keeps the hall and live counters off: each tick takes -1 to -2, -3 and
     * onward, never to zero, so their events need a positive count from setHallData or setShowLive
     * first.
     */
    public final static int hall_Data=-1;
    public final static int show_Live=-1;
    private static TimeTaskLoopSingle joinRoomTsSingle;
    private int bulletScreen = bullet_Screen;
    private int hallData = hall_Data;
    private int showLive = show_Live;

    Handler handler;
    private int max_time = 8;//每次开始的默认时间
    private int refresh_time = max_time;//开始倒计时时间

    private BulletScreenView.BulletScreenViewCallback mBulletScreenViewCallback;

    public static TimeTaskLoopSingle getInstance() {
        if (joinRoomTsSingle == null)
            joinRoomTsSingle = new TimeTaskLoopSingle();
        return joinRoomTsSingle;
    }

    public void startHandler(int time) {
        this.max_time = time;
        refresh_time = max_time;
        startHandler(null);
    }

    public void setBulletScreen(int ticks){
        bulletScreen=ticks;
    }
    public void setHallData(int ticks){
        hallData=ticks;
    }

    public void startHandler(BulletScreenView.BulletScreenViewCallback mBulletScreenViewCallback) {
        // new Handler() binds to the calling thread's Looper, so the first call needs a thread
        // that has one; every tick then runs on it.
        if (handler == null) {
            handler = new Handler();
        }
        // Null keeps the earlier callback, so startHandler(int) restarts the loop without dropping
        // it.
        if (mBulletScreenViewCallback!=null){
            this.mBulletScreenViewCallback=mBulletScreenViewCallback;
        }
        // Clearing everything pending leaves a single tick chain, however often this is called.
        handler.removeCallbacksAndMessages(null);
        handler.post(runnable);


    }

    public void reStartHandler() {
        handler.removeCallbacksAndMessages(runnable);
        handler.post(runnable);

    }

    public void stopHandler() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public void setShowLive(int ticks){
        showLive=ticks;
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            Logger.i(TimeTaskLoopSingle.class.getSimpleName(), "定时器,弹幕：" + bulletScreen + ",大厅消息："+hallData+",live闪烁："+showLive);
            bulletScreen--;
            hallData--;
            showLive--;
            if (bulletScreen == 0) {
                bulletScreen = bullet_Screen;
                if (mBulletScreenViewCallback!=null){
                    mBulletScreenViewCallback.refreshBarrage();
                }

            }
            if (hallData==0){
                hallData=hall_Data;
                EventBus.getDefault().post(new LiveChannelsBean());
            }
            if (showLive==0){
                showLive=show_Live;
                EventBus.getDefault().post(new LeagueNote());
            }

            // With defaults, bulletScreen wraps from 0 back to 30 and stays positive, so the tick
            // keeps rescheduling until stopHandler removes it.
            if (hallData>=0 || bulletScreen>=0 || showLive>=0)
            {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }


    private TimeConnectCallBack myConnectCallBack;

    //计时器回调
    public interface TimeConnectCallBack {
        void getTimeConnect();
    }

    public TimeConnectCallBack getMyConnectCallBack() {
        return myConnectCallBack;
    }

    public void setMyConnectCallBack(TimeConnectCallBack myConnectCallBack) {
        this.myConnectCallBack = myConnectCallBack;
    }
}
