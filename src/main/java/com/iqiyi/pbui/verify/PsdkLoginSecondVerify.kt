/*
 * Turns two login error codes into follow-up UI on the given activity and returns true when it has
 * handled the code. P00950, unless elder mode is on, stores the getUidEnc value with the current
 * time in shared preferences, then opens page 6105. P00951 shows a confirm dialog whose right
 * button either runs the caller's callback or opens page 6104. Every path checks first that the
 * activity is still available.
 */
package com.iqiyi.pbui.verify

import android.view.View

import com.iqiyi.pui.dialog.PBConfirmDialog
import com.iqiyi.psdk.base.db.PBSP
import com.iqiyi.passportsdk.utils.FontUtils
import com.iqiyi.psdk.base.login.PBLoginFlow
import com.iqiyi.psdk.base.login.SimpleEndCallback
import com.iqiyi.psdk.base.utils.PBLog
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager

import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.base.PBActivity

class PsdkLoginSecondVerify(private val activity: PBActivity) {

    fun handleSecondLoginCode(code: String?, failMsg: String?): Boolean {
        // With no callback, the P00951 dialog's right button falls back to changeAccount.
        return handleSecondLoginCode(code, failMsg, null)
    }

    // 处理二次认证相关错误码，已处理返回true
    fun handleSecondLoginCode(code: String?, failMsg: String?, callback: SimpleEndCallback?): Boolean {
        // Checked before any code, so an unusable activity gets false and no dialog or navigation.
        if (!PBUtils.isActivityAvailable(activity)) return false
        if ("P00950" == code) {
            // 长辈模式下不处理
            if (FontUtils.isElderModel()) {
                return false
            } else {
                /**
                 * 存储uid和时间后跳转二次验证界面
                 */
                saveVerifyInfoByUid()
                jumpToSecVerifyPage()
                return true
            }
        } else if ("P00951" == code) {
            PBPingback.show("viplgctrl_fbd")
            PBConfirmDialog.showWithRightGreenBtn(activity, "", failMsg, activity.getString(R.string.psdk_btn_cancel),
                View.OnClickListener { },
                activity.getString(R.string.psdk_account_primarydevice_chg_account),
                View.OnClickListener {
                    if (callback != null) {
                        callback.onEnd()
                    } else {
                        changeAccount()
                    }
                }, "")
            return true
        }
        // Any other code, null included, is left for the caller to handle.
        return false
    }

    private fun jumpToSecVerifyPage() {
        if (!PBUtils.isActivityAvailable(activity)) return
        // Clears the login flow's cancel flag before navigating to the verify page.
        PBLoginFlow.get().setCallCancel(false)
        activity.jumpToPageId(6105, true, false, null)
    }

    private fun changeAccount() {
        if (!PBUtils.isActivityAvailable(activity)) return
        activity.jumpToPageId(6104, true, false, null)
    }

    private fun saveVerifyInfoByUid() {
        val bean = PsdkLoginSecVerifyManager.getVerifyBean()
        // The stored value is "<getUidEnc>,<millis>", such as "abc,123"; with no verify bean, the
        // left part is the text null.
        val ss = bean?.getUidEnc() + "," + System.currentTimeMillis()
        PBLog.d("PsdkLoginSecondVerify", ss)
        PBSP.saveKeyValue("TRIGGER_SECOND_VERIFY_USER_INFO", ss, "com.iqiyi.passportsdk.SharedPreferences")
    }
}
