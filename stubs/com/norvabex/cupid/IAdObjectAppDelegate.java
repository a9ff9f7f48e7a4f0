/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.cupid;

public interface IAdObjectAppDelegate {
    void OnSlotReady(long slotId);

    void OnAdReady(int adId);

    void OnSlotFailed(int errorCode, long slotId);

    void OnAdMayBeBlocked();

    default void OnSlotFinished(int slotId) {
    }
}
