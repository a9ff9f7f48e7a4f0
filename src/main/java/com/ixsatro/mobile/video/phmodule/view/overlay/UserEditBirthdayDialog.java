/*
 * Shows a centred year-month-day picker for a birthday, preselected from the given date string and
 * limited to 1 January 1900 through now. The caller's OnTimeSelectListener is handed straight to
 * the picker, so confirming while connected makes returnData deliver the chosen date to it; cancel
 * only dismisses. The constructor builds everything, and show displays it.
 */
package com.ixsatro.mobile.video.phmodule.view.overlay;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.Calendar;

/**
 *  选择生日弹出框
 */
public class UserEditBirthdayDialog {

    private TimePickerView pvTime;

    // 获取编辑后的值接口
    private OnTimeSelectListener onTimeSelectListener;

    private Context context;

    // 接口返回的数据
    private String value;

    /**
     * value is read once in initView to preset the wheels; later changes to the field have no
     * effect.
     */
    public UserEditBirthdayDialog(Context context, OnTimeSelectListener onTimeSelectListener, String value) {
        this.context = context;
        this.onTimeSelectListener = onTimeSelectListener;
        this.value = value;

        initView();
    }

    private void initView() {
        Calendar selectedDate = Calendar.getInstance();
        // An empty value leaves today selected; otherwise TimeUtils converts the string to epoch
        // milliseconds.
        if (!TextUtils.isEmpty(value)) {
            long longTime = TimeUtils.convertStringDateToLong(value);
            selectedDate.setTimeInMillis(longTime);
        }

        // 可选范围：1900-01-01 至今
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January; only year, month and day are set, and
        // the time of day is kept from now.
        startDate.set(1900, 0, 1);
        // The range ends at the current moment, so no future date can be picked.
        Calendar endDate = Calendar.getInstance();

        // The buttons in the custom layout provide confirm and cancel; confirm reaches the
        // caller's listener only through returnData.
        Dialog dialog = (pvTime = new TimePickerBuilder(context, onTimeSelectListener).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.modify_user_birthday, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.dialog_cancel_but).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.dismiss();
                    }
                });

                v.findViewById(R.id.dialog_sure_but).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Offline, the toast is shown and the dialog stays open without reporting
                        // a date.
                        boolean connected = RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext());
                        if (!connected) {
                            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
                            return;
                        }

                        // returnData sends the wheel date to the listener before dismiss closes
                        // the dialog.
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
            }
        }).setContentTextSize(20).setType(new boolean[]{true, true, true, false, false, false}) // 年月日时分秒 的显示与否
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.6f).setTextXOffset(0, 0, 0, 40, 0, -40).isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(context.getResources().getColor(R.color.color_CC)).isDialog(true).build()).getDialog();


        // Centres the content with no side margins, and gives the window the standard dialog
        // animation and a 50% dim.
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(android.R.style.Animation_Dialog); // 修改动画样式
                dialogWindow.setGravity(Gravity.CENTER); // 居中显示
                dialogWindow.setDimAmount(0.5f); //设置灰度
            }
        }
    }

    public void show() {
        if (pvTime != null) {
            pvTime.show();
        }
    }
}
