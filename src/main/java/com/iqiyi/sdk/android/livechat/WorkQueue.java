/*
 * Runs SDK operations one at a time on a single background thread. Callers put (task code,
 * argument) pairs on the queue from getTaskQueue. The Consumer thread, started by the constructor,
 * takes each pair and hands a fresh latch to the matching iQiyiChatRoomManager method. It then
 * waits on that latch, so the next task is not taken until the current one counts it down. Codes
 * outside the four constants are dropped.
 */
package com.iqiyi.sdk.android.livechat;

import android.util.Pair;

import com.iqiyi.sdk.android.livechat.api.iQiyiChatRoomManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public class WorkQueue {
    /**
     * Only TASK_REGISTER_LISTENER and TASK_INIT pass the pair's second value on; START and STOP
     * ignore it.
     */
    public static final int TASK_START = 1;
    public static final int TASK_STOP = 2;
    public static final int TASK_REGISTER_LISTENER = 3;
    public static final int TASK_INIT = 4;
    private BlockingQueue<Pair<Integer, Object>> queue;

    static class Consumer extends Thread {
        private BlockingQueue<Pair<Integer, Object>> queue;

        public Consumer(BlockingQueue<Pair<Integer, Object>> queue) {
            this.queue = queue;
        }

        @Override
        public void run() {
            //noinspection InfiniteLoopStatement
            while (true) {
                try {
                    // A CountDownLatch cannot be reset, so each task gets a new one with count 1.
                    // If the manager method never counts it down, this thread blocks forever and
                    // later tasks only pile up.
                    CountDownLatch latch = new CountDownLatch(1);
                    Pair<Integer, Object> taskInfo = queue.take();
                    int task = taskInfo.first;
                    switch (task) {
                        case TASK_START:
                            iQiyiChatRoomManager.startWorkInternal(latch);
                            latch.await();
                            break;
                        case TASK_STOP:
                            iQiyiChatRoomManager.stopWorkInternal(latch);
                            latch.await();
                            break;
                        case TASK_REGISTER_LISTENER:
                            iQiyiChatRoomManager.registerMsgRevLisInternal(latch, taskInfo.second);
                            latch.await();
                            break;
                        case TASK_INIT:
                            iQiyiChatRoomManager.initInternal(latch, taskInfo.second);
                            latch.await();
                            break;
                        default:
                            break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the live queue, not a copy; enqueueing on it is how work is submitted.
     */
    public BlockingQueue<Pair<Integer, Object>> getTaskQueue() {
        return queue;
    }

    public WorkQueue() {
        // The queue is unbounded, so putting a task never blocks the caller. Each WorkQueue starts
        // its own endless consumer thread.
        queue = new LinkedBlockingQueue<>();
        Consumer worker = new Consumer(queue);
        worker.start();
    }
}
