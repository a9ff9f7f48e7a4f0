/*
 * Handles two server error codes that call for an extra check after login on the pad UI. P00950
 * stores the verify bean's getUidEnc value with a timestamp and opens the second-verify dialog,
 * unless elder mode is on. P00951 shows an intercept dialog whose button runs the caller's
 * callback, or opens SMS login when there is none. The boolean result tells callers whether the
 * code was handled.
 */
package org.velreren.pad.verify;

import android.view.View;

import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.SimpleEndCallback;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.psdk.base.verify.PsdkLoginSecondVerifyBean;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.pad.dialog.PadSecondInterceptDialog;
import org.velreren.pad.dialog.PadSecondVerifyDialog;

public class PadLoginSecondVerify {

    /**
     * Overload without a callback, so the P00951 button always switches to SMS login.
     */
    public static boolean handleSecondLoginCode(final PBActivity activity, String errCode, String
            errMsg) {
        return handleSecondLoginCode(activity, errCode, errMsg, null);
    }

    @SuppressWarnings("all")
    public static boolean handleSecondLoginCode(final PBActivity activity, String errCode, String
            errMsg, SimpleEndCallback callback) {
        // An unavailable activity returns false and nothing is saved or shown.
        if (!PBUtils.isActivityAvailable(activity)) {
            return false;
        }
        if ("P00950".equals(errCode)) {
            // In elder mode P00950 returns false with nothing saved or shown, leaving the code
            // unhandled.
            if (FontUtils.isElderModel()) {
                return false;
            }
            // 触发二次校验
            saveVerifyInfoByUid();
            jumpToSecVerifyPage(activity);
            return true;
        } else if ("P00951".equals(errCode)) {
            PadSecondInterceptDialog.show(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is checked when the button is clicked, not when the dialog
                    // opens.
                    if (callback != null) {
                        callback.onEnd();
                    } else {
                        changeAccount(activity);
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    private static void jumpToSecVerifyPage(PBActivity activity) {
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }
        PadSecondVerifyDialog.show(activity);
    }

    private static void changeAccount(PBActivity activity) {
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }
        activity.openSmsLoginPage(null, false);
    }

    /**
     * 记录一下根据用户信息
     */
    private static void saveVerifyInfoByUid() {
        // Without a verify bean nothing is stored; otherwise the value has the form
        // "<getUidEnc>,<current millis>".
        PsdkLoginSecondVerifyBean verifyBean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
        if (verifyBean == null) {
            return;
        }

        String info = verifyBean.getUidEnc() + "," + System.currentTimeMillis();
        PBLog.d("PsdkLoginSecondVerify", info);

        PBSP.saveKeyValue(
                "TRIGGER_SECOND_VERIFY_USER_INFO",
                info,
                "com.iqiyi.passportsdk.SharedPreferences"
        );
    }

    /**
     * Matches exactly the two codes the handler acts on, so callers can test a code before
     * delegating.
     */
    public static boolean isSecondVerifyCode(String errCode) {
        return "P00950".equals(errCode) || "P00951".equals(errCode);
    }
}
