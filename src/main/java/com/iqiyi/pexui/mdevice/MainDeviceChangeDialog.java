/*
 * Builds a bottom-anchored, full-width dialog that describes the account's main device and offers
 * a single action. The text and the button style depend on whether that device is this phone. The
 * constructor stores the device info and click listener, then inflates the layout, adjusts the
 * window and binds the views in that order. The action button runs the caller's listener and then
 * always closes the dialog.
 */
package com.iqiyi.pexui.mdevice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import psdk.view.PB;
import psdk.v.PTV;

public class MainDeviceChangeDialog extends Dialog {
    private ImageView closeIv;
    private PTV secondTitle;
    private PTV infoTv;
    private PB clickButton;
    private MdeviceInfoNew mdeviceInfoNew;

    private View.OnClickListener pbClick;

    /**
     * mdeviceInfoNew must be non-null, because initView reads it during construction.
     */
    public MainDeviceChangeDialog(Context context, int themeResId, MdeviceInfoNew mdeviceInfoNew, View.OnClickListener pbClick) {
        super(context, themeResId);
        this.mdeviceInfoNew = mdeviceInfoNew;
        this.pbClick = pbClick;
        initDialog(context);
    }

    private void initDialog(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.psdk_main_device_info_dialog, null);
        setContentView(rootView);
        // Runs after setContentView, so getWindow reflects the dialog's content when the
        // attributes are adjusted.
        initWindow();
        initView(rootView);
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // A fully transparent background, so only the inflated layout's own drawing is visible
            // around its edges.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    private void initView(View view) {
        closeIv = view.findViewById(R.id.psdk_main_device_dialog_close);
        secondTitle = view.findViewById(R.id.psdk_main_device_dialog_second_title);
        clickButton = view.findViewById(R.id.psdk_main_device_dialog_button);
        infoTv = view.findViewById(R.id.psdk_main_device_dialog_info);

        closeIv.setOnClickListener(v -> dismiss());

        String secondTitleStr = "";
        // Device type 1 means this phone is the main device: the button offers to turn that off.
        // Any other value shows the stored device name and offers to make this phone the main
        // device.
        if (mdeviceInfoNew.getDeviceType() == 1) {
            infoTv.setText("主设备可以设置信任设备、下线其他已登录设备，帮助您提升账号安全。");
            clickButton.setText("关闭主设备");
            clickButton.buildUnBindBtn(View.GONE);
            secondTitleStr = "当前账号主设备：本机";
        } else {
            secondTitleStr = "当前账号主设备：" + mdeviceInfoNew.getDevice();
            infoTv.setText("主设备可以设置信任设备、下线其他已登录设备，帮助您提升账号安全。建议将最常用的设备设为主设备。");
            clickButton.setText("将本机设置为主设备");
            clickButton.buildBindBtn(View.GONE);
        }
        secondTitle.setText(secondTitleStr);
        clickButton.setOnClickListener(this::clickAction);
    }

    /**
     * The listener runs before dismiss, so it still sees the dialog as showing. Without a listener
     * the button just closes the dialog.
     */
    private void clickAction(View v) {
        if (pbClick != null) {
            pbClick.onClick(v);
        }
        dismiss();
    }
}
