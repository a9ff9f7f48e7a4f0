package com.ixsatro.businessui.lib.components.player.controller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;

/** Screen on, screen off and unlock broadcasts for the player; subclasses handle them. */
public abstract class SsScreenLockReceiver extends BroadcastReceiver {
    private Context mRegisteredContext;

    public void register(Context context) {
        // Registering twice is ignored, so the receiver is never added twice.
        if (mRegisteredContext != null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this, filter);
        mRegisteredContext = context;
    }

    public void unregister() {
        // Without a prior register this does nothing; unregisterReceiver would throw for a
        // receiver not registered.
        if (mRegisteredContext == null) return;
        mRegisteredContext.unregisterReceiver(this);
        mRegisteredContext = null;
    }
}
