package com.iqiyi.passportsdk.mdevice.model;

/**
 * Who a device belongs to in the device list: the account's own main device (producer) or a
 * device that only uses the account (consumer).
 */
public enum DeviceTagUserType {
    /**
     * Only user_type 1 maps to CONSUMER; 0 or any unknown value reads as PRODUCER.
     */
    PRODUCER,
    CONSUMER
}
