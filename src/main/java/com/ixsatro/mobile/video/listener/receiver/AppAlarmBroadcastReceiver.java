/*
 * Posts a notification when an alarm broadcast arrives, so that tapping it opens the match named
 * in the broadcast. It reads the "id", "title" and "liveType" extras. It opens the animation-live
 * screen for "anilive" and the live-video screen for anything else, and wraps that screen in a
 * PendingIntent. Both the request code and the notification id are the hash of the id, so a second
 * broadcast for the same match replaces the earlier notification and its intent.
 */
package com.ixsatro.mobile.video.listener.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.AnimationLiveActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;

public class AppAlarmBroadcastReceiver extends BroadcastReceiver {

    private static final String N_CHANNEL_ID = "aqity_channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logcat.d("AppAlarmBroadcastReceiver", "预约广播");

        int importance = NotificationManager.IMPORTANCE_HIGH;
        // From API 26 a notification must name a channel, so the channel is created on every
        // broadcast before the builder below refers to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(N_CHANNEL_ID, context.getString(R.string.app_name),importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification.Builder notifyBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyBuilder = new Notification.Builder(context,N_CHANNEL_ID);
        } else {
            notifyBuilder = new Notification.Builder(context);
        }

        // This id is used three ways: as the extra passed to the opened screen, as the
        // PendingIntent request code, and as the notification id.
        String matchId = intent.getStringExtra("id");
        notifyBuilder.setAutoCancel(true);
        String title = intent.getStringExtra("title");

        notifyBuilder.setTicker(title);
        notifyBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notifyBuilder.setContentTitle(context.getString(R.string.app_name));
        notifyBuilder.setContentText(title);


        Intent notifyIntent = null;
        String liveType = intent.getStringExtra("liveType");
        if("anilive".equals(liveType)){
            notifyIntent = new Intent(context, AnimationLiveActivity.class);
            notifyIntent.putExtra("match_id", matchId);
        }else{
            String leagueType = intent.getStringExtra("leagueType");
            notifyIntent = new Intent(context, LiveVideoActivity.class);
            // This reads the same "id" extra as matchId, but the live-video screen expects it
            // under the key "matchid", and its "state" is always "1".
            String id = intent.getStringExtra("id");
            notifyIntent.putExtra("is_delay_live", intent.getStringExtra("is_delay_live"));
            notifyIntent.putExtra("matchid", id);
            notifyIntent.putExtra("state", "1");
        }

        // Without an id there is nothing to hash, so the notification is silently dropped.
        if(matchId != null){
            // FLAG_CANCEL_CURRENT discards any earlier intent with the same request code, so the
            // new extras take effect rather than stale ones.
            notifyBuilder.setContentIntent(PendingIntent.getActivity(context, matchId.hashCode() , notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(matchId.hashCode(), notifyBuilder.build());
        }


    }
}
