/*
 * Turns a login response code into either a second-verification flow or a blocking dialog.
 * handleSecondLoginCode is the single entry point. For one code it first stores a verify record
 * through saveVerifyInfoByUid, then jumpToSecVerifyPage picks a destination from the runtime type
 * of the held activity. For the other code it shows a confirm dialog whose action either ends
 * through the caller's callback or switches account. Verify details come from the current bean in
 * PsdkLoginSecVerifyManager and are copied only when that bean exists.
 */
package com.iqiyi.pui.verify

import android.app.Activity
import android.os.Bundle

import com.iqiyi.passportsdk.login.LoginFlow
import com.iqiyi.passportsdk.utils.FontUtils
import com.iqiyi.passportsdk.utils.PassportLog
import com.iqiyi.psdk.base.db.PBSP
import com.iqiyi.psdk.base.login.PBLoginFlow
import com.iqiyi.psdk.base.login.SimpleEndCallback
import com.iqiyi.psdk.base.utils.PBLog
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager
import com.iqiyi.pui.account.PsdkNewAccountActivity
import com.iqiyi.pui.dialog.PBConfirmDialog
import com.iqiyi.pui.lite.LiteSecondVerifyGuideUI
import com.iqiyi.pui.login.mobile.MobileLoginHelper
import com.iqiyi.pui.util.PBUIHelper

import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.base.PBActivity
import org.velreren.android.video.ui.account.lite.LiteAccountActivity
import org.velreren.video.module.icommunication.Callback

class PsdkLoginSecondVerify(
    private val activity: PBActivity
){

    @JvmOverloads
    fun handleSecondLoginCode(code: String?, failMsg: String?, callback: SimpleEndCallback? = null): Boolean {
        if (!PBUtils.isActivityAvailable(activity)) {
            return false
        }
        if ("P00950" == code) {
            if (FontUtils.isElderModel()) {
                return false
            }
            saveVerifyInfoByUid()
            jumpToSecVerifyPage()
            return true
        }
        if ("P00951" == code) {
            PBPingback.show("viplgctrl_fbd")
            activity.let {
                // The dialog has an empty title and uses failMsg as its body. The cancel action is
                // an empty lambda, so only the right button leads anywhere.
                PBConfirmDialog.showWithRightGreenBtn(it, "", failMsg, activity.getString(R.string.psdk_btn_cancel), {}, activity.getString(R.string.psdk_account_primarydevice_chg_account), {
                    // A supplied callback fully replaces the account switch; changeAccount runs
                    // only when callback is null.
                    if (callback != null) {
                        callback.onEnd()
                    } else {
                        changeAccount()
                    }

                }, "")
            }
            return true
        }
        return false
    }

    private fun jumpToSecVerifyPage() {
        if (!PBUtils.isActivityAvailable(activity)) {
            return
        }
        // There are three destinations. LiteAccountActivity shows the guide UI in place.
        // PsdkNewAccountActivity starts the phone prefetch and then opens LiteAccountActivity. Any
        // other PBActivity jumps to page 6105 inside itself.
        if (activity is LiteAccountActivity || activity is PsdkNewAccountActivity) {
            PBUIHelper.hideSoftkeyboard(activity)
            if (activity is LiteAccountActivity) {
                jumpToLiteGuidePage(activity)
            }else{
                prefetchMobilePhone(activity)
                jumToLiteGuidePageSwitch(activity)
            }
        } else {
            // isCallCancel is reset before the in-activity jump. When no verify bean is available
            // the bundle stays empty, so page 6105 receives no uid, reason type or phone.
            PBLoginFlow.get().isCallCancel = false
            val bean = PsdkLoginSecVerifyManager.getVerifyBean()
            val bundle = Bundle()
            if (bean != null) {
                bundle.putString("SECOND_VERIFY_UID_ENC", bean.getUidEnc())
                bundle.putInt("SECOND_VERIFY_REASON_TYPE", bean.getReasonType())
                bundle.putString("phoneNumber", bean.getPhone())
            }
            activity.jumpToPageId(6105, true, false, bundle)
        }
    }

    private fun jumToLiteGuidePageSwitch(activity: Activity) {
        // isFromUpBack is set on the shared PBLoginFlow before LiteAccountActivity is shown with
        // 67. rpage and block are copied from that flow's s2 and s3.
        PBLoginFlow.get().isFromUpBack = true
        val param = Bundle()
        param.putBoolean("CLEAR_CALLBACK", false)
        param.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false)
        param.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1)
        param.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "")
        param.putString("rpage", PBLoginFlow.get().s2)
        param.putString("block", PBLoginFlow.get().s3)
        LiteAccountActivity.show(activity, 67, param)
    }

    private fun prefetchMobilePhone(activity: Activity) {
        // Prefetch starts only when the mobile SDK is enabled for LoginFlow's s2 and no earlier
        // prefetch has succeeded. Its result is only logged, and jumpToSecVerifyPage proceeds as
        // soon as this call returns, not from the callback.
        if (MobileLoginHelper.isMobileSdkEnable(activity, LoginFlow.get().s2) && !MobileLoginHelper.isMobilePrefechSuccess()) {
            MobileLoginHelper.prefetchMobilePhone(activity, object : Callback<String?>() {
                override fun onSuccess(data: String?) {
                    PassportLog.d("PsdkLoginSecondVerify", "MobileLoginHelper.prefetchMobilePhone")
                }

            }, "review_login", true)
        }
    }

    private fun jumpToLiteGuidePage(mActivity: LiteAccountActivity) {
        LiteSecondVerifyGuideUI.show(mActivity)
    }

    private fun changeAccount() {
        // Does nothing when the activity is no longer available; otherwise it jumps to page 6104
        // with no bundle.
        if (!PBUtils.isActivityAvailable(activity)) {
            return
        }
        activity.jumpToPageId(6104, true, false, null)
    }

    private fun saveVerifyInfoByUid() {
        // The stored value has the form "uidEnc,millis", for example "abc,123" for uid abc at time
        // 123. With no verify bean, Kotlin's nullable string concatenation makes the first part
        // the text "null".
        val info = PsdkLoginSecVerifyManager.getVerifyBean()?.getUidEnc() + ',' + System.currentTimeMillis()
        PBLog.d("PsdkLoginSecondVerify", info)
        PBSP.saveKeyValue("TRIGGER_SECOND_VERIFY_USER_INFO", info,"com.iqiyi.passportsdk.SharedPreferences")
    }

}
