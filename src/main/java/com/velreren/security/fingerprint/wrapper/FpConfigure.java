package com.velreren.security.fingerprint.wrapper;

import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;

/**
 * What a host hands the fingerprint SDK when it sets it up: the device and user information.
 */
public class FpConfigure {

    /**
     * Final and set only through the Builder, so a built configure never changes.
     */
    private final IFingerPrintInfo deviceInfo;

    private FpConfigure(Builder builder) {
        this.deviceInfo = builder.deviceInfo;
    }

    public IFingerPrintInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static class Builder {
        private IFingerPrintInfo deviceInfo;

        public Builder fpDeviceInfo(IFingerPrintInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        /**
         * Nothing is checked: without fpDeviceInfo the configure carries null device info.
         */
        public FpConfigure build() {
            return new FpConfigure(this);
        }
    }
}
