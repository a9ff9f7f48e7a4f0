/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller.data;

public class ActionContent {

}
