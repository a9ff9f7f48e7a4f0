package org.velreren.basecore.taskmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A piece of work that may wait for start-up events (dependOn), run on the UI thread (postUI) or
 * in the background (postAsync), and be bound to a context: a task of a finished activity is
 * dropped.
 */
public abstract class Task {
    /**
     * Shared by all tasks. MAIN posts to the UI thread; BACKGROUND runs on daemon threads made as
     * needed.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "task");
        t.setDaemon(true);
        return t;
    });

    private final String mName;
    /**
     * Empty means no events to wait for, so the task runs as soon as it is posted.
     */
    private int[] mDependencies = new int[0];
    private WeakReference<Context> mContext;
    private boolean mOnUi;

    public Task(String name) {
        mName = name;
    }

    public abstract void doTask();

    public Task bind(Context context) {
        // Weak, so a waiting task does not keep its activity alive. An unbound task always runs.
        mContext = new WeakReference<>(context);
        return this;
    }

    public Task dependOn(int[] eventIds) {
        mDependencies = eventIds == null ? new int[0] : eventIds;
        return this;
    }

    int[] getDependencies() {
        return mDependencies;
    }

    public void postUI() {
        // Set before enqueue, because enqueue may dispatch at once.
        mOnUi = true;
        TaskManager.getInstance().enqueue(this);
    }

    public void postAsync() {
        mOnUi = false;
        TaskManager.getInstance().enqueue(this);
    }

    void dispatch() {
        Runnable run = () -> {
            // Checked when the task runs, not when it is posted, so an activity that finished in
            // between drops it.
            if (isBindingAlive()) {
                doTask();
            }
        };
        if (mOnUi) {
            MAIN.post(run);
        } else {
            BACKGROUND.execute(run);
        }
    }

    private boolean isBindingAlive() {
        if (mContext == null) {
            return true;
        }
        Context context = mContext.get();
        if (context == null) {
            return false;
        }
        // A context that is not an activity counts as alive while it is still referenced.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    @Override
    public String toString() {
        return "Task(" + mName + ")";
    }
}
