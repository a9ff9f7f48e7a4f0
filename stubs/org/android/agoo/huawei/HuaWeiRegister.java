/*
 * Stand-in for Umeng push's Huawei channel (org.android.agoo.huawei), an outside push SDK that no registry
 * serves: registering does nothing, so no vendor push channel is opened and no token comes back.
 */
package org.android.agoo.huawei;

import android.app.Application;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
        android.util.Log.i("HuaWeiRegister", "Huawei push channel not available in this build");
    }
}
