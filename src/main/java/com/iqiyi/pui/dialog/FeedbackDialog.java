/*
 * Shows a modal dialog that asks for a phone number. On submit, a non-empty entry is passed with
 * the activity to FeedbackManager to be sent. The input field is looked up in showDialog and
 * stored in a field, so getPhoneNumber works only after showDialog has run.
 */
package com.iqiyi.pui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.iqiyi.passportsdk.feedback.FeedbackManager;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.dialog.AlertDialog2;

/**
 * 意见反馈弹窗
 */
public class FeedbackDialog {

    /**
     * Reassigned on every showDialog call, so it always points at the input of the most recent
     * dialog.
     */
    private EditText mPhoneNumEditTex;

    // 发送Passport反馈消息
    private void sendPassportFeedback(Context context, String number) {
        FeedbackManager.getInstance().sendFeedbackToRemote(context, number);
    }

    private String getPhoneNumber() {
        return mPhoneNumEditTex.getText().toString();
    }

    public void showDialog(final Activity activity) {
        final View rootView = LayoutInflater.from(activity).inflate(R.layout.psdk_feedback_dialog, null);
        mPhoneNumEditTex = rootView.findViewById(R.id.psdk_et_phone_num);
        new AlertDialog2.Builder(activity)
                .setTitle(R.string.psdk_phone_my_account_login_problem_title)
                .setContentView(rootView)
                .setNegativeButton(R.string.psdk_phone_my_account_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.psdk_phone_my_account_login_problem_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = getPhoneNumber();
                        // Auto-dismiss is turned off below, so empty input leaves the dialog open
                        // for the user to type a number. The length check does not trim, so input
                        // made only of spaces is sent.
                        if (name.length() != 0) {
                            dialog.dismiss();
                            sendPassportFeedback(activity, name);
                        }
                    }
                })
                .setAutoDismiss(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }
}
