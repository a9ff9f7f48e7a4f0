/*
 * Stand-in for Umeng push's vivo channel (org.android.agoo.vivo), an outside push SDK that no registry
 * serves: registering does nothing, so no vendor push channel is opened and no token comes back.
 */
package org.android.agoo.vivo;

import android.content.Context;

public final class VivoRegister {

    private VivoRegister() {
    }

    public static void register(Context context) {
        android.util.Log.i("VivoRegister", "vivo push channel not available in this build");
    }
}
