/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller.enums;

public class ACTION {
    public static final int PUSHURL = 11846;
    public static final int PLAY = 87766;
    public static final int PAUSE = 65686;
    public static final int STOP = 90147;
    public static final int GETTRANSPORTSTATE = 8169;
    public static final int GETPOSITIONABS = 91643;
    public static final int GETPOSITIONREL = 96063;
    public static final int GETTRACKDURATION = 60747;
    public static final int GETMEDIADURATION = 7156;
    public static final int GETMEDIAINFO = 80596;
    public static final int SEEK = 76929;
    public static final int SETVOLUME = 15142;
    public static final int GETVOLUME = 43074;
}
