/*
 * Modal dialog with cancel and confirm buttons that reports the tapped button to an optional
 * listener and then dismisses itself. onCreate inflates the layout and sets up the window:
 * centred, 270 dp wide converted to pixels, dimmed by 0.5 behind, with a transparent background.
 * The back key and outside touches cannot close it. The listener can be set at any time before a
 * click; without one, a tap only dismisses.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rights;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.components.player.entity.AccountValidityBean;

/**
 * 兑换引导注册结果框
 */
public class ExchangeAccountDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    public void setOnExchangeAccountDialogListener(OnExchangeAccountDialogListener l) {
        this.mOnExchangeAccountDialogListener = l;
    }

    private OnExchangeAccountDialogListener mOnExchangeAccountDialogListener;

    public ExchangeAccountDialog(Context context) {
        // A theme id of 0 makes Dialog use its default dialog theme.
        this(context, 0);
    }

    public ExchangeAccountDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * 初始化确定取消框
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pe_layout_dialog_exchange_account, null, false);
        Window window = getWindow();
        // Clears the decor view's padding so the inflated layout fills the window width set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Converts 270 dp to pixels for the current screen density, so the dialog has the same
        // physical width on every device.
        layoutParams.width = PEScreenUtils.INSTANCE.dip2px(mContext, 270);
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(view);
        // With cancelling disabled, the two buttons are the user's only way out, so each user
        // dismissal goes through onSure or onCancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView dialog_msg_tv = view.findViewById(R.id.dialog_msg_tv);
        TextView dialog_cancel_tv = view.findViewById(R.id.dialog_cancel_tv);
        TextView dialog_sure_tv = view.findViewById(R.id.dialog_sure_tv);
        dialog_cancel_tv.setOnClickListener(this);
        dialog_sure_tv.setOnClickListener(this);

    }

    public void setData(AccountValidityBean.Button mButton) {

    }

    @Override
    public void onClick(View v) {
        // Library R ids are not compile-time constants, so they are compared with if/else rather
        // than used as switch cases.
        int id = v.getId();
        if (id == R.id.dialog_cancel_tv) {
            if (mOnExchangeAccountDialogListener != null) {
                // The listener runs before dismiss, while the dialog is still showing.
                mOnExchangeAccountDialogListener.onCancel();
            }
            this.dismiss();

        } else if (id == R.id.dialog_sure_tv) {
            if (mOnExchangeAccountDialogListener != null) {
                mOnExchangeAccountDialogListener.onSure();
            }
            this.dismiss();

        }
    }

    /**
     * 确定、取消的监听
     *
     */
    public interface OnExchangeAccountDialogListener {
        /**
         * 确定按钮回调
         */
        void onSure();

        /**
         * 取消按钮回调
         */
        void onCancel();
    }


}
