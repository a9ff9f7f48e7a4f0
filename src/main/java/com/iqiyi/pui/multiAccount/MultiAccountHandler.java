/*
 * Handles the server reply to an account switch and chooses one of four outcomes. A non-empty
 * switch token leads to a login through the presenter with it. Code P00606 opens the SMS
 * verification dialog for the chosen account. A non-empty message is shown in a confirm dialog,
 * and any other reply is treated as a network failure. The chosen account is read from LoginFlow,
 * where MultiAccountDialog stored it when a row was tapped.
 */
package com.iqiyi.pui.multiAccount;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;

public class MultiAccountHandler {
    public static final String TAG = "MultiAccountHandler--->";

    private PBActivity mActivity;
    private IMultiAccountContract.IPresenter mPresenter;
    private String mRpage;

    public MultiAccountHandler(PBActivity activity, IMultiAccountContract.IPresenter presenter, String rpage) {
        mActivity = activity;
        mPresenter = presenter;
        mRpage = rpage;
    }

    public void onSwitchLogin(String code, String msg, String switchToken) {
        // With no activity there is nothing to show on, so the reply is only logged.
        if (mActivity == null) {
            PBLog.d(TAG, "onSwitchReturn becauseOf activity == null");
            return;
        }
        // The token is checked first, so a reply carrying a token logs in even if it also carries
        // code P00606 or a message.
        if (!PBUtils.isEmpty(switchToken)) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
            mPresenter.loginbyAuth(switchToken, new RequestCallback() {
                @Override
                public void onSuccess() {
                    mActivity.dismissLoadingBar();
                    MultiAccountResult.MultiAccount account = LoginFlow.get().getMultiAccount();
                    // Names the account that was switched to, or leaves the name blank if
                    // LoginFlow holds none. The activity is then closed.
                    String tip = String.format(mActivity.getString(R.string.psdk_use_account_login), account != null ? account.name : "");
                    PToast.toast(mActivity, tip);
                    mActivity.finish();
                }

                @Override
                public void onFailed(String code, String msg) {
                    mActivity.dismissLoadingBar();
                    // Shows the confirm dialog with no message or code on an auth failure. The
                    // callback's own code and msg are not passed on.
                    ConfirmDialog.show(mActivity, null, null, getRpage());
                }

                @Override
                public void onNetworkError() {
                    mActivity.dismissLoadingBar();
                    PBPingback.click("psprt_timeout", getRpage());
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            });
        } else if ("P00606".equals(code)) {
            // Marks phone verification with 4 before opening the SMS dialog. Phone and area code
            // fall back to empty strings when no account is stored.
            RegisterManager.getInstance().setVerifyPhone(4);
            MultiAccountResult.MultiAccount account = LoginFlow.get().getMultiAccount();
            String phone = (account != null) ? account.phone : "";
            String areaCode = (account != null) ? account.areaCode : "";
            MultiAccountSmsVerifyDialog multiAccountSmsVerifyDialog = new MultiAccountSmsVerifyDialog();
            multiAccountSmsVerifyDialog.show(30, phone, areaCode,
                    mActivity, "", true);
        } else if (!PBUtils.isEmpty(msg)) {
            // A server message is shown with its code. Only when both the token and the message
            // are empty is the timeout toast used.
            ConfirmDialog.show(mActivity, msg, code, getRpage());
        } else {
            PBPingback.click("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    private String getRpage() {
        return mRpage;
    }
}
