package org.velreren.basecore.db;

import android.os.Handler;
import android.os.Looper;

/**
 * A database job run off the main thread; the optional callback runs on the main thread after it.
 */
public abstract class AbstractTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Runnable mCallback;

    public AbstractTask(Runnable callback) {
        mCallback = callback;
    }

    protected abstract void doInBackground();

    final void execute() {
        doInBackground();
        if (mCallback != null) {
            MAIN.post(mCallback);
        }
    }
}
