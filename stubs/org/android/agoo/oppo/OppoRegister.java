/*
 * Stand-in for Umeng push's OPPO channel (org.android.agoo.oppo), an outside push SDK that no registry
 * serves: registering does nothing, so no vendor push channel is opened and no token comes back.
 */
package org.android.agoo.oppo;

import android.content.Context;

public final class OppoRegister {

    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
        android.util.Log.i("OppoRegister", "OPPO push channel not available in this build");
    }
}
