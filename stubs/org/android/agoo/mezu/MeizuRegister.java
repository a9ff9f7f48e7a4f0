/*
 * Stand-in for Umeng push's Meizu channel (org.android.agoo.mezu), an outside push SDK that no registry
 * serves: registering does nothing, so no vendor push channel is opened and no token comes back.
 */
package org.android.agoo.mezu;

import android.content.Context;

public final class MeizuRegister {

    private MeizuRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
        android.util.Log.i("MeizuRegister", "Meizu push channel not available in this build");
    }
}
