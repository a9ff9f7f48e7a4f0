package com.iqiyi.passportsdk.mdevice;

/**
 * Told the id of the main device once it was set.
 */
public interface IMainDeviceListener {
    /**
     * Only success is reported; this interface has no failure call.
     */
    void onSuccess(String mainDeviceId);
}
