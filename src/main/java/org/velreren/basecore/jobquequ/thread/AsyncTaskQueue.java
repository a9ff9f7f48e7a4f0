/*
 * Runs queued tasks one at a time, in FIFO order, on a dedicated thread and delivers each result
 * on the Android main thread. addTask appends under the queue's monitor and wakes the worker, and
 * run() waits while the queue is empty. After each task, any pending timeout is cancelled and a
 * callback message goes to a shared main-looper Handler.
 */
package org.velreren.basecore.jobquequ.thread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A asynchronous task queue which actually runs in a thread and process task one by one.
 * 
 */
public class AsyncTaskQueue<T extends AbstractAsyncTask> extends Thread {

    // To resolve the problem of artifical warning in lint
    @SuppressLint("HandlerLeak")
    private static final Handler HANDLER = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Both message kinds carry the task in obj, and the task's cleared callback decides
            // which delivery takes effect.
            switch (msg.what) {
                case MESSAGE_CALLBACK:
                    ((AbstractAsyncTask) msg.obj).callBack();
                    break;
                case MESSAGE_TIMEOUT:
                    ((AbstractAsyncTask) msg.obj).callBackTimeout();
                    break;
                default:
                    break;
            }
        }
    };

    private static final int MESSAGE_CALLBACK = 1;
    private static final int MESSAGE_TIMEOUT = 2;
    
    private boolean mIsStop;
    private Queue<T> mTaskQueue = new LinkedList<T>();

    public AsyncTaskQueue() {
        super("AsyncTaskQueue");
        mIsStop = false;
    }
    
    public AsyncTaskQueue(String name) {
        super(name);
        mIsStop = false;
    }
    
    @Override
    public void run() {
        try {
            while (!mIsStop) {
                T task;
                synchronized (mTaskQueue) {

                    // Re-checking after waking means a spurious wakeup, or a notify for a task
                    // already taken, just waits again.
                    if (mTaskQueue.isEmpty()) {
                        mTaskQueue.wait();
                        continue;
                    }
                    task = mTaskQueue.poll();
                }

                task.process();
                // This cancels a timeout that has not yet been delivered, so a task that finishes
                // in time reports its real response.
                HANDLER.removeMessages(MESSAGE_TIMEOUT, task);
                HANDLER.obtainMessage(MESSAGE_CALLBACK, task).sendToTarget();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void stopRun() {
        if (isAlive()) {
            mIsStop = true;
        }
    }

    public void addTask(T task) {
        synchronized (mTaskQueue) {
            mTaskQueue.offer(task);
            mTaskQueue.notifyAll();
        }
    }

    public void addTask(T task, int timeoutRunnable) {
        synchronized (mTaskQueue) {
            mTaskQueue.offer(task);
            mTaskQueue.notifyAll();

            // The delay counts from enqueueing, not from the start of processing, so with a busy
            // queue a task can time out before it runs.
            HANDLER.sendMessageDelayed(HANDLER.obtainMessage(MESSAGE_TIMEOUT, task), timeoutRunnable);
        }
    }
}
