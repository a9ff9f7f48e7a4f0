/*
 * Finishes a registration: it confirms the registration on the server, then logs in with the
 * register auth cookie and sends each failure to a page, a dialog or a toast. confirmRegister is
 * the entry point. Its success leads to obtainUserInfo, while one failure code enters the
 * secondary-check path. That path reads the stored check result and either logs in, opens the
 * slider inspection or shows a blocking dialog. Tokens, the cookie and the flags come from the
 * LoginFlow, PBLoginFlow and RegisterManager singletons, not from arguments. Many end states call
 * checkFinish, which closes the activity only for an outer login.
 */
package com.iqiyi.pui.login.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.IPassportExtraUI;
import com.iqiyi.pui.PassportExtraUI;
import com.iqiyi.pui.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class RegisterLoginHelper {

    private static final String TAG = "RegisterLoginHelper--->";

    /**
     * Created eagerly when the class loads, and the private constructor leaves getInstance as the
     * only way to reach it.
     */
    private static final RegisterLoginHelper ourInstance = new RegisterLoginHelper();

    public static RegisterLoginHelper getInstance() {
        return ourInstance;
    }

    private RegisterLoginHelper() {
    }

    /**
     * Shows the loading bar, then sends the confirm token and the inspect help token. Every
     * callback dismisses the bar first, so it never outlives the request.
     */
    public void confirmRegister(final PBActivity activity) {
        PassportLog.d(TAG, "confirm register");
        activity.showLoginLoadingBar(null);
        String token = LoginFlow.get().getRegisterConfirmToken();
        String helpToken = RegisterManager.getInstance().getInspectHelpToken();
        RegisterManager.getInstance().userRegisterConfirm(token, helpToken, new RequestCallback() {

            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                String authcookie = LoginFlow.get().getRegisterAuthcookie();
                // true marks the account as new, and obtainUserInfo passes that on to the login
                // call and to PBLoginFlow.
                obtainUserInfo(activity, true, authcookie);
            }

            @Override
            public void onFailed(String code, String reason) {
                activity.dismissLoadingBar();
                // Each known code takes its own route. P00223 goes to the secondary check, which
                // depends on the check result that LoginFlow already holds.
                if ("P00223".equals(code)) {
                    onSecondVerify(activity, "", "", true);
                } else if("P00807".equals(code)) {
                    // Both flags are set before the jump so the target page starts in third-party,
                    // non-password mode.
                    LoginFlow.get().setThirdpartyLogin(true);
                    LoginFlow.get().setPwdLogin(false);
                    activity.jumpToPageId(6000, false, false, null);
                } else if("P00908".equals(code)){
                    PassportHelper.showLoginProtectPage(activity, reason, activity.getRpage());
                } else if("P00801".equals(code)){
                    activity.jumpToPageId(6001, false, false, null);
                } else {
                    // Here reason is passed before code, as in the login failure dialog below.
                    ConfirmDialog.show(activity, reason, code, "", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            checkFinish(activity);
                        }
                    });
                }
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                // Unlike the other failures, no dialog is shown, so checkFinish runs at once after
                // the toast.
                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
                checkFinish(activity);
            }
        });
    }

    /**
     * Null does nothing, and a non-outer login leaves the user on the current page.
     */
    private void checkFinish(Activity activity){
        if(activity != null) {
            if(LoginFlow.get().isFromOuterLogin()){
                activity.finish();
            }
        }
    }

    /**
     * Logs in with the given cookie and ends the flow. Each callback first checks that the
     * activity is still available, because the reply can arrive after it has been closed.
     */
    private void obtainUserInfo(final PBActivity activity, final boolean isNewuser, final String authcookie) {
        activity.showLoginLoadingBar(null);

        PL.loginByAuthReal(authcookie, true, LoginFlow.get().getThirdBtype(), isNewuser, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!PBUtils.isActivityAvailable(activity)) {
                    return;
                }
                activity.dismissLoadingBar();

                // TAG itself is stored as the last login way.
                UserBehavior.setLastLoginWay(TAG);
                PBLoginFlow.get().setNewUser(isNewuser);
                PToast.toast(activity, R.string.psdk_phone_my_account_reg_success);
                // An outer login stops here and closes the activity, skipping both the self-intro
                // dialog and the normal post-login logic.
                if(LoginFlow.get().isFromOuterLogin()){
                    checkFinish(activity);
                    return;
                }
                IPassportExtraUI ui = PassportExtraUI.get();
                // The self-intro dialog appears only for a portrait, non-degraded
                // LiteAccountActivity whose UI enables it, with no edit-page jump pending. Any one
                // of these failing runs the normal post-login logic instead.
                if (activity.isLandscapeMode() || activity.isDegrade()
                        || !(activity instanceof LiteAccountActivity)
                        || !ui.showSelfIntroLite()
                        || PBLoginFlow.get().isJumpEditPage()) {
                    activity.doLogicAfterLoginSuccess();
                } else {
                    ui.showSelfIntroDialog((LiteAccountActivity) activity);
                }
            }

            @Override
            public void onFailed(String code, String reason) {
                if (!PBUtils.isActivityAvailable(activity)) {
                    return;
                }
                activity.dismissLoadingBar();
                // Records a failed click with the server's code before the dialog is shown.
                PBPingback.appendClickPingback(activity.getRpage(), false, code);
                ConfirmDialog.show(activity, reason, code, activity.getRpage(), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        checkFinish(activity);
                    }
                });
            }

            @Override
            public void onNetworkError() {
                if (!PBUtils.isActivityAvailable(activity)) {
                    return;
                }
                activity.dismissLoadingBar();
                // A network error is logged as a timeout click on the current page.
                PBPingback.click("psprt_timeout", activity.getRpage());
                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
                checkFinish(activity);
            }
        });
    }

    private void onSecondVerify(final PBActivity activity, final String url, final String fallbackUrl, final boolean isMobileLogin) {
        handleSecondVerify(activity);
    }

    private void handleSecondVerify(final PBActivity activity) {
        // Null means no check result was stored, and then nothing further happens after the
        // loading bar was dismissed.
        CheckEnvResult result = LoginFlow.get().getSecondaryCheckEnvResult();
        if (result == null) {
            return;
        }
        int level = result.getLevel();
        // Levels run from 1 to 3: 1 logs in directly, 2 needs the slider check, 3 blocks, and
        // any other value does nothing.
        switch (level) {
            case 1:
                onLevel1SecondVerify(activity);
                break;
            case 2:
                onLevel2SecondVerify(activity, result.getAuthType());
                break;
            case 3:
                showForbidPage(activity);
                break;
            default:
                break;
        }

    }

    private void onLevel1SecondVerify(final PBActivity activity) {
        // Level 1 takes the same path as a direct confirm success: the register cookie, with the
        // user marked as new.
        String authCookie = LoginFlow.get().getRegisterAuthcookie();
        obtainUserInfo(activity, true, authCookie);
    }

    private void onLevel2SecondVerify(final PBActivity activity, int authType) {
        jumpToSlidePage(activity);
    }

    private void jumpToSlidePage(final PBActivity activity) {
        String token2 = RegisterManager.getInstance().getInspectToken2();
        // The help token is cleared before the slider inspection opens with token2.
        RegisterManager.getInstance().setInspectHelpToken(null);
        PassportHelper.toSlideInspection(activity, null, 30003, token2, 37, "");
    }

    private void showForbidPage(final PBActivity activity) {
        // Level 3 only informs the user, and dismissing the dialog runs checkFinish.
        ConfirmDialog.show(activity, activity.getString(R.string.psdk_inspect_pwd_level3),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        checkFinish(activity);
                    }
                });
    }

}
