/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

public class MediaType {
    public static final int VIDEO = 17663;
}
