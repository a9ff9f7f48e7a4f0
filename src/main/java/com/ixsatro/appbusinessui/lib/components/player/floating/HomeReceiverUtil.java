package com.ixsatro.appbusinessui.lib.components.player.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells one listener about Home key presses (the close-system-dialogs broadcast with reason "homekey"). */
public class HomeReceiverUtil {
    public interface HomeKeyListener {
        void homeKey();
    }

    private BroadcastReceiver mReceiver;

    public void registerHomeKeyReceiver(Context context, HomeKeyListener listener) {
        unRegisterHomeKeyReceiver(context);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent != null && Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                        && "homekey".equals(intent.getStringExtra("reason")) && listener != null) {
                    listener.homeKey();
                }
            }
        };
        context.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unRegisterHomeKeyReceiver(Context context) {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
