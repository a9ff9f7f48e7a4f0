package com.iqiyi.passportsdk;

import android.os.Handler;
import android.os.Looper;

import com.iqiyi.passportsdk.internal.UserManager;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.event.passport.UserTrackerFactory;

/**
 * The SDK's side of a module UserTracker: tells it of user changes on the main thread.
 */
public class UserTracker implements UserTrackerFactory.ISdkUserTracker, UserManager.OnUserChangedListener {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * Being volatile, the tracker set or cleared on the caller's thread is seen by the runnables
     * on the main thread.
     */
    private volatile org.velreren.video.module.event.passport.UserTracker mTracker;

    @Override
    public void startTracking(org.velreren.video.module.event.passport.UserTracker tracker) {
        mTracker = tracker;
        // The tracker is stored before listening starts, so the first change already finds it.
        UserManager.getInstance().addUserChangedListener(this);
    }

    @Override
    public void stopTracking() {
        // Listening stops first. Runnables already posted then read null and drop their change.
        UserManager.getInstance().removeUserChangedListener(this);
        mTracker = null;
    }

    @Override
    public void onUserChanged(final UserInfo oldUser, final UserInfo newUser) {
        // The listener may be called on any thread, so dispatch is moved to the main thread. The
        // tracker is read when the runnable runs, so a stop in between suppresses the dispatch.
        mMain.post(() -> {
            org.velreren.video.module.event.passport.UserTracker tracker = mTracker;
            if (tracker != null) {
                tracker.dispatchUserChanged(oldUser, newUser);
            }
        });
    }
}
