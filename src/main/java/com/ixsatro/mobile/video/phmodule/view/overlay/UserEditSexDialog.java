/*
 * Centred dialog with a non-cyclic wheel of three sex labels. The wheel is preselected from a code
 * string, and the chosen label text goes to an IUserInfoEditListener when the dialog is confirmed
 * while online. The wheel listener keeps sexValue in step with scrolling, and the confirm button
 * sends whatever sexValue holds.
 */
package com.ixsatro.mobile.video.phmodule.view.overlay;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  选择性别弹出框
 */
public class UserEditSexDialog extends Dialog {
    private WheelView wheelview;

    // 获取编辑后的值接口
    private IUserInfoEditListener iUserInfoEditListener;

    private Context context;

    // 接口返回的数据
    private String value;
    /**
     * Label text of the current wheel item, not a code; this is what the listener receives.
     */
    private String sexValue;

    /**
     * value is a code: "2" and "1" preselect items 1 and 2; anything else, including null, selects
     * item 0.
     */
    public UserEditSexDialog(Context context, IUserInfoEditListener iUserInfoEditListener, String value) {
        super(context, R.style.App_AlertDialog);
        this.context = context;
        this.iUserInfoEditListener = iUserInfoEditListener;
        this.value = value;

        init();
    }

    public void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.modify_user_sex, null, false);
        setContentView(view);

        getWindow().getAttributes().gravity = Gravity.CENTER;

        initView(view);
    }

    private void initView(View view) {
        wheelview = (WheelView) view.findViewById(R.id.wheelview);
        wheelview.setCyclic(false);
        // Index order matters: the preselection below and the label sent on confirm both rely on
        // position 0 being user_sex, 1 user_sex_w and 2 user_sex_m.
        final List<String> wheelList = new ArrayList<>();
        wheelList.add(context.getString(R.string.user_sex));
        wheelList.add(context.getString(R.string.user_sex_w));
        wheelList.add(context.getString(R.string.user_sex_m));
        wheelview.setAdapter(new ArrayWheelAdapter<>(wheelList));

        if ("2".equals(value)) {// 2-女
            wheelview.setCurrentItem(1);
            sexValue = wheelList.get(1);
        } else if ("1".equals(value)) {// 1-男
            wheelview.setCurrentItem(2);
            sexValue = wheelList.get(2);
        } else {
            // Example: a value of "0" or null selects index 0, and confirming without scrolling
            // sends the user_sex label.
            sexValue = wheelList.get(0);
        }

        wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Updated on each wheel selection, so confirm sends the last item the wheel
                // stopped on.
                sexValue = wheelList.get(index);
            }
        });

        View dialogCancelBut = view.findViewById(R.id.dialog_cancel_but);
        dialogCancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        View dialogSureBut = view.findViewById(R.id.dialog_sure_but);
        dialogSureBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, a toast appears and the dialog stays open without reporting.
                boolean connected = RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext());
                if (!connected) {
                    ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
                    return;
                }

                if (iUserInfoEditListener != null) {
                    iUserInfoEditListener.setValue(sexValue);
                }

                dismiss();
            }
        });
    }
}
