/*
 * Recognises two login result codes that need extra checks. For P00950 it stores the encrypted uid
 * with a timestamp and opens the second-verify dialog. For P00951 it shows an intercept dialog
 * whose click runs the caller's end callback or switches to SMS login. The boolean result tells
 * the caller whether the code was consumed, so a false lets it fall back to its own handling.
 */
package pad.verify;

import android.view.View;

import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.passportsdk.utils.FontUtils;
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
     * With no end callback, a click on the intercept dialog falls back to changeAccount.
     */
    public static boolean handleSecondLoginCode(PBActivity activity, final String code, final String msg) {
        return handleSecondLoginCode(activity, code, msg, null);
    }

    /**
     * "P00950" 跳转二次验证页面
     * "P00951" 弹出拦截弹窗，点击后回调或切换账号
     * 返回 true 代表在该类中进行处理
     * <p>
     * endCallback 可以为空，为空时 使用默认的处理方式
     *
     * @param endCallback 为空时 默认处理
     */
    public static boolean handleSecondLoginCode(PBActivity activity, final String code, final String msg, SimpleEndCallback endCallback) {
        // Reports the code as not handled when the activity is unusable, so the caller still shows
        // its own message.
        if (!PBUtils.isActivityAvailable(activity)) {
            return false;
        }
        if ("P00950".equals(code)) {
            // 长辈模式下不做二次验证
            if (FontUtils.isElderModel()) {
                // In elder mode P00950 is not handled: nothing is saved and the caller's generic
                // handling runs.
                return false;
            }
            // The verify info is written before the dialog is shown.
            saveVerifyInfoByUid();
            // 跳转二次验证页面
            jumpToSecVerifyPage(activity);
            return true;
        } else if ("P00951".equals(code)) {
            // The listener captures activity and endCallback and reads them only when the user
            // clicks.
            PadSecondInterceptDialog.show(activity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != endCallback) {
                        endCallback.onEnd();
                    } else {
                        changeAccount(activity);
                    }
                }
            });
            return true;
        }
        return false;
    }


    /**
     * 跳转到二次验证验证页面
     */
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
     * 保存用户校验信息
     * 进行二次校验的用户，需要保存加密的用户id和时间
     */
    private static void saveVerifyInfoByUid() {
        PsdkLoginSecondVerifyBean bean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
        if (null == bean) {
            return;
        }
        // Stored as uidEnc, a comma and the current millis; for example, uidEnc x at 1000 ms gives
        // "x,1000". A null bean skips saving, and the caller still opens the dialog.
        String info = bean.getUidEnc() + "," + System.currentTimeMillis();
        PBLog.d("PsdkLoginSecondVerify", info);
        PBSP.saveKeyValue("TRIGGER_SECOND_VERIFY_USER_INFO", info, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * The codes here match the two branches of handleSecondLoginCode. The third-party login view
     * checks this first and, on true, delegates here and stops.
     */
    public static boolean isSecondVerifyCode(String code) {
        return "P00950".equals(code) || "P00951".equals(code);
    }

}
