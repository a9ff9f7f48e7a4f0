/*
 * Repeats a wrapped task at a fixed interval by reposting itself after each run. Configure it with
 * the fluent setters, then call start. Posts go to a View if one is set, else to a Handler, else
 * to the app's main-thread helper. The mRunning flag links start, run and stop: run does nothing
 * once stop has cleared it, and stop removes any pending post.
 */
package com.ixsatro.businessui.lib.components.player.statistic;

import android.os.Handler;
import android.view.View;

import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.utils.IxsatroAppDefHandler;

/**
 * 循环
 */
public class LoopRunnable implements Runnable {

    private static final String TAG = "loopRunnable";

    private int mLoopIntervalMs = 0;//循环间隔
    private View mViewHandler = null;//不为null， 使用view
    private Handler mHandler = null;//不为null ，使用handler
    /**
     * Set only in doStart and cleared only in stop. run checks it before and after the task.
     */
    private boolean mRunning = false;
    private Runnable mRunnable = null;

    /**
     * @param ms 毫秒
     */
    public LoopRunnable setLoopIntervalMs(int ms) {
        mLoopIntervalMs = ms;
        return this;
    }

    public LoopRunnable setThreadHandler(View handler) {
        mViewHandler = handler;
        return this;
    }

    public LoopRunnable setThreadHandler(Handler handler) {
        mHandler = handler;
        return this;
    }

    public LoopRunnable setRunnable(Runnable runnable) {
        mRunnable = runnable;
        return this;
    }

    public LoopRunnable start(int delayMs) {
        // Stopping first cancels any pending post, so a restart never leaves two posts queued.
        stop();
        log("start " + delayMs);
        doStart(delayMs);
        return this;
    }

    public void stop() {
        log("stop " + mRunning);
        if (!mRunning) {
            return;
        }

        mRunning = false;
        // Uses the same view, handler, main-thread precedence as doStart, so it removes the post
        // doStart made if the handlers were not changed in between.
        if (mViewHandler != null) {
            mViewHandler.removeCallbacks(this);
        } else if (mHandler != null) {
            mHandler.removeCallbacks(this);
        } else {
            IxsatroAppDefHandler.instance().cancelInMainThread(this);
        }
    }

    @Override
    public void run() {
        log("run ..." + mRunning);
        if (!mRunning) {
            return;
        }
        try {
            mRunnable.run();
            // Checked again so that a stop() called from inside the task ends the loop instead of
            // rescheduling.
            if (mRunning) {
                doStart(mLoopIntervalMs);
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }

    public int getLoopIntervalMs() {
        return mLoopIntervalMs;
    }

    public View getViewHandler() {
        return mViewHandler;
    }

    public void setViewHandler(View viewHandler) {
        mViewHandler = viewHandler;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public boolean isRunning() {
        return mRunning;
    }

    private void setRunning(boolean running) {
        mRunning = running;
    }

    public Runnable getRunnable() {
        return mRunnable;
    }

    /**
     * 优先使用view投递，其次handler，否则使用主线程
     */
    private void doStart(long delayMs) {
        log("doStart " + mRunnable + " delay " + delayMs);
        if (mRunnable == null && mRunning) {
            return;
        }
        mRunning = true;
        if (mViewHandler != null) {
            // View.postDelayed runs this on the UI thread.
            mViewHandler.postDelayed(this, delayMs);
        } else if (mHandler != null) {
            mHandler.postDelayed(this, delayMs);
        } else {
            IxsatroAppDefHandler.instance().executeInMainThread(this, delayMs);
        }
    }

    private static void log(String message) {
        PELogUtils.INSTANCE.i(TAG, message);
    }
}
