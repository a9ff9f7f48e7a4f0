/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 * The kind of media a renderer is asked to play.
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

public enum MediaType {
    VIDEO,
    AUDIO,
    IMAGE
}
