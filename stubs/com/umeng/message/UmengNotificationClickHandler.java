/*
 * Stand-in for the Umeng analytics and push SDK (com.umeng), an outside SDK that no registry serves:
 * only the members the app calls. No events are sent and no push channel is registered.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dismissNotification(Context context, UMessage msg) {
    }

    /** Opens the app's launcher screen. */
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openActivity(Context context, UMessage msg) {
    }

    /**
     * Does nothing here. Umeng's handler opens the message's URL in a browser.
     */
    public void openUrl(Context context, UMessage msg) {
    }

    /** A tap on a notification whose action is custom: the app's subclass handles it. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
