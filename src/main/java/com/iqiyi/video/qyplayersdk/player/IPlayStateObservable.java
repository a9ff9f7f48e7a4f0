package com.iqiyi.video.qyplayersdk.player;

/**
 * Where a PlayStateObserver subscribes and unsubscribes.
 */
public interface IPlayStateObservable {
    void subscribe(IPlayStateObserver observer);

    void unsubscribe(IPlayStateObserver observer);
}
