/*
 * Stand-in for Umeng push's Honor channel (org.android.agoo.honor), an outside push SDK that no registry
 * serves: registering does nothing, so no vendor push channel is opened and no token comes back.
 */
package org.android.agoo.honor;

import android.content.Context;

public final class HonorRegister {

    private HonorRegister() {
    }

    public static void register(Context context) {
        android.util.Log.i("HonorRegister", "Honor push channel not available in this build");
    }
}
