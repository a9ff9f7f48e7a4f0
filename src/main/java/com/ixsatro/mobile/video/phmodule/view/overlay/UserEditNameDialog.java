/*
 * Dialog pinned to the bottom of the screen that edits either a nickname or a signature in one
 * text field and passes the result to an IUserInfoEditListener. The caller constructs it with the
 * current value and a maximum length, calls setParams to choose the mode and hints, then calls
 * show, which opens the soft keyboard after a short delay. Each text change updates a
 * count-over-max label and the confirm button's selected state. Confirm validates by mode, reports
 * through setValue and dismisses; a failed check only shows a toast.
 */
package com.ixsatro.mobile.video.phmodule.view.overlay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

/**
 *  用户昵称弹出框
 */
public class UserEditNameDialog extends Dialog implements TextWatcher {
    private EditText et_user_name;
    private TextView tv_user_hint;
    private TextView tv_user_count;
    private TextView tv_user_edit;

    // 获取编辑后的值接口
    private IUserInfoEditListener iUserInfoEditListener;

    private Context context;

    // 接口返回的数据
    private String value;

    // 最大长度限制
    private int MAX_LENGTH;

    // 0-昵称 其他-签名
    private int type;


    /**
     * MAX_LENGTH bounds both the validation and the counter; value fills the field and is the
     * reference for rejecting unchanged text.
     */
    public UserEditNameDialog(Context context, IUserInfoEditListener iUserInfoEditListener, String value, int MAX_LENGTH) {
        super(context, R.style.App_AlertDialog);
        this.context = context;
        this.iUserInfoEditListener = iUserInfoEditListener;
        this.value = value;
        this.MAX_LENGTH = MAX_LENGTH;

        init();
    }

    public void init() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.modify_user_nickname, null);
        setContentView(view);

        // Anchors the window to the bottom edge at full width.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

        initView(view);
    }

    private void initView(View view) {
        et_user_name = (EditText) view.findViewById(R.id.et_user_name);
        et_user_name.setFocusable(true);
        et_user_name.setFocusableInTouchMode(true);
        // The watcher is added before the field is filled below, so setting the initial text
        // already updates the counter and the button.
        et_user_name.addTextChangedListener(this);

        tv_user_hint = (TextView) view.findViewById(R.id.tv_user_hint);
        tv_user_count = (TextView) view.findViewById(R.id.tv_user_count);
        tv_user_edit = (TextView) view.findViewById(R.id.tv_user_edit);
        tv_user_edit.setSelected(false);
        tv_user_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type stays 0, which selects the nickname rules, unless setParams sets another
                // value.
                if (type == 0) {// 0-昵称
                    editName();
                } else {
                    editSign();
                }
            }
        });

        if (!TextUtils.isEmpty(value)) {
            et_user_name.setText(value);
            et_user_name.setSelection(value.length());
        }

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back goes through the overridden dismiss so the keyboard is hidden as well;
                // returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 昵称
     */
    private void editName() {
        // Checks run in order and stop at the first failure, each with its own toast: network,
        // empty, under 3 characters, over MAX_LENGTH, unchanged, then Utils.checkUserName. Lengths
        // count UTF-16 chars, so with MAX_LENGTH 12 a 2-char name fails the minimum and a 13-char
        // name fails the maximum.
        boolean connected = RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext());
        if (!connected) {
            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
            return;
        }

        String result = et_user_name.getText().toString();
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint_d2));
            return;
        }

        if (result.length() < 3) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint4));
            return;
        }

        if (result.length() > MAX_LENGTH) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint6));
            return;
        }

        if (result.equals(this.value)) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint_d));
            return;
        }

        if (!Utils.checkUserName(result)) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint5));
            return;
        }

        if (iUserInfoEditListener != null) {
            iUserInfoEditListener.setValue(result);
        }

        dismiss();
    }

    /**
     * 签名
     */
    private void editSign() {
        // Runs the same checks as editName with different messages, and without the
        // Utils.checkUserName test.
        boolean connected = RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext());
        if (!connected) {
            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
            return;
        }

        String result = et_user_name.getText().toString();
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint_d2));
            return;
        }

        if (result.length() < 3) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint1));
            return;
        }

        if (result.length() > MAX_LENGTH) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint3));
            return;
        }

        if (result.equals(this.value)) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint_d));
            return;
        }

        if (iUserInfoEditListener != null) {
            iUserInfoEditListener.setValue(result);
        }

        dismiss();
    }

    /**
     * The keyboard and counter are set up only after super.show, because showInput bails out
     * unless the dialog is showing.
     */
    @Override
    public void show() {
        super.show();

        showInput();
        initData();
    }

    /**
     * @param type 0-昵称，1-个性签名。
     * @param edHint
     * @param tvHint
     * @param value
     */
    public void setParams(int type, String edHint, String tvHint, String value) {
        // Call before show; this sets the mode, the hints and the value that edits are compared
        // against, but does not change the field's text.
        this.type = type;
        // With no hint given, the current value becomes the field hint; if both are empty, the
        // layout's own hint stays.
        if (TextUtils.isEmpty(edHint)) {
            edHint = value;
        }

        if (!TextUtils.isEmpty(edHint)) {
            et_user_name.setHint(edHint);
        }

        tv_user_hint.setText(Utils.parseNull(tvHint));

        // Clears the confirm highlight when the field already holds the new value.
        if (value != null && value.equals(et_user_name.getText().toString())) {
            tv_user_edit.setSelected(false);
        }

        this.value = value;
    }

    /**
     * Only an empty field needs this, to show a count of 0; otherwise the watcher set the counter
     * when the text was filled.
     */
    private void initData() {
        if (TextUtils.isEmpty(et_user_name.getText().toString())) {
            setSurplusNum(et_user_name.getText().length());
        }
    }

    /**
     * Hides the soft keyboard before closing so it does not stay on screen after the dialog is
     * gone.
     */
    @Override
    public void dismiss() {
        // 隐藏软键盘
        InputMethodSoftUtils.hideSoftWare(context, et_user_name);

        super.dismiss();
    }

    // 显示软键盘
    public void showInput() {
        // The 100 ms delay gives the window time to appear before focus and the keyboard are
        // requested.
        et_user_name.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the dialog was closed during the delay, the keyboard is not opened.
                if (!isShowing()) {
                    return;
                }

                Logcat.e("UserEditNameDialog", "显示软键盘");
                et_user_name.requestFocus();// 设置光标
                // 打开软键盘
                InputMethodSoftUtils.showSoftWare(context, et_user_name);
            }
        }, 100);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        setSurplusNum(length);
        tv_user_edit.setSelected(length > 0);
    }

    /**
     * Receives the current length, shown against MAX_LENGTH; past the limit the user_edit_num2
     * string is used, e.g. 25 chars with MAX_LENGTH 20 formats "25" and "20" into it.
     */
    private void setSurplusNum(int surplusNum) {
        if (surplusNum > MAX_LENGTH) {
            tv_user_count.setText(Html.fromHtml(context.getString(R.string.user_edit_num2, String.valueOf(surplusNum), String.valueOf(MAX_LENGTH))));
        } else {
            tv_user_count.setText(Html.fromHtml(context.getString(R.string.user_edit_num, String.valueOf(surplusNum), String.valueOf(MAX_LENGTH))));
        }
    }
}
