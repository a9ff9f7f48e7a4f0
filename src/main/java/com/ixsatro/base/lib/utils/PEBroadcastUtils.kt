/*
 * Registers and unregisters broadcast receivers, either with the in-process LocalBroadcastManager
 * or with the Context itself. The local calls do nothing when any argument is null.
 * registerExported picks the overload that takes flags from Android 14 on and swallows any
 * Throwable, while registerReceiver lets exceptions reach the caller.
 */
package com.ixsatro.base.lib.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

import androidx.localbroadcastmanager.content.LocalBroadcastManager

object PEBroadcastUtils {



    fun registerLocalReceiver(ctx: Context?, receiver: BroadcastReceiver?,
                                filter: IntentFilter?) {
        if (ctx != null && receiver != null && filter != null) {
            LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, filter);
        }
    }

    fun unRegisterLocalReceiver(ctx: Context?, receiver: BroadcastReceiver?) {
        if (ctx != null && receiver != null) {
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(receiver);
        }
    }

    fun registerExported(
        context: Context,
        receiver: BroadcastReceiver?,
        filter: IntentFilter?
    ) {
        // The named arguments put receiver and filter into the other overload's parameter order.
        registerExported(
            context = context,
            intentFilter = filter,
            broadcastReceiver = receiver
        )
    }

    /**
     * 注册广播
     */
    fun registerExported(context: Context,
                         intentFilter: IntentFilter?, broadcastReceiver: BroadcastReceiver?) {
        try {
            // From Android 14, receivers registered at runtime state whether they are exported.
            // Here they are exported and also visible to instant apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.registerReceiver(
                    /* receiver = */ broadcastReceiver,
                    /* filter = */ intentFilter,
                    /* flags = */ Context.RECEIVER_EXPORTED or Context.RECEIVER_VISIBLE_TO_INSTANT_APPS
                )
            } else {
                context.registerReceiver(
                    /* receiver = */ broadcastReceiver,
                    /* filter = */ intentFilter
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun registerReceiver(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter
    ) {
        // Unlike registerExported, this passes no flags and has no catch.
        context.registerReceiver(receiver, filter)
    }
}
