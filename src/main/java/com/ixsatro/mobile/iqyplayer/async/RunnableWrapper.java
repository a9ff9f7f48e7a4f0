/*
 * Pairs a Runnable with the delay it was asked for and the time it was wrapped, so the delay still
 * remaining can be worked out when it is posted later.
 */
package com.ixsatro.mobile.iqyplayer.async;

public class RunnableWrapper {

    private final Runnable mRunnable;
    private final long mDelayTime;
    private final long mAddTime;

    public RunnableWrapper(Runnable runnable, long delayTime){
        mAddTime = System.currentTimeMillis();
        mDelayTime = delayTime;
        mRunnable = runnable;
    }

    public RunnableWrapper(Runnable runnable){
        this(runnable, 0);
    }

    public Runnable getRunnable() {
        return mRunnable;
    }

    /**
     * For example, a 500 ms delay wrapped 200 ms ago gives 300. A delay that has already passed,
     * or a zero delay, gives 0.
     */
    public long getRealAddDelayTime(){
        if(mDelayTime == 0){
            return 0;
        }
        long executed = (System.currentTimeMillis() - mAddTime);
        long pending = mDelayTime - executed;
        return pending > 0 ? pending : 0;
    }
}
