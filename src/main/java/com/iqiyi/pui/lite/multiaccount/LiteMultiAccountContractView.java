/*
 * Handles the multi-account result after a login by showing an account selection dialog or going
 * straight to a post-login guide step. popSelectBox is the entry point. The dialog's cancel button
 * leads into the same guide step, and the handler created with the dialog serves later
 * onSwitchLogin calls. The guide step tries its branches in a fixed order and acts on the first
 * match only. It clears stored risk info in every case.
 */
package com.iqiyi.pui.lite.multiaccount;

import android.view.View;

import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.PassportLoginUI;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.multiAccount.MultiAccountDialog;
import com.iqiyi.pui.multiAccount.MultiAccountHandler;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.dialog.JumpToVipManager;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.pad.DialogLoginActivity;

/**
 * 青春版多账号加载UI处理类
 */
public class LiteMultiAccountContractView implements IMultiAccountContract.IView {
    private final PBActivity mActivity;
    private MultiAccountDialog mMultiAccountDialog;
    private MultiAccountHandler mMultiAccountHandler;

    public LiteMultiAccountContractView(PBActivity activity) {
        mActivity = activity;
    }

    @Override
    public void popSelectBox(MultiAccountResult multiAccountResults) {
        PassportLog.d("MultiAccountBack", "dismissLoadingBar");
        mActivity.dismissLoadingBar();
        // Only a recommended result shows the dialog; a null or non-recommended result goes
        // straight to the guide step.
        if(multiAccountResults != null && multiAccountResults.isRecommend) {
            mMultiAccountDialog = new MultiAccountDialog();
            mMultiAccountDialog.setOnCanclClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideAfterMultiAccout();
                }
            });
            mMultiAccountDialog.setData(mActivity.getMultiAccountPresenter(), multiAccountResults);
            mMultiAccountDialog.show(mActivity.getSupportFragmentManager(), "multiAccount");
            // mMultiAccountHandler is assigned only here, so onSwitchLogin must follow a
            // recommended popSelectBox.
            mMultiAccountHandler = new MultiAccountHandler(mActivity, mActivity.getMultiAccountPresenter(), "");
        } else {
            guideAfterMultiAccout();
        }
    }

    @Override
    public void onSwitchLogin(String phoneNumber, String areaCode, String authcookie) {
        mMultiAccountHandler.onSwitchLogin(phoneNumber, areaCode, authcookie);
    }

    private void guideAfterMultiAccout(){
        // Only the first matching branch acts; the new-user dialog and user-info branches leave
        // the activity open, and the others finish it.
        if(JumpToVipManager.matchGetOneDayVipDialog()){
            JumpToVipManager.openGetOneDayVipDialog(mActivity);
            endLogin(mActivity);
        } else if ("diy_scene_1".equals(PBLoginFlow.get().getS2()) && PBUtils.isUndertakeAfterLogin()) {
            PB.client().sdkLogin().doUnderTakeAfterLogin(mActivity, "diy_scene_1", "diy_scene_1");
            endLogin(mActivity);
        } else if (matchSecondChangeUser()) {
            // Saving the trigger time makes isMatchTriggerTime false for the next three days, so
            // this branch cannot fire again until then.
            PBSP.saveKeyValue("second_verify_login_dialog_last_trigger_time", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
            PB.client().sdkLogin().doUnderTakeAfterLogin(mActivity, "viploginctrl_conv", "vipctrl_click");
            endLogin(mActivity);
        } else if ("start_reviewLogin".equals(PBLoginFlow.get().getS2()) && PBUtils.isUndertakeAfterLogin()) {
            PB.client().sdkLogin().doUnderTakeAfterLogin(mActivity, PBLoginFlow.get().getS2(), PBLoginFlow.get().getS3());
            // S2 and S3 are cleared after use, so the review scene no longer matches this check.
            PBLoginFlow.get().setS2("");
            PBLoginFlow.get().setS3("");
            endLogin(mActivity);
        } else if ((mActivity instanceof LiteAccountActivity || mActivity instanceof DialogLoginActivity) && PBUtils.isUndertakeAfterLogin()) {
            PB.client().sdkLogin().doUnderTakeAfterLogin(mActivity, PBLoginFlow.get().getS2(), PBLoginFlow.get().getS3());
            endLogin(mActivity);
        } else if (mActivity instanceof LiteAccountActivity && newUserGuideInfo()) {
            LiteAccountActivity liteAccountActivity = (LiteAccountActivity) mActivity;
            PassportLoginUI.get().showNewUserDialog(liteAccountActivity);
        } else if (mActivity instanceof LiteAccountActivity && PBUtils.guideLiteInfoPage()) {
            LiteAccountActivity liteAccountActivity = (LiteAccountActivity) mActivity;
            liteAccountActivity.jumpToUserInfoPage(liteAccountActivity);
        } else {
            FingerLoginHelper.showFingerGuideDialog(mActivity, false);
            endLogin(mActivity);
        }

        // 登录结束，清除安全信息
        PBSpUtil.clearRiskInfo();
        PBLog.d("guideAfterMultiAccout", "endLogin(mActivity)");
    }

    // 新用户首登引导弹窗
    public boolean newUserGuideInfo() {
        // True only in portrait, for a new user, with the lite self-introduction enabled, and when
        // the flow has not already jumped to the edit page.
        boolean hasSelfInfo = !mActivity.isLandscapeMode() &&
                PBSpUtil.isNewUser() &&
                PassportLoginUI.get().showSelfIntroLite();
        //如果已经是跳到编辑页面了，就不再弹自我介绍页面
        return hasSelfInfo && !PBLoginFlow.get().isJumpEditPage();
    }

    /**
     * 第二次验证弹窗命中
     *
     * @return
     */
    public boolean matchSecondChangeUser() {
        // A comma-separated list of excluded S2 sources; e.g. "a,b" with S2 "b" returns false.
        String transfer = PBSP.getValue("do_not_second_verify_dialog_guide_src", "", "com.iqiyi.passportsdk.SharedPreferences");
        String s2 = PBLoginFlow.get().getS2();
        if (!PBUtils.isEmpty(s2) && s2.startsWith("interact_")) {
            return false;
        }
        if(!PBUtils.isEmpty(transfer) && !PBUtils.isEmpty(s2)) {
            String[] dns = transfer.split(",");
            for (String dn : dns) {
                if(s2.equals(dn)) {
                    return false;
                }
            }
        }

        // Past the exclusions, isSecondVerifyTransfer must hold, and both the last show time and
        // the last trigger time must be over three days old.
        return PBUtil.isSecondVerifyTransfer() && isMatchShowTime() && isMatchTriggerTime();
    }

    /**
     * 判断是否满足距离上次弹窗超过3天
     *
     * @return true 是
     */
    private static boolean isMatchShowTime() {
        long lastShowTime = SharedPreferencesFactory.get(PB.app(), "second_verify_login_dialog_last_show_time", 0L);
        // 259200000 ms is 3 × 24 × 3600 × 1000, three days; the default 0 passes. Math.abs also
        // counts a clock set back by more than three days.
        return Math.abs(System.currentTimeMillis() - lastShowTime) > 259200000L;
    }

    private static boolean isMatchTriggerTime() {
        // The same three-day test, on the trigger time saved by the guide branch, read through
        // PBSP.
        long mLastTriggerTime = PBSP.getValue("second_verify_login_dialog_last_trigger_time", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        return Math.abs(System.currentTimeMillis() - mLastTriggerTime) > 259200000L;
    }

    private void endLogin(PBActivity activity) {
        // An activity that is already finishing is left alone, so a second call does nothing.
        if (activity != null && !activity.isFinishing()) {
            PBLog.d("guideAfterMultiAccout","activity.finish()");
            activity.finish();
        }
    }
}
