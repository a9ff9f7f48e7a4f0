/*
 * Shows a centered two-button confirm dialog that cannot be dismissed by the back key or an
 * outside touch. The constructor stores the message, button labels and callbacks, and onCreate
 * inflates the layout and binds them. Any button click dismisses the dialog, then runs the yes or
 * no action. setContent changes the message only once onCreate has bound the text view.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain.overlay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

public class RainAndAnswerDialog extends Dialog {
    private Runnable yesAction;
    private Runnable noAction;
    private TextView mContent;
    private String content;
    private String yesButton;
    private String noButton;

    public RainAndAnswerDialog(Context context, String content, String yesButton, Runnable yesAction, String noButton, Runnable noAction) {
        super(context, R.style.App_AlertDialog);

        this.yesAction = yesAction;
        this.noAction = noAction;

        this.content = content;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // With back and outside touches disabled, the two buttons are the only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        //居中显示
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;

        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.app_dialog_confirm2, null, false);
        window.setContentView(dialogLayout);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the action runs. Any click that is not on the
                // sure button, meaning the cancel button, takes the no branch. A null action is
                // simply skipped.
                dismiss();
                if (view.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null) {
                        yesAction.run();
                    }
                } else {
                    if (noAction != null) {
                        noAction.run();
                    }
                }
            }
        };

        mContent = (TextView) dialogLayout.findViewById(R.id.dialog_title_tv);
        TextView sure = (TextView) dialogLayout.findViewById(R.id.dialog_sure_but);
        TextView cancel = (TextView) dialogLayout.findViewById(R.id.dialog_cancel_but);

        // A null or empty label falls back to the built-in default text for that button.
        sure.setText(TextUtils.isEmpty(yesButton) ? "确定" : yesButton);
        sure.setOnClickListener(onClickListener);
        cancel.setText(TextUtils.isEmpty(noButton) ? "取消" : noButton);
        cancel.setOnClickListener(onClickListener);
        mContent.setText(content);
    }

    /**
     * Before onCreate, mContent is still null, so this call is ignored and the constructor's
     * content is what gets shown.
     */
    public void setContent(String content) {
        if (mContent != null)
            mContent.setText(content);
    }
}
