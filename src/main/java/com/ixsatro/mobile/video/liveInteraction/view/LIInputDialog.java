/*
 * A bottom-anchored, full-width chat input dialog with a live count of remaining characters. The
 * send button and the keyboard's send key both call preSendMessage, which checks network
 * availability and length, stores the text in mWillSendMsg and posts a message to a Handler. The
 * Handler shows a toast for each failure or for blank text. Otherwise it calls sendMessage, which
 * gives the text to OnTextSendListener, clears the field and dismisses the dialog. The window
 * layout is applied again in onStart on each show, and the views exist only once onCreate has run.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.huawei.hms.framework.common.NetworkUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class LIInputDialog extends Dialog implements View.OnClickListener {

    private TextView mBtnSend;
    private EditText mEtInput;
    private TextView mTvAvailableInputLength;

    /**
     * Limit in characters. It sizes the length filter in onCreate, the counter text, and the
     * over-limit check in preSendMessage.
     */
    private int maxChatInputLength = 350;
    private InputMethodManager mInputMethodManager;

    private Activity mActivity;
    private Toast mToast;

    private final static int MSG_SEND = 1;
    private final static int MSG_NO_INTERNET = 2;
    private final static int MSG_OVER_MAX = 3;
    private final static int MSG_SHOW_KEYBOARD = 4;

    /**
     * Text captured by preSendMessage and read back when MSG_SEND is handled.
     */
    private String mWillSendMsg = "";

    public EditText getEtInput() {
        return mEtInput;
    }

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that creates the
     * dialog. Every send goes through it, so the send and the toasts happen on a later pass of
     * that loop, not inside the click or editor callback.
     */
    private Handler mWeakHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND :
                    // Whitespace-only text counts as empty, so three spaces, for example, show a
                    // prompt instead of sending.
                    if (mWillSendMsg.isEmpty() || mWillSendMsg.trim().isEmpty()) {
                        showTextToast("请输入聊天内容");
                        return false;
                    }
                    sendMessage(mWillSendMsg);
                    break;
                case MSG_NO_INTERNET :
                    showTextToast("当前无网络连接");
                    break;
                case MSG_OVER_MAX :
                    showTextToast("聊天字数超过限制");
                    break;
                // Runs 500 ms after onCreate and requests focus on the input field again.
                case MSG_SHOW_KEYBOARD:
                    if(mEtInput != null){
                        mEtInput.requestFocus();
                    }
                    break;
                default:
            }
            return false;
        }
    });

    /**
     * 显示文字Toast，首次调用时创建
     */
    private void showTextToast(String text) {
        // One Toast is created and then reused with new text, so quick messages replace each other
        // instead of queueing. No toast is created while mActivity is null.
        if(mToast == null) {
            if (mActivity != null) {
                mToast = ToastUtil.showShortToast(text);
            }
        } else {
            mToast.setText(text);
        }
        if(mToast != null) {
            mToast.show();
        }
    }

    private OnTextSendListener mOnTextSendListener;
    public LIInputDialog(Activity activity) {
        super(activity, R.style.InputDialog);
        mActivity = activity;
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setWindow();
    }

    private void setWindow() {
        Window window = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        // The width comes from the activity's display metrics. The MATCH_PARENT set below then
        // spans the screen width, anchored at the bottom with no dimming behind the dialog.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(dm.widthPixels, getWindow().getAttributes().height);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.dimAmount = 0;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shows the keyboard on open. ADJUST_NOTHING keeps the window from being resized or panned
        // when the keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_ilr_input);
        mBtnSend = findViewById(R.id.btn_send);
        mTvAvailableInputLength = findViewById(R.id.txt_current_length);
        mEtInput = findViewById(R.id.et_comment_input);

        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChatInputLength)});
        mTvAvailableInputLength.setText(String.valueOf(maxChatInputLength));
        mEtInput.requestFocus();

        mWeakHandler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 500);

        // The keyboard's send key (IME_ACTION_SEND) runs the same checks as the button. Returning
        // true consumes the action.
        mEtInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                preSendMessage();
                return true;
            }
            return false;
        });

        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChatInputLength)});
        mBtnSend.setOnClickListener(this::onClick);

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    // Example: with a limit of 350 and 5 characters typed, the counter shows 345.
                    // The send button turns green while any text is present and grey when the
                    // field is empty.
                    mTvAvailableInputLength.setText(String.valueOf(maxChatInputLength - s.toString().length()));
                    mBtnSend.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00c000));
                } else {
                    mTvAvailableInputLength.setText(String.valueOf(maxChatInputLength));
                    mBtnSend.setTextColor(ContextCompat.getColor(getContext(), R.color.color_d0d0d0));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_send) {
            preSendMessage();
        }
    }

    /**
     * The filter installed in onCreate keeps the limit that was current then. Calling this before
     * the dialog is first created therefore applies the new limit to the filter too. Later calls
     * change only the counter and the over-limit check.
     */
    public void setMaxChatInputLength(int maxChatInputLength) {
        this.maxChatInputLength = maxChatInputLength;
        if(mTvAvailableInputLength != null) {
            mTvAvailableInputLength.setText(String.valueOf(maxChatInputLength));
        }
    }

    private void preSendMessage() {
        // Checks run in order: network first, then length. Only when both pass is the text
        // captured and MSG_SEND posted.
        Message msg = Message.obtain();
        if (!NetworkUtil.isNetworkAvailable(getContext().getApplicationContext())) {
            msg.what = MSG_NO_INTERNET;
            mWeakHandler.sendMessage(msg);
            return;
        }
        if (maxChatInputLength < mEtInput.getText().length()) {
            msg.what = MSG_OVER_MAX;
            mWeakHandler.sendMessage(msg);
            return;
        }
        mWillSendMsg = mEtInput.getText().toString();
        msg.what = MSG_SEND;
        mWeakHandler.sendMessage(msg);
    }

    @Override
    public void dismiss() {

        if (mInputMethodManager != null) {
            // Hides the keyboard before the window goes away, using the input field's window
            // token.
            mInputMethodManager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
        }

        super.dismiss();
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    public float getContentHeight() {
        // 50 dp converted to pixels for the current screen density.
        return ScreenUtils.dip2px(getContext(), 50);
    }

    /**
     * 发送消息
     * @param messageText 消息内容
     */
    public void sendMessage(String messageText) {
        // Without a listener nothing happens: the text stays and the dialog remains open.
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(messageText);
            mEtInput.setText("");
            dismiss();
        }
    }

    public interface OnTextSendListener {
        void onTextSend(String text);
    }
}
