/*
 * Centered, title-less dialog showing a celebration icon and a confirm button that dismisses it;
 * show and dismiss delegate to the wrapped Dialog.
 */
package com.iqiyi.pui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.dialog.EmotionalConstance;

public class RegisterSuccessDialog {

    private final Dialog dialog;

    public RegisterSuccessDialog(Context context) {
        View rootView = View.inflate(context, R.layout.psdk_register_success_dialog, null);
        TextView tv_confirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        QiyiDraweeView dialog_icon = (QiyiDraweeView)rootView.findViewById(R.id.dialog_icon);
        // The icon URI comes from EmotionalConstance for this context.
        dialog_icon.setImageURI(EmotionalConstance.getCelebrateIcon(context));
        dialog = new Dialog(context);
        // requestFeature must run before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
