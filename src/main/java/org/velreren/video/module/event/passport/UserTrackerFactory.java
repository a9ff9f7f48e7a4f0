package org.velreren.video.module.event.passport;

/**
 * Where UserTrackers get the passport SDK's tracking from: the SDK registers its factory at init.
 */
public final class UserTrackerFactory {
    private static final UserTrackerFactory INSTANCE = new UserTrackerFactory();
    private volatile ISdkUserTrackerFactory mFactory;

    /**
     * Tells a UserTracker of user changes until stopped.
     */
    public interface ISdkUserTracker {
        void startTracking(UserTracker tracker);

        void stopTracking();
    }

    public interface ISdkUserTrackerFactory {
        ISdkUserTracker create();
    }

    private UserTrackerFactory() {
    }

    public static UserTrackerFactory get() {
        return INSTANCE;
    }

    /**
     * Only trackers created after this call get the SDK's tracking. Earlier ones keep a null
     * tracker.
     */
    public void setSdkUserTrackerFactory(ISdkUserTrackerFactory factory) {
        mFactory = factory;
    }

    /**
     * Package-private, so only UserTracker creates trackers. Returns null until the SDK has set
     * its factory.
     */
    ISdkUserTracker createTracker() {
        ISdkUserTrackerFactory factory = mFactory;
        return factory == null ? null : factory.create();
    }
}
