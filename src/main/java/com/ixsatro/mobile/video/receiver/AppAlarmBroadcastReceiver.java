/*
 * Turns a reservation broadcast into a high-priority notification that opens the matching live
 * screen when tapped. On Android 8.0 and later the channel is registered before the builder is
 * made, because the builder only names the channel by its ID. The broadcast's "id", "title",
 * "liveType" and "leagueType" extras pick the text and the target activity. The match id's hash is
 * both the PendingIntent request code and the notification id, so a second broadcast for the same
 * match replaces the earlier notification.
 */
package com.ixsatro.mobile.video.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.AnimationLiveActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;

public class AppAlarmBroadcastReceiver extends BroadcastReceiver {
    // 通知通道ID
    private static final String N_CHANNEL_ID = "aqity_channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logcat.d("AppAlarmBroadcastReceiver", "预约广播");
        // 创建通知栏管理工具
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /* 创建通知通道，通知ID和名称*/
            NotificationChannel channel = new NotificationChannel(N_CHANNEL_ID,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);//重要性级别
            //注册通道
            mNotificationManager.createNotificationChannel(channel);
        }

        android.app.Notification.Builder mBuilder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Notification.Builder(context, N_CHANNEL_ID);// 创建通知栏构造器，在Android 8.0以上通过传入Channel ID来创建
        } else {
            mBuilder = new Notification.Builder(context);// 创建通知栏构造器,分别是高于或者低于Android 8.0的创建方式
        }
        // If the broadcast has no "id" extra, matchId is null and both hashCode calls below throw
        // NullPointerException.
        String matchId = intent.getStringExtra("id");
        mBuilder.setAutoCancel(true);// 设置点击后取消Notification
        String title = intent.getStringExtra("title");
        mBuilder.setTicker(title);// 设置在屏幕上漂浮显示的消息文本
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);// 设置小图标为应用图标
        mBuilder.setContentTitle(context.getString(R.string.app_name));// 设置大标题
        mBuilder.setContentText(title);// 设置小标题

        Intent liveIntent;
        // An "anilive" broadcast opens the animation screen under the key "match_id"; every other
        // value, including none, passes the id as "matchid" together with state "1".
        if ("anilive".equals(intent.getStringExtra("liveType"))) {
            liveIntent = new Intent(context, AnimationLiveActivity.class);
            liveIntent.putExtra("match_id", matchId);
        } else {
            // Only leagueType "1" selects LiveVideoActivity; any other value, or a missing one,
            // selects LiveNoFootballVideoActivity.
            if (TextUtils.equals("1", intent.getStringExtra("leagueType"))) {
                liveIntent = new Intent(context, LiveVideoActivity.class);
            } else {
                liveIntent = new Intent(context, LiveNoFootballVideoActivity.class);
            }
            liveIntent.putExtra("matchid", intent.getStringExtra("id"));
            liveIntent.putExtra("state", "1");
        }
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code, so a tap
        // always carries the latest broadcast's extras.
        mBuilder.setContentIntent(PendingIntent.getActivity(context, matchId.hashCode(), liveIntent, PendingIntent.FLAG_CANCEL_CURRENT));

        mNotificationManager.notify(matchId.hashCode(), mBuilder.build());// 显示通知栏

    }
}
