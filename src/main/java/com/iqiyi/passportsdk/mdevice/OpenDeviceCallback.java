package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

/**
 * Result of turning on the trusted-device protection.
 */
public interface OpenDeviceCallback {

    void onOpenProtectSuccess();

    void onOpenProtectFailed(String msg);

    /**
     * Carries the device list along with the over-limit result.
     */
    void onOverLimit(OnlineDeviceInfoNew devices);

    void onNetError();
}
