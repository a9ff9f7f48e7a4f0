/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller.enums;

import java.util.Vector;
import org.json.JSONObject;

public class FUNCTION {
    public static final int PLAYMEDIA = 45491;
    public static final int PUSHURL = 13095;
    public static final int PLAY = 97390;
    public static final int PAUSE = 4882;
    public static final int STOP = 84361;
    public static final int GETTRANSPORTSTATE = 19901;
    public static final int GETPOSITION = 98661;
    public static final int GETMEDIADURATION = 25895;
    public static final int GETMEDIAURI = 99686;
    public static final int SEEK = 94202;
    public static final int SETVOLUME = 13776;
    public static final int GETVOLUME = 88825;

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
}
