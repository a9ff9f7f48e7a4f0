/*
 * Turns an intent's integer "which" code and optional "msg" into one action, without setting a
 * content view of its own. The action is one of: show or dismiss a loading dialog, show a confirm
 * dialog, toast, open an account screen, or just finish. Each intent, through onCreate or
 * onNewIntent, runs the same doAction dispatch, and a created confirm dialog finishes the activity
 * when dismissed. The isDismissNormal flag lets a code-1 dismissal of the loading dialog leave the
 * activity open, while other dismissals close it.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.LoadingProgressDialog;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * 对法律风险，发送短信频繁等情况，弹出不同的dialog或toast
 */

public class VerificationPhoneActivity extends Activity {

    private Dialog dialog;
    private LoadingProgressDialog loadingProgressDialog;
    private String m_msg;
    /**
     * Set to true in dismissLoadingProgress to mark a requested dismissal, which the loading
     * dialog's listener checks before finishing.
     */
    private boolean isDismissNormal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        doAction(intent);
    }


    private void doAction(Intent intent) {
        // m_msg is replaced on every intent, and only code 4 reads it. A missing "which" is read
        // as -1 and finishes at once.
        int which = PsdkUtils.getIntExtra(intent, "which", -1);
        m_msg = PsdkUtils.getStringExtra(intent, "msg");
        if (which == -1) {
            finish();
            return;
        }
        showConcreteDialogOrToast(this, which);
        // Listeners are attached after the dispatch to whichever dialog fields are set at that
        // point. Code 1 nulls loadingProgressDialog, so no listener is attached in that case.
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }

        if (loadingProgressDialog != null) {
            loadingProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isDismissNormal) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both removes the transition on every finish, including those triggered by
        // dialog listeners.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog = null;
        loadingProgressDialog = null;
        m_msg = null;
    }

    /**
     * Code meanings: 0 shows loading, 1 dismisses it, 2 and 3 show confirm dialogs, 4 toasts msg
     * or a network-error text, 5 only finishes, and 6 opens the phone-binding screen. Any other
     * value does nothing and leaves the activity open.
     */
    public void showConcreteDialogOrToast(final Activity activity, int which) {
        if (which == 0) {
            String message = activity.getString(R.string.psdk_loading_wait);
            // The loading dialog is reused across intents; the back key can cancel it, but a touch
            // outside cannot.
            if (loadingProgressDialog == null) {
                loadingProgressDialog = new LoadingProgressDialog(activity);
            }
            if (loadingProgressDialog.getWindow() != null)
                loadingProgressDialog.getWindow().setGravity(Gravity.CENTER);
            loadingProgressDialog.setMessage(message);
            loadingProgressDialog.setCancelable(true);
            loadingProgressDialog.setCanceledOnTouchOutside(false);
            if (!PsdkUtils.isEmpty(message)) {
                loadingProgressDialog.setDisplayedText(message);
            }
            loadingProgressDialog.show();
        } else if (1 == which) {

            dismissLoadingProgress();
        } else if (2 == which) { // 对法律风险

            dialog = ConfirmDialog.showdialogWhenVerifyPhone(activity,
                    activity.getString(R.string.psdk_verification_phone_entrance_title),
                    activity.getString(R.string.psdk_verify_phone_by_law),
                    activity.getString(R.string.psdk_phone_my_account_cancel),
                    activity.getString(R.string.psdk_please_verify_phone),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click clears the passport origin flag and opens the account
                            // screen with the same 16 that code 6 passes to LiteAccountActivity.
                            LoginFlow.get().setFromPassport(false, 0);
                            PassportHelper.toAccountActivity(activity, 16, false, -1);
                        }
                    }, true);
        } else if (3 == which) { // 发送短信过于频繁提示

            dialog = ConfirmDialog.showdialogWhenVerifyPhone(activity,
                    activity.getString(R.string.psdk_frequent_operation_tip),
                    activity.getString(R.string.psdk_frequent_operation_try_later),
                    activity.getString(R.string.psdk_btn_OK), null, null, false);
        } else if (4 == which) {

            if (m_msg != null) {
                PToast.toast(activity, m_msg);
            } else {
                PToast.toast(activity, activity.getString(R.string.psdk_net_err));
            }
            finish();
        } else if (5 == which) {
            finish();
        } else if (6 == which) { // 绑定手机

            Bundle bundle = new Bundle();
            // rpage and block come from the login flow's S2 and S3 when S2 is set. Otherwise rpage
            // defaults to "passport" and block is left out.
            if (!PBUtils.isEmpty(LoginFlow.get().getS2())) {
                bundle.putString("rpage", LoginFlow.get().getS2());
                bundle.putString("block", LoginFlow.get().getS3());
            } else {
                bundle.putString("rpage", "passport");
            }
            LiteAccountActivity.show(this, 16, bundle);
            finish();
        }
    }

    private void dismissLoadingProgress() {
        // Does nothing when the loading dialog is absent or hidden, so a code 1 with nothing
        // showing leaves isDismissNormal unchanged.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            isDismissNormal = true;
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }
}
