/*
 * Collects a group chat name in a bottom-anchored input dialog that holds at most 10 characters.
 * onCreateDialog builds the window, hides the unrelated input widgets and wires the text watcher
 * and the send button. afterTextChanged keeps the remaining-characters counter and the send
 * button's state in step with the text. A send click runs checkContent, which trims and validates
 * the name and passes it to SendListener without dismissing the dialog. show and dismiss wrap the
 * DialogFragment calls so that a destroyed manager, a duplicate tag or a thrown exception does not
 * reach the caller. Dismissing hides the soft keyboard after a short delay.
 */
package com.ixsatro.mobile.video.privacychat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.ToastUtil;

/**
 * Class: IMCreateGroupDialog
 * Description: 输入名称创建群聊
 */
public class IMCreateGroupDialog extends DialogFragment implements TextWatcher, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "IMCreateGroupDialog";

    private Dialog dialog;
    private String mLastText = "";
    private RelativeLayout rlInput;
    private EditText et_content;
    private View ic_gift_switch;
    private View ic_choice_team;
    private TextView tv_send;
    private LinearLayout comment_ll;
    private TextView tvInputNum;
    private String hintText;
    /**
     * Prefills the input only when it is set before onCreateDialog runs and is non-empty.
     */
    private String importText;

    public SendListener sendListener;

    /**
     * Keeps the last keyboard state seen in onGlobalLayout, so that each open or close is reported
     * once per transition.
     */
    private boolean isSoftKeyboardOpened;

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setImportText(String importText) {
        this.importText = importText;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logcat.d(TAG, "-------------onViewCreated-----------------");
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window gets full width and wrap-content height here, after onCreateDialog has
        // created the dialog.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    public IMCreateGroupDialog() {
    }

    /**
     * The hint and listener live only in fields. When the system recreates the fragment it uses
     * the empty constructor, so these values are not restored.
     */
    public IMCreateGroupDialog(String hintText, SendListener sendListener) {
        this.hintText = hintText;
        this.sendListener = sendListener;
        mLastText = "";
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Logcat.d(TAG, "-------------onCreateDialog-----------------");
        dialog = new Dialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.view_create_group_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
// 设置对齐方式和宽高
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;
        // A dim amount of 0 combined with FLAG_DIM_BEHIND means the dim flag is set but nothing
        // behind the dialog is darkened.
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        rlInput = view.findViewById(R.id.rl_input);
        rlInput.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs_new);
        et_content = view.findViewById(R.id.et_comment);
        et_content.setHint(hintText);
        if (!TextUtils.isEmpty(importText)){
            et_content.setText(importText);
        }
        tv_send = view.findViewById(R.id.btn_send);
        ic_gift_switch = view.findViewById(R.id.ic_gift_switch);
        ic_choice_team = view.findViewById(R.id.ic_choice_team);
        comment_ll = view.findViewById(R.id.comment_ll);
        tvInputNum = view.findViewById(R.id.tv_input_num);
        ic_gift_switch.setVisibility(View.GONE);
        ic_choice_team.setVisibility(View.GONE);
        comment_ll.setVisibility(View.GONE);
        tvInputNum.setVisibility(View.VISIBLE);
        // The counter starts at the full limit of 10. The final field initializer has already run
        // in the constructor, so the value is available here.
        tvInputNum.setText(String.valueOf(mMaxInputLength));
        tv_send.setVisibility(View.VISIBLE);
        et_content.addTextChangedListener(this);
        tv_send.setOnClickListener(this);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // The Handler is bound to the looper of the thread that runs onCreateDialog. That means
        // the delayed keyboard hide runs on that same thread.
        Handler handler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //dismiss的时候，需要收起小键盘
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideSoftkeyboard();
                    }
                }, 200);
            }
        });
        return dialog;
    }

    /**
     * 清空输入框
     */
    public void cleanText() {
        et_content.setText("");
    }

    /**
     * This limit is shared by the counter in afterTextChanged and by the length check in
     * checkContent.
     */
    private final int mMaxInputLength = 10;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Logcat.d(TAG, s.toString());
        if (s.length() > 0) {
            if (s.length() > mMaxInputLength) {
                tvInputNum.setText("" + (mMaxInputLength - s.length()));
                tvInputNum.setTextColor(Color.parseColor("#ff2a00"));
            } else {
                tv_send.setEnabled(true);
                tvInputNum.setText("" + (mMaxInputLength - s.length()));
                tvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
            }
            // Any non-empty text gets the app colour, even when it is over the limit. That makes
            // checkContent's length check the real guard.
            tv_send.setTextColor(getResources().getColor(R.color.app_color));
        } else {
            tvInputNum.setText(mMaxInputLength + "");
            tvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
            tv_send.setEnabled(false);
            tv_send.setTextColor(Color.parseColor("#CCCCCC"));
        }
        mLastText = s.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            checkContent();
        }
    }


    private void checkContent() {
        // The limit is checked on the trimmed text. "abcdefghij " is 11 characters but trims to
        // 10, so it passes, and input made only of spaces counts as empty.
        String inputText = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(inputText)) {
            ToastUtil.showShortToast("群聊名称不能为空");
            return;
        }
        if (inputText.length() > mMaxInputLength) {
            ToastUtil.showShortToast("群聊名称不能过长");
            return;
        }
        if (sendListener != null) {
            // The dialog stays open after a valid name is passed on, so closing it is left to the
            // listener or the caller.
            sendListener.sendComment(inputText);
        }
        mLastText = "";
    }

    @Override
    public void onGlobalLayout() {
        // The keyboard height is estimated as root height minus visible frame height. A 2000 px
        // root with a 1200 px visible frame gives 800, which is above 100 and counts as open.
        // Dropping below 100 counts as closed.
        Rect r = new Rect();
        getView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getView().getRootView().getHeight();
        int keypadHeight = screenHeight - (r.bottom - r.top);
        if (!isSoftKeyboardOpened && keypadHeight > 100) {
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(keypadHeight);
        } else if (isSoftKeyboardOpened && keypadHeight < 100) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }


    /**
     * Only logs the transition.
     */
    private void notifyOnSoftKeyboardClosed() {
        Logcat.d(TAG, "-----------onSoftKeyboardClosed----------------");

    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        Logcat.d(TAG, "-----------onSoftKeyboardOpened----------------");
    }

    /**
     * Both callbacks only write a log line.
     */
    protected final SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            Logcat.d(TAG, "-----------onSoftKeyboardOpened----------------");
        }

        @Override
        public void onSoftKeyboardClosed() {
            Logcat.d(TAG, "-----------onSoftKeyboardClosed----------------");
        }
    };


    /**
     * 判断弹窗是否显示
     */
    public boolean isShow() {
        // Returns false while no dialog exists, for example before onCreateDialog or after the
        // fragment is destroyed.
        if (getDialog() != null) {
            return getDialog().isShowing();
        } else {
            return false;
        }
    }

    /**
     * 关闭软件盘
     */
    public void hideSoftkeyboard() {
        // Does nothing when the activity or its currently focused view is null, because the
        // resulting NullPointerException is caught.
        try {
            //关闭键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        Logcat.i(TAG, "DialogFragment.show");
        // Returns silently when the manager is already destroyed, instead of letting super.show
        // fail.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
            //如果当前状态是已经销毁状态，那就返回
            if(manager.isDestroyed()){
                return;
            }
        }
        try{
            // Pending transactions are flushed first, so that a show just committed under the same
            // tag is found and a second copy is not added.
            manager.executePendingTransactions();
            Fragment hasDialog = manager.findFragmentByTag(tag);
            if (hasDialog != null && hasDialog.isAdded()){
                return;
            }
            super.show(manager, tag);
        }catch (Exception e){
            e.printStackTrace();
            Logcat.d(TAG, "弹幕输入框 打开报错");
        }
    }

    @Override
    public void dismiss() {
        // Exceptions thrown while dismissing, for example when the fragment is not attached, are
        // printed and swallowed.
        try{
            super.dismiss();
            Logcat.i(TAG, "DialogFragment.dismiss");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Receives the trimmed name, which is non-empty and at most 10 characters long.
     */
    public interface SendListener {
        void sendComment(String text);
    }
}
