/*
 * Runs tasks on one HandlerThread and on the main looper. Until the worker looper is ready,
 * mWorkThreadHandler is null and work-thread tasks wait in mTaskList. looperPrepared then creates
 * the handler and posts them with their remaining delay. newWorkThreadHandler gives
 * ScheduledAsyncTaskImpl its own handler on the same looper. release empties the queues and stops
 * the thread.
 */
package com.ixsatro.mobile.iqyplayer.async;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScheduledAsyncTaskExecutor {

    private HandlerThread mWorkThread;
    /**
     * Volatile because it is written on the worker thread and read by callers on other threads.
     */
    private volatile Handler mWorkThreadHandler;
    private Handler mMainThreadHandler;

    /**
     * Guarded by this: adds in executeInWorkThread and the drain in looperPrepared never overlap.
     */
    private List<RunnableWrapper> mTaskList = new CopyOnWriteArrayList<>();

    public ScheduledAsyncTaskExecutor(){
        if(mWorkThread == null){
            // onLooperPrepared runs on the new thread once its looper exists, which is the
            // earliest point a Handler can be bound to it.
            mWorkThread = new HandlerThread("ScheduledAsyncTaskExecutor") {
                @Override
                protected void onLooperPrepared() {
                    super.onLooperPrepared();
                    looperPrepared();
                }
            };
            mWorkThread.start();
        }
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Creating the handler and draining mTaskList under the same lock means any task queued after
     * this point sees a non-null handler and is posted directly.
     */
    private synchronized void looperPrepared() {
        mWorkThreadHandler = new Handler(mWorkThread.getLooper());
        handlePendingTask();
    }


    /**
     * Delays are measured from the moment each task was queued. A task whose delay has already
     * passed is posted right away.
     */
    private void handlePendingTask(){
        for(RunnableWrapper pendingTask : mTaskList){
            if(pendingTask.getRealAddDelayTime() > 0){
                mWorkThreadHandler.postDelayed(pendingTask.getRunnable(), pendingTask.getRealAddDelayTime());
            }else{
                mWorkThreadHandler.post(pendingTask.getRunnable());
            }
        }
        mTaskList.clear();
    }


    public void executeInMainThread(Runnable runnable){
        executeInMainThread(runnable, 0);
    }

    /**
     * A delay of 0 posts the runnable with no wait.
     */
    void executeInMainThread(Runnable runnable, long delayTime){
        mMainThreadHandler.postDelayed(runnable, delayTime);
    }

    void cancelInMainThread(Runnable runnable){
        mMainThreadHandler.removeCallbacks(runnable);
    }

    public synchronized void executeInWorkThread(Runnable runnable){
        if(mWorkThreadHandler == null){
            mTaskList.add(new RunnableWrapper(runnable));
        }else{
            mWorkThreadHandler.post(runnable);
        }
    }

    synchronized void executeInWorkThread(Runnable runnable, long delayTime){
        if(mWorkThreadHandler == null){
            mTaskList.add(new RunnableWrapper(runnable, delayTime));
        }else{
            mWorkThreadHandler.postDelayed(runnable, delayTime);
        }
    }

    /**
     * Before the handler exists this does nothing, so runnables held in mTaskList stay queued.
     */
    void cancelInWorkThread(Runnable runnable){
        if(mWorkThreadHandler != null){
            mWorkThreadHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Each call returns a new Handler on the shared worker looper. Removing messages through it
     * affects only what was posted through that handler.
     */
    Handler newWorkThreadHandler(){
        return new Handler(mWorkThread.getLooper());
    }

    /**
     * Only messages posted through these two handler objects are removed. On API 18 and later,
     * quitSafely lets messages that are already due finish, while quit drops all pending messages.
     */
    public void release(){
        if(mWorkThreadHandler != null){
            mWorkThreadHandler.removeCallbacksAndMessages(null);
        }
        mMainThreadHandler.removeCallbacksAndMessages(null);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            mWorkThread.quitSafely();
        }else{
            mWorkThread.quit();
        }
    }
}
