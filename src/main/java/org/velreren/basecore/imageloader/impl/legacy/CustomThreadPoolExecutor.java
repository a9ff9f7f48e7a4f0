package org.velreren.basecore.imageloader.impl.legacy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool that runs one image task per identity at a time: a task whose identity is already
 * running waits, and gets the running task's result when it is done.
 */
class CustomThreadPoolExecutor extends ThreadPoolExecutor {
    private final Map<String, CustomRunnable> mRunning;
    private final Map<String, List<CustomRunnable>> mWaiting = new HashMap<>();

    CustomThreadPoolExecutor(int core, int max, long keepAlive, TimeUnit unit, BlockingQueue<Runnable> queue,
                             ThreadFactory factory, RejectedExecutionHandler handler,
                             Map<String, CustomRunnable> sameIdentityTasks) {
        super(core, max, keepAlive, unit, queue, factory, handler);
        mRunning = sameIdentityTasks;
    }

    @Override
    public void execute(Runnable command) {
        if (command instanceof CustomRunnable) {
            CustomRunnable task = (CustomRunnable) command;
            String id = String.valueOf(task.getIdentity());
            synchronized (mRunning) {
                CustomRunnable running = mRunning.get(id);
                if (running != null && running != task) {
                    List<CustomRunnable> list = mWaiting.get(id);
                    if (list == null) {
                        list = new ArrayList<>();
                        mWaiting.put(id, list);
                    }
                    list.add(task);
                    return;
                }
                mRunning.put(id, task);
            }
        }
        super.execute(command);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (!(r instanceof CustomRunnable)) {
            return;
        }
        CustomRunnable task = (CustomRunnable) r;
        String id = String.valueOf(task.getIdentity());
        List<CustomRunnable> waiting;
        synchronized (mRunning) {
            if (mRunning.get(id) == task) {
                mRunning.remove(id);
            }
            waiting = mWaiting.remove(id);
        }
        if (waiting != null) {
            Resource result = task.getResult();
            for (CustomRunnable w : waiting) {
                w.onResult(result, true);
            }
        }
    }
}
