/*
 * Decides, after a login in the lite account activity, whether to open a profile guide page or
 * close the activity. Each entry point reads three stored values from PassportSpUtils: the
 * edit-guide switch, and whether a nickname or an icon is still needed. A guide page opens only
 * when the switch is on and at least one of the two is needed. Otherwise the activity finishes,
 * and some paths first notify the listener held by LoginFlow. The Paopao entry also records in
 * LoginFlow where the guide was started from.
 */
package com.iqiyi.pexui.info.helper;

import com.iqiyi.passportsdk.login.IOnSelfInfoGuideListener;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.pexui.info.dialog.LiteGuidUserInfoUI;
import com.iqiyi.pexui.info.dialog.LiteSingleNicknameUI;
import com.iqiyi.pexui.info.dialog.LiteTransparentUserInfo;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBSpUtil;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteSelfInfoShowHelper {
    public static final String TAG = "LiteSelfInfoShowHelper";

    /**
     * Finishes without calling the LoginFlow listener, unlike the Paopao and transparent variants.
     */
    public static void showSelfIntroDialog(LiteAccountActivity liteAccountActivity) {

        //编辑引导开关打开
        if (PassportSpUtils.isOpenEditGuide()) {
            if (!PassportSpUtils.isNeedNickname() && !PassportSpUtils.isNeedIcon()) {
                //关闭页面
                liteAccountActivity.finish();
                PassportLog.d(TAG, "enter default, so finish");
            } else {
                //跳转到编辑昵称页面或者头像页面
                LiteGuidUserInfoUI.Companion.showGuidPage(liteAccountActivity);
                PassportLog.d(TAG, "enter LiteEditInfoUINew");
            }
        } else {
            //关闭页面
            liteAccountActivity.finish();
            PassportLog.d(TAG, "switch is  off, so finish");
        }
    }

    /**
     * 泡泡上登录之后弹自介页面
     */
    public static void showSelfIntroDialogForPaopao(LiteAccountActivity liteAccountActivity) {
        // Exactly one of the two LoginFlow marks is set per call, chosen by PBLoginFlow's jump
        // flag. Neither mark is cleared here.
        if (!PBLoginFlow.get().isJumpPaoPao()) {
            LoginFlow.get().setSelfInfoGuideFromPaopao(true);
        } else {
            LoginFlow.get().setFromOpenScreen(true);
        }

        if (PassportSpUtils.isOpenEditGuide()) {//编辑引导开关打开
            if (!PassportSpUtils.isNeedNickname() && !PassportSpUtils.isNeedIcon()) {
                finishAndCallback(liteAccountActivity);
            } else {
                //跳转到编辑昵称页面或者头像页面

                LiteGuidUserInfoUI.Companion.showGuidPage(liteAccountActivity);
                PassportLog.d(TAG, "enter LiteEditInfoUINew");
            }
        } else {// 不需要弹，一样关闭
            finishAndCallback(liteAccountActivity);
        }
    }

    /**
     * Same test as the show methods, with no side effects. For example, switch on, nickname not
     * needed and icon needed gives true. Switch off gives false whatever the other two values are.
     */
    public static boolean checkIfNeedGuideSelfInfo() {
        boolean isOpen = PassportSpUtils.isOpenEditGuide();
        boolean isNeedNickname = PassportSpUtils.isNeedNickname();
        boolean isNeedIcon = PassportSpUtils.isNeedIcon();
        return isOpen && (isNeedNickname || isNeedIcon);
    }

    /**
     * When a listener is registered, it gets onSuccess(null) before the activity finishes.
     */
    public static void finishAndCallback(LiteAccountActivity liteAccountActivity) {
        IOnSelfInfoGuideListener onSelfInfoGuideListener = LoginFlow.get().getOnSelfInfoGuideListener();
        if (onSelfInfoGuideListener != null) {
            onSelfInfoGuideListener.onSuccess(null);
        }

        //关闭页面
        liteAccountActivity.finish();
        PassportLog.d(TAG, "enter showSelfIntroDialogForPaopao default, so finish");
    }

    public static void showTransparentGuidSelfInfo(LiteAccountActivity liteAccountActivity) {
        // With the switch off nothing happens: no page opens, the activity stays open and no
        // listener is called.
        if (PassportSpUtils.isOpenEditGuide()) {//编辑引导开关打开
            if (!PassportSpUtils.isNeedNickname() && !PassportSpUtils.isNeedIcon()) {
                //关闭页面
                finishAndCallback(liteAccountActivity);
            } else {
                //跳转到编辑昵称页面或者头像页面
                LiteTransparentUserInfo.Companion.showGuidPage(liteAccountActivity);
                PassportLog.d(TAG, "enter LiteEditInfoUINew");
            }
        }
    }

    public static void openLiteUpgradeNickPage(LiteAccountActivity liteAccountActivity) {
        //跳转到编辑昵称页面
        LiteSingleNicknameUI.show(liteAccountActivity, true);
        PassportLog.d(TAG, "enter LiteEditInfoUINew");

        // Stores the current time in milliseconds after the nickname page has been opened.
        PBSpUtil.saveUpgradeOldTime(System.currentTimeMillis());
    }
}
