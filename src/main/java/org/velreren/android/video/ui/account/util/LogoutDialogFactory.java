/*
 * Picks, builds and shows the dialog for a lost login session, based on an AB value string.
 * createLogoutDialog first queues a background mobile-number prefetch, except for type_4. It then
 * maps type_1 to type_3 to EmotionalLogoutDialog styles, type_4 to IncentiveLogoutDialog, and
 * anything else to GuideReLoginDialog. Every branch calls show() before returning, so callers
 * receive a dialog that is already on screen.
 */
package org.velreren.android.video.ui.account.util;

import android.app.Activity;
import android.app.Dialog;

import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.EmotionalLogoutDialog;
import org.velreren.android.video.ui.account.dialog.GuideReLoginDialog;
import org.velreren.android.video.ui.account.dialog.IncentiveLogoutDialog;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

public class LogoutDialogFactory {

    /**
     * AB values compared against the ab argument; LogoutDialogUtil.requestLogoutAb builds them as
     * "type_" followed by a pop_style from 0 to 4.
     */
    public static final String TYPE0 = "type_0";
    public static final String TYPE1 = "type_1";
    public static final String TYPE2 = "type_2";
    public static final String TYPE3 = "type_3";
    public static final String TYPE4 = "type_4";

    public static Dialog createLogoutDialog(Activity activity, String dialogMsg, String httpCode, int bizCode, String ab, String authCookie) {
        //AB 是4的时候 不预取手机号
        if (!TYPE4.equals(ab)) {
            // Runs prefetchMobile off the calling thread so it does not hold up the dialog; the
            // prefetch may still be running after the dialog appears.
            PbAsyncUtils.asyncPost(LogoutDialogFactory::prefetchMobile);
        }
        // A null or unknown ab, including "type_0" and raw values such as "1", falls through every
        // check to the GuideReLoginDialog default, the only variant that receives authCookie and
        // ab.
        if (TYPE1.equals(ab)) {
            return createTopIconDialog(activity, dialogMsg, httpCode, bizCode);
        } else if (TYPE2.equals(ab)) {
            return createSimpleDialog(activity, dialogMsg, httpCode, bizCode);
        } else if (TYPE3.equals(ab)) {
            return createTopImageDialog(activity, dialogMsg, httpCode, bizCode);
        } else if (TYPE4.equals(ab)) {
            return createIncentiveDialog(activity, dialogMsg, httpCode, bizCode);
        }
        //默认 type_0 按之前的方式处理
        Dialog dialog = new GuideReLoginDialog(activity, R.style.psdk_Theme_dialog, authCookie, httpCode, bizCode, ab);
        dialog.show();
        return dialog;
    }

    private static Dialog createSimpleDialog(Activity activity, String dialogMsg, String httpCode, int bizCode) {
        // The last constructor argument selects the EmotionalLogoutDialog style: 2 here for
        // type_2, 1 for type_1 and 3 for type_3.
        Dialog dialog = new EmotionalLogoutDialog(activity, R.style.psdk_Theme_dialog, httpCode, bizCode, 2);
        dialog.show();
        return dialog;
    }

    private static Dialog createTopIconDialog(Activity activity, String dialogMsg, String httpCode, int bizCode) {
        Dialog dialog = new EmotionalLogoutDialog(activity, R.style.psdk_Theme_dialog, httpCode, bizCode, 1);
        dialog.show();
        return dialog;
    }

    private static Dialog createTopImageDialog(Activity activity, String dialogMsg, String httpCode, int bizCode) {
        Dialog dialog = new EmotionalLogoutDialog(activity, R.style.psdk_Theme_dialog, httpCode, bizCode, 3);
        dialog.show();
        return dialog;
    }

    private static Dialog createIncentiveDialog(Activity activity, String dialogMsg, String httpCode, int bizCode) {
        Dialog dialog = new IncentiveLogoutDialog(activity, R.style.psdk_Theme_dialog, httpCode, bizCode);
        dialog.show();
        return dialog;
    }

    /**
     * If a prefetch has already succeeded, only the success ping is sent; otherwise a prefetch is
     * started and the same ping is sent from its onSuccess. Only onSuccess is overridden, so a
     * failed prefetch sends no ping.
     */
    private static void prefetchMobile() {
        if (MobileLoginHelper.isMobilePrefechSuccess()){
            MobileLoginHelper.sendPingWhenPrefetchSuccess("diy_scene_1", "local_number", true);
        } else {
            MobileLoginHelper.prefetchMobilePhone(QyContext.getAppContext(), new Callback<String>() {
                @Override
                public void onSuccess(String phone) {
                    MobileLoginHelper.sendPingWhenPrefetchSuccess("diy_scene_1", "local_number", true);
                }
            }, "LogoutDialogFactory", false);
        }
    }
}
