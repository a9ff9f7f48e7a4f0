/*
 * Decides whether to ask the user to turn on notifications and shows the prompt dialog.
 * handleNotification checks isNeedNotPop, stores the current time as the last popup time, then
 * calls confirm. The user's choice is saved in a preference that later checks read back: 0 opens
 * the app's system settings, 1 means remind later and 2 means never again. The popup is also
 * suppressed while notifications are enabled or the last popup falls within the configured
 * interval.
 */
package com.ixsatro.mobile.video.push;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;

/**
 * 通知开关引导弹窗:
 * 用户可选择开启通知、下次提醒或永不提醒。
 */
public final class SSNotificaitonManager {

    private static final long THREE_DAYS = 259200000;//毫秒为单位
    private static final String TAG = "SSNotificaitonManager";

    /**
     * Static so that a call made while the dialog is still showing returns early instead of
     * stacking a second popup.
     */
    private static Dialog dialog;


    /**
     * 获取当前应用的通知开关状态
     *
     * @return boolean 当前应用的通知开关状态
     */
    private static boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean enbole = notificationManagerCompat.areNotificationsEnabled();
        Logcat.d(TAG, "通知开关是:" + enbole);
        return enbole;
    }

    /**
     * 打开软件的系统设置界面
     *
     * @param context
     */
    private static void startAppDetailSetting(Context context) {
        String pkName = context.getApplicationInfo().packageName;
        try {
            // Tries the app's own details page through a package: URI, falling back to the list of
            // all applications if no activity handles it.
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + pkName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            context.startActivity(intent);
        }


    }


    /**
     * 记录弹窗时间，启动通知弹窗
     *
     * @param activity 弹窗窗口上下文
     */
    public static void handleNotification(final Context activity) {

        if(isNeedNotPop(activity)) {
            return;
        }

        // Stored before the dialog is built, so the interval restarts even when confirm returns
        // early.
        SSPreference.getInstance().putLong(SSPreference.PrefID.POP_NOTIFY_TIME, System.currentTimeMillis());

        //开启通知弹窗
        confirm(activity);


    }

    /**
     * 是否不需要弹出通知弹窗（间隔对应后台配置）。
     * @param context
     * @return true 表示不弹窗
     */
    private static boolean isNeedNotPop(Context context) {

        // NTF_POP_INTER is in minutes, and 0 (unset) means 3*24*60 = 4320. The 60L factor makes
        // the product a long before the millisecond step, so 4320 gives 259,200,000 ms without int
        // overflow.
        int notifyInterval = 0;
        //获取通知设置项弹窗间隔时间
        notifyInterval = SSPreference.getInstance().getInt(SSPreference.PrefID.NTF_POP_INTER);
        //如果配置项为0,则默认3天时间
        notifyInterval = (0 == notifyInterval)?3 * 24 * 60 : notifyInterval;
        //转换为毫秒
        long noticeCycle = notifyInterval * 60L * 1000;

        // Enabled notifications always suppress the popup, whatever the user chose before.
        if(areNotificationsEnabled(context)) {
            return true;
        }

        //获取用户对通知弹窗的选择
        int setting = SSPreference.getInstance().getInt(SSPreference.PrefID.NEW_POP_NOTIFY_SETTING);

        if(setting == 2) { //永不弹窗
            return true;
        }

            //获取上次弹窗的时间戳
        long lastTimeStamp = SSPreference.getInstance().getLong(SSPreference.PrefID.POP_NOTIFY_TIME);

        if((setting == 1 ) && (System.currentTimeMillis() - lastTimeStamp < noticeCycle)) {
            return true;
        }

        // Covers choice 0 and no stored choice, so after opening settings with notifications still
        // off, the popup returns at most once per cycle. Example with the default cycle: a popup
        // two days ago suppresses it, one four days ago lets it show.
        if((System.currentTimeMillis() - lastTimeStamp < noticeCycle)) {
            return true;
        }

        return false;
    }


    /**
     * App弹框通知
     *
     * @param context 弹窗窗口上下文
     */
    private static void confirm(final Context context) {
        if (context == null) {
            return;
        }
        // Returns when the dialog from an earlier call is still on screen.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        // Neither back nor an outside tap closes it, so it ends only through one of the three
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        //居中显示
        window.getAttributes().gravity = Gravity.CENTER;


        //设置布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_start_notification_tip, null,
                false);
        window.setContentView(view);

        View.OnClickListener listener = new View.OnClickListener() {

            public void onClick(View v) {

                // Dismissed before the choice is saved or settings are opened, whichever button
                // was tapped.
                dialog.dismiss();
                switch (v.getId()) {

                    case R.id.rl_yes: //开启通知提醒
                        //去开启通知提醒
                        SSPreference.getInstance().putInt(SSPreference.PrefID.NEW_POP_NOTIFY_SETTING, 0);
                        startAppDetailSetting(context);
                        break;
                    case R.id.rl_no: //永不提醒
                        // Choice 2 makes isNeedNotPop return true on every later check until
                        // notifications are enabled or the preference changes.
                        SSPreference.getInstance().putInt(SSPreference.PrefID.NEW_POP_NOTIFY_SETTING, 2);
                        break;
                    case R.id.rl_middle: //下次提醒
                        SSPreference.getInstance().putInt(SSPreference.PrefID.NEW_POP_NOTIFY_SETTING, 1);
                        break;
                }

            }
        };

        RelativeLayout confirmYes = (RelativeLayout) view.findViewById(R.id.rl_yes);
        RelativeLayout confirmNext = (RelativeLayout) view.findViewById(R.id.rl_middle);
        RelativeLayout confirmNo = (RelativeLayout) view.findViewById(R.id.rl_no);

        confirmYes.setOnClickListener(listener);
        confirmNext.setOnClickListener(listener);
        confirmNo.setOnClickListener(listener);
        dialog.show();

    }


}
