/*
 * Stand-in for Umeng push's Xiaomi channel (org.android.agoo.xiaomi), an outside push SDK that no registry
 * serves: registering does nothing, so no vendor push channel is opened and no token comes back.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {

    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
        android.util.Log.i("MiPushRegistar", "Xiaomi push channel not available in this build");
    }
}
