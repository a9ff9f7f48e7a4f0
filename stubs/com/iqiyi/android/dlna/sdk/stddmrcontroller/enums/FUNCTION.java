/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller.enums;

import org.json.JSONObject;

public class FUNCTION {
    public static final int PLAYMEDIA = 76336;
    public static final int PUSHURL = 11846;
    public static final int PLAY = 87766;
    public static final int PAUSE = 65686;
    public static final int STOP = 90147;
    public static final int GETTRANSPORTSTATE = 8169;
    public static final int GETPOSITION = 72814;
    public static final int GETMEDIADURATION = 7156;
    public static final int GETMEDIAURI = 11909;
    public static final int SEEK = 76929;
    public static final int SETVOLUME = 15142;
    public static final int GETVOLUME = 43074;

    public static Object values() {
        return null;
    }

    public static FUNCTION valueOf(String p0) {
        return null;
    }

    public Object name() {
        return null;
    }

    public static Vector<String> getArgumentValues(int p0, JSONObject p1) {
        return null;
    }

    public static class Vector {

    }
}
