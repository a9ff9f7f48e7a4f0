/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller.data;

public class ActionResult {
    public ActionResult(int p0, String p1) {
    }

    public int getErrorCode() {
        return 0;
    }

    public String getResultString() {
        return null;
    }

    public boolean isSuccessful() {
        return false;
    }
}
