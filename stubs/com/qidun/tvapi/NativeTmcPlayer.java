package com.qidun.tvapi;

import android.content.Context;

/**
 * Stand-in for the native request-signing library of the casting SDK, an outside native library
 * that no registry serves: without it no signature (vfc) can be made, so it is empty and signed
 * requests are refused by their server.
 */
public class NativeTmcPlayer {

    public NativeTmcPlayer(Context context) {
    }

    public String vfc(Context context, String data) {
        return "";
    }
}
