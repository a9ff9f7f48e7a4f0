package org.velreren.video.module.event.passport;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Tells its subclass when the current user changes (login, logout, switch), from creation until
 * stopTracking.
 */
public abstract class UserTracker {
    private final UserTrackerFactory.ISdkUserTracker mSdkTracker;

    /**
     * Tracking starts in the base constructor, before a subclass's own fields are set. If no SDK
     * factory is set yet, this tracker is never told of changes, even after one is set later.
     */
    public UserTracker() {
        mSdkTracker = UserTrackerFactory.get().createTracker();
        if (mSdkTracker != null) {
            mSdkTracker.startTracking(this);
        }
    }

    protected abstract void onCurrentUserChanged(UserInfo oldUser, UserInfo newUser);

    /**
     * Called by the SDK's tracker.
     */
    public final void dispatchUserChanged(UserInfo oldUser, UserInfo newUser) {
        onCurrentUserChanged(oldUser, newUser);
    }

    /**
     * Without an SDK tracker there is nothing to stop.
     */
    public void stopTracking() {
        if (mSdkTracker != null) {
            mSdkTracker.stopTracking();
        }
    }
}
