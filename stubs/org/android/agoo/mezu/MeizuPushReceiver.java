package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Meizu push channel receiver of the push SDK, an outside SDK that no registry
 * serves: Meizu's push service does not deliver here, so a broadcast carries nothing to handle.
 */
public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
