package com.iqiyi.passportsdk.mdevice.model;

/**
 * The account's main device ("master"), whether too many devices are online, and whether device
 * protection (only trusted devices may log in) is on.
 */
public class MdeviceInfoNew {
    /**
     * code and msg start as "", so readers need no null check before a parse fills them.
     */
    public String code = "";
    public String msg = "";
    public Master master;
    public Online online;
    public Trust trust;

    public static class Master {
        /** 0 no main device, 1 this device is the main one, 2 another device is. */
        public int account_state;
        public String device_name = "";
        public String account = "";
        public int device_type;
        /** 0 producer, 1 consumer. */
        public int user_type;
    }

    public static class Online {
        public int is_over_limit;
    }

    public static class Trust {
        /**
         * 1 when protection is on and 0 when off, as setTrustState writes it.
         */
        public int device_protect_status;
    }

    public String getAccount() {
        return master == null ? "" : master.account;
    }

    /** The name of the main device. */
    public String getDevice() {
        return master == null ? "" : master.device_name;
    }

    /** The main device's kind: 0 none, 1 this device, 2 another one. */
    public int getDeviceType() {
        // Returns account_state, not device_type; a missing master reads as 0.
        return master == null ? 0 : master.account_state;
    }

    public DeviceTagUserType getDeviceTagUserType() {
        if (master == null) {
            // Null, not a default, when no master was read.
            return null;
        }
        return master.user_type == 1 ? DeviceTagUserType.CONSUMER : DeviceTagUserType.PRODUCER;
    }

    /** After setting (true) or removing (false) this device as the main one. */
    public void setDeviceState(boolean isMain) {
        if (master == null) {
            // A master created here has only account_state set; its name and account stay "".
            master = new Master();
        }
        master.account_state = isMain ? 1 : 0;
    }

    public void setTrustState(boolean protect) {
        if (trust == null) {
            trust = new Trust();
        }
        trust.device_protect_status = protect ? 1 : 0;
    }
}
