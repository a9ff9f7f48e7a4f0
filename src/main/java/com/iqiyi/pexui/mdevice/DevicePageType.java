package com.iqiyi.pexui.mdevice;

/**
 * What the device-management page shows: 0 no master device (set one), 1 no master and only
 * this device, 2 no master and several devices, 3 this device is the master, 4 another device
 * is the master, 5 the master's other devices.
 */
public enum DevicePageType {
    /**
     * Each constant's number is also its ordinal, matching the list in the comment above.
     */
    PAGE_TYPE_0,
    PAGE_TYPE_1,
    PAGE_TYPE_2,
    PAGE_TYPE_3,
    PAGE_TYPE_4,
    PAGE_TYPE_5
}
