/*
 * Shows a centred, fixed-height prompt with a cancel button and a confirm button. The constructor
 * builds everything, so the dialog is ready to show() as soon as it is created. Confirm opens a
 * fixed in-app URI through BaseViewUtils and then closes; cancel only closes.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

/**
 * @description  充值提示
 */
public class ChongZhiDialog extends Dialog {

    private TextView dialogCancelBut;
    private TextView dialogSureBut;

    public ChongZhiDialog(Context context) {
        super(context, R.style.App_AlertDialog);
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        // Back presses and outside taps are both disabled, so the two buttons are the only ways to
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The view is inflated without a parent because the window becomes its parent. The content
        // must be set before initView, since the button lookups search the window's content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chong_zhi_item,null,false);
        window.setContentView(view);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Only the height is forced, to 127dp; the width is left to the style and the layout.
        int height = ScreenUtils.dip2px(getContext(), 127);
        params.height = height;

        // Zeroing the decor padding lets the content fill the window edge to edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

        // Listeners are attached after the lookup; in the other order the button fields would
        // still be null.
        initView();
        setLisenner();
    }

    private void setLisenner(){
        dialogCancelBut.setOnClickListener(v -> {
            dismiss();
        });

        dialogSureBut.setOnClickListener(v -> {
            BaseViewUtils.intentToJumpUri(getContext(), "xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");
            dismiss();
        });
    }

    private void initView(){
        dialogCancelBut = findViewById(R.id.dialog_cancel_but);
        dialogSureBut = findViewById(R.id.dialog_sure_but);
    }


}
