/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

public class DeviceType {
    public static final int MEDIA_ALL = 14727;
}
