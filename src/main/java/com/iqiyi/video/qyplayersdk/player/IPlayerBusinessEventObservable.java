package com.iqiyi.video.qyplayersdk.player;

/**
 * Where a PlayerBusinessEventObserver subscribes and unsubscribes.
 */
public interface IPlayerBusinessEventObservable {
    void subscribe(IPlayerBusinessEventObserver observer);

    void unsubscribe(IPlayerBusinessEventObserver observer);
}
