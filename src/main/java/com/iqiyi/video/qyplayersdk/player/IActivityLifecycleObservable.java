package com.iqiyi.video.qyplayersdk.player;

/**
 * Where a ActivityLifecycleObserver subscribes and unsubscribes.
 */
public interface IActivityLifecycleObservable {
    void subscribe(IActivityLifecycleObserver observer);

    void unsubscribe(IActivityLifecycleObserver observer);
}
