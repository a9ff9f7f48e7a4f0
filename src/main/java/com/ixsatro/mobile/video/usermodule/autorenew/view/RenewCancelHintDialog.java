package com.ixsatro.mobile.video.usermodule.autorenew.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ixsatro.mobile.video.R;

/**
 * Shown instead of unbinding when the auto-renew was paid through Apple: such a subscription can
 * only be cancelled on the Apple device, so the dialog says so and closes on its button.
 */
public class RenewCancelHintDialog extends Dialog {

    public RenewCancelHintDialog(Context context) {
        super(context, R.style.App_AlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_renew_cancel_hint);
        // The button only closes the dialog; nothing is unbound from here.
        findViewById(R.id.tv_renew_cancel_hint_confirm).setOnClickListener(v -> dismiss());
    }
}
