/*
 * Provides a bottom-anchored input dialog where the user types a short comment and hands it to a
 * SendListener when the send button is tapped. The dialog is built in onCreateDialog, which wires
 * the EditText to this fragment as TextWatcher and the send button to onClick. afterTextChanged
 * keeps a remaining-character counter and the send button's state in step with the text, and
 * stores the text in mLastText so a re-created dialog can restore it. The show and dismiss
 * overrides guard against duplicate or failing fragment transactions. When the dialog is
 * dismissed, the soft keyboard is hidden after a short delay.
 */
package com.ixsatro.mobile.video.matchvideomodule.animation;

import android.app.Dialog;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class IMAnimationSendDanmuDialog extends DialogFragment implements TextWatcher, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    private EditText et_content;
    private TextView tv_send;
    private View share;
    private Dialog dialog;
    private String hintText;
    private static final String TAG = "IMSendDanmuDialog";
    /**
     * Tracks the last keyboard state seen by onGlobalLayout, so each open or close is reported
     * once rather than on every layout pass.
     */
    private boolean isSoftKeyboardOpened;
    private RelativeLayout rlInput;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logcat.d(TAG, "-------------onViewCreated-----------------");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width and height set here in onStart let the dialog span the full screen width while
        // being only as tall as the input row.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        View rootView = getView();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - (r.bottom - r.top);
        if (!isSoftKeyboardOpened && keypadHeight > 100) {
            // keyboard opened
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(keypadHeight);
        } else if (isSoftKeyboardOpened && keypadHeight < 100) {
            // keyboard closed
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        Logcat.d(TAG, "-----------onSoftKeyboardClosed----------------");
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        Logcat.d(TAG, "-----------onSoftKeyboardOpened----------------");
    }

    private TextView tvInputNum;
    /**
     * Holds the latest typed text. afterTextChanged updates it, checkContent clears it after a
     * send, and onCreateDialog restores it into the field when it is non-empty.
     */
    private String mLastText = "";
    /**
     * Soft limit on comment length. Longer text can still be typed, but the counter goes negative
     * and sending is disabled.
     */
    private final int mMaxInputLength = 50;
    private View ic_gift_switch;
    private View divider;

    /**
     * The no-argument constructor leaves hintText and sendListener null, so sending does nothing
     * until sendListener is assigned.
     */
    public IMAnimationSendDanmuDialog() {
    }

    public IMAnimationSendDanmuDialog(String hintText, SendListener sendBackListener) {
        this.hintText = hintText;
        this.sendListener = sendBackListener;
        this.mLastText = "";
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Logcat.d(TAG, "-------------onCreateDialog-----------------");
        dialog = new Dialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.view_animation_live_bottom_comment, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        //设置dialog属性
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM; //底部
        attributes.alpha = 1;
        // Because dimAmount is 0, FLAG_DIM_BEHIND (added below) leaves the content behind the
        // dialog undarkened.
        attributes.dimAmount = 0;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        rlInput = view.findViewById(R.id.rl_input);
        rlInput.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);
        et_content = view.findViewById(R.id.et_comment);
        et_content.setHint(hintText);
        tv_send = view.findViewById(R.id.btn_send);
        share = view.findViewById(R.id.iv_share);
        share.setVisibility(View.GONE);
        ic_gift_switch = view.findViewById(R.id.ic_gift_switch);
        ic_gift_switch.setVisibility(View.GONE);
        tvInputNum = view.findViewById(R.id.tv_input_num);
        divider = view.findViewById(R.id.divider);
        tvInputNum.setVisibility(View.VISIBLE);
        tvInputNum.setText(String.valueOf(mMaxInputLength));
        divider.setVisibility(View.VISIBLE);
        tv_send.setVisibility(View.VISIBLE);
        et_content.addTextChangedListener(this);
        tv_send.setOnClickListener(this);

        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        // Requesting focus during creation places the caret in the input as soon as the dialog
        // appears.
        et_content.requestFocus();
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        if (TextUtils.isEmpty(mLastText)) {
            et_content.setHint(hintText);
        } else {
            et_content.setText(mLastText);
        }

        // The Handler is created on the thread running onCreateDialog, so the delayed
        // keyboard-hiding task runs on that same thread.
        final Handler handler = new Handler();
        //add listener for hide soft keyboard.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hiding the keyboard is deferred by 200 ms after dismissal instead of being done
                // inside the listener.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Clears only the field. Because the text changes, afterTextChanged then resets the counter
     * and mLastText.
     */
    public void cleanText() {
        et_content.setText("");
    }
    @Override
    public void afterTextChanged(Editable s) {
        // Example: 53 characters gives 50 - 53, so the counter shows "-3" in the warning color and
        // send is disabled. At 20 characters it shows "30" and send is enabled. Empty text shows
        // "50" and disables send.
        Logcat.d(TAG, s.toString());
        if (s.length() > 0) {
            if (s.length() > mMaxInputLength) {
                tvInputNum.setText("" + (mMaxInputLength - s.length()));
                tvInputNum.setTextColor(Color.parseColor("#ff2a00"));
                tv_send.setEnabled(false);
            } else {
                tv_send.setEnabled(true);
                tvInputNum.setText("" + (mMaxInputLength - s.length()));
                tvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
            }
            // Any non-empty text gives the send label the app color, even when the length limit is
            // exceeded and the button is disabled.
            tv_send.setTextColor(getResources().getColor(R.color.app_color));
        } else {
            tvInputNum.setText("" + mMaxInputLength);
            tvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
            tv_send.setEnabled(false);
            tv_send.setTextColor(Color.parseColor("#CCCCCC"));

        }
        mLastText = s.toString();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send://发送
                checkContent(); //检查内容
                break;
        }
    }

    public interface SendListener {
        void sendComment(String content);
    }

    public SendListener sendListener;

    private void checkContent() {
        // The text is trimmed first, so input made only of whitespace is rejected by the emptiness
        // check below with a toast.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("评论内容不能为空");
            return;
        }
        if (sendListener != null) {
            sendListener.sendComment(content);
        }
        // Only mLastText is cleared here. The EditText keeps its text unless the caller invokes
        // cleanText.
        mLastText = "";
    }

    public boolean isShow() {
        // Returns false when no dialog has been created yet.
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        return false;
    }

    public void hideSoftkeyboard() {
        // A null activity or a null current focus throws NullPointerException, which is caught, so
        // the call then does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Logcat.i(TAG, "DialogFragment.show");
        // When the manager is already destroyed, the call returns without showing anything. This
        // check runs only above API 16, where FragmentManager.isDestroyed exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && manager.isDestroyed()) {
            return;
        }
        try {
            // Running pending transactions first means a fragment with the same tag that was just
            // committed can be found, which stops a second copy from being shown.
            manager.executePendingTransactions();
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment == null || !fragment.isAdded()) {
                super.show(manager, tag);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG, "弹幕输入框 打开报错");
            Logcat.e("ZONE-INPUT", "dialog show error hasFocus:" + (et_content != null && et_content.hasFocus()));
        }
    }

    @Override
    public void dismiss() {
        // Any exception thrown by the superclass dismiss is caught and printed rather than
        // propagated.
        try {
            super.dismiss();
            Logcat.i(TAG, "DialogFragment.dismiss");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
