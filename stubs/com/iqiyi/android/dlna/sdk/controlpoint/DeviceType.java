/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 * Which renderers a search looks for.
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

public enum DeviceType {
    MEDIA_ALL,
    MEDIA_RENDERER,
    MEDIA_SERVER
}
