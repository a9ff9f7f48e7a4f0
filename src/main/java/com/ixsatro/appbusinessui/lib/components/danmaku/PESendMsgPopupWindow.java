/*
 * Shows a full-width popup pinned to the bottom of the host Activity for typing and sending a
 * message, with a live remaining-character counter and a send button whose look follows the text.
 * The constructor inflates the layout and wires the views, then init configures the window. show()
 * attaches it, sets the hint and raises the keyboard. A tap on send passes through a login check,
 * an empty check and a length check before the text reaches the ClickSendCallBack. The
 * isSendComment flag changes the hint, hides the counter and switches how the button reacts to
 * text.
 */
package com.ixsatro.appbusinessui.lib.components.danmaku;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.ui.lib.R;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEEditText;

/**
 * 发射框
 */
public class PESendMsgPopupWindow extends PopupWindow {
    public static final int MAX_LENGTH_COMMENT = 5000;

    /**
     * Limit used by both the counter in the text watcher and the length check on send; it is 70
     * until setMaxLength changes it.
     */
    private int maxLength = 70;
    private Context mContext;
    private PEEditText mEtInput;
    private FrameLayout et_input_lay;
    private LinearLayout layout_send;
    private TextView mBtnSend;
    private TextView mTvCharCount;
    private ClickSendCallBack mCallBack;
    /**
     * When non-empty, showKeyboard uses it in the reply hint ahead of either mode hint;
     * clearContent resets it to null.
     */
    private String replyName;
    /**
     * Comment mode: read by the text watcher and showKeyboard to pick button styling and hint.
     */
    private boolean isSendComment;

    /**
     * mContext is assigned before the private setContentView because it inflates with it. Field
     * initializers have already run, so the counter starts at 70 and textWatcher is non-null when
     * it is attached.
     */
    public PESendMsgPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        setContentView(com.ixsatro.appbusinessui.lib.R.layout.pe_danmu_popup_send_msg);
        init(context);
    }

    /**
     * Focusable lets the edit text take input, and SOFT_INPUT_ADJUST_RESIZE resizes the window for
     * the soft keyboard instead of covering it.
     */
    private void init(Context context) {
        //设置PopupWindow是否能响应外部点击事件
        setOutsideTouchable(true);
        //设置PopupWindow是否能响应点击事件
        setTouchable(true);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.pec370200)));
    }


    /**
     * Uses views bound in setContentView; the dimmed, unselected button matches what the watcher
     * shows for empty text in comment mode.
     */
    public void setCommentBackground() {
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.pec010001)));
        layout_send.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.pec010001)));
        et_input_lay.setBackground(mContext.getResources().getDrawable(com.ixsatro.businessui.lib.R.drawable.pe_comment_input_bg));
        mEtInput.setTextColor(mContext.getResources().getColor(R.color.pec010100));
        mEtInput.setHintTextColor(mContext.getResources().getColor(R.color.pec010400));

        mBtnSend.setSelected(false);
        mBtnSend.setAlpha(0.5f);

    }

    /**
     * Private overload taking a layout id; it binds the child views and ends by passing the
     * inflated root to PopupWindow.setContentView(View).
     */
    private void setContentView(int layoutId) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        layout_send = view.findViewById(com.ixsatro.appbusinessui.lib.R.id.layout_send);
        et_input_lay = view.findViewById(com.ixsatro.appbusinessui.lib.R.id.et_input_lay);
        mEtInput = view.findViewById(com.ixsatro.appbusinessui.lib.R.id.et_input);
        mBtnSend = view.findViewById(com.ixsatro.appbusinessui.lib.R.id.btn_send);
        mTvCharCount = view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_char_count);
        // Selected is the state the watcher gives empty text outside comment mode.
        mBtnSend.setSelected(true);
        if (mTvCharCount != null) {
            mTvCharCount.setText(String.valueOf(maxLength));
        }
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a tap does nothing at all, not even the login prompt.
                if (mCallBack != null) {
                    // When logged out, login is started and the tap ends; the typed text stays, so
                    // the user taps again once logged in.
                    if (!PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().isLogin()) {
                        PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                            @Override
                            public void onSuccess(String entity) {
                                PELogUtils.INSTANCE.e(getClass().getSimpleName(), "用户登录成功----->>>" + entity);
                            }
                        });
                        return;
                    }
                    String text = mEtInput.getText().toString();
                    //消息为空不往外传
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    // With maxLength 70, a 71-character text fires overMaxTextLength and a toast
                    // and sends nothing, while 70 characters reach clickSend.
                    if (text.length() > maxLength) {
                        if (mCallBack != null) {
                            mCallBack.overMaxTextLength();
                        }
                        PEToastUtil.INSTANCE.showShortToast(mContext, mContext.getString(com.ixsatro.appbusinessui.lib.R.string.pe_send_hint));
                        return;
                    } else {
                        if (mCallBack != null) {
                            mCallBack.clickSend(text);
                        }
                    }
                }
            }
        });
        mEtInput.addTextChangedListener(textWatcher);
        setContentView(view);
    }

    /**
     * The cast requires mContext to be an Activity; the window anchors to its decor view at the
     * bottom centre.
     */
    public void show() {
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        showKeyboard();
        if (mEtInput != null && !TextUtils.isEmpty(mEtInput.getText().toString())) {
            //光标位置调整
            mEtInput.post(() -> {
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                String value = mEtInput.getText().toString();
                if (value.length() > 0) {
                    mEtInput.setSelection(value.length());
                }
            });

        }
    }

    /**
     * Hint priority: reply name first, then the comment hint in comment mode, else the default
     * hint.
     */
    private void showKeyboard() {
        mEtInput.setFocusable(true);
        mEtInput.setFocusableInTouchMode(true);
        mEtInput.requestFocus();
        if (!TextUtils.isEmpty(replyName)) {
            mEtInput.setHint(mContext.getString(com.ixsatro.appbusinessui.lib.R.string.pe_comment_reply_name, replyName));
        } else {
            if (isSendComment) {
                mEtInput.setHint(com.ixsatro.appbusinessui.lib.R.string.pe_send_comment_hint);
            } else {
                mEtInput.setHint(com.ixsatro.appbusinessui.lib.R.string.pe_send_def);
            }
        }
        // The 200 ms delay gives the new window time to attach and focus the field before the
        // input method is asked to show.
        mEtInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                InputMethodManager manager = (InputMethodManager) mEtInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(mEtInput, 0);
            }
        }, 200L);
    }

    /**
     * setText("") already triggers the watcher; the counter is then set again, and clearing
     * replyName restores a mode hint on the next show.
     */
    public void clearContent() {
        mEtInput.setText("");
        replyName = null;
        if (mTvCharCount != null) {
            mTvCharCount.setText(String.valueOf(maxLength));
            mTvCharCount.setTextColor(mContext.getResources().getColor(R.color.pec010401));
        }
    }

    /**
     * A non-null spannable wins over the plain string; if both are null the current text is kept.
     */
    public void setContent(SpannableString spannableString, String content) {
        if (mEtInput == null) {
            return;
        }
        if (spannableString != null) {
            mEtInput.setText(spannableString);
        } else if (content != null) {
            mEtInput.setText(content);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: maxLength 70 and 75 characters give -5, shown in the pec140101 colour; 70
            // characters or fewer give the pec010401 colour.
            int count2 = s.length();
            int residueNum = maxLength - count2;
            if (mTvCharCount != null) {
                if (residueNum < 0) {
                    mTvCharCount.setText(String.valueOf(residueNum));
                    mTvCharCount.setTextColor(mContext.getResources().getColor(R.color.pec140101));
                } else {
                    mTvCharCount.setText(String.valueOf(residueNum));
                    mTvCharCount.setTextColor(mContext.getResources().getColor(R.color.pec010401));
                }
            }

            // In comment mode the button stays unselected and only its alpha signals empty (0.5)
            // versus filled (1); otherwise selection alone does.
            if (isSendComment) {
                if (TextUtils.isEmpty(s.toString())) {
                    mBtnSend.setSelected(false);
                    mBtnSend.setAlpha(0.5f);
                } else {
                    mBtnSend.setSelected(false);
                    mBtnSend.setAlpha(1f);
                }
            } else {
                if (TextUtils.isEmpty(s.toString())) {
                    mBtnSend.setSelected(true);
                } else {
                    mBtnSend.setSelected(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            PELogUtils.INSTANCE.d("文本监听-横屏", "执行afterTextChanged");
        }
    };

    /**
     * Only the exact string "1" enables the button; null or any other value disables it.
     */
    public void setSendBtnEnabled(String enable) {
        if ("1".equals(enable)) {
            mBtnSend.setEnabled(true);
        } else {
            mBtnSend.setEnabled(false);
        }
    }

    public interface ClickSendCallBack {
        void clickSend(String msg);

        void overMaxTextLength();
    }

    public void setClickSendCallBack(ClickSendCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Refreshes the counter number at once against the current text. Example: 10 characters typed
     * and setMaxLength(5) shows -5.
     */
    public void setMaxLength(int length) {
        this.maxLength = length;
        if (mTvCharCount != null && mEtInput != null) {
            int number = maxLength - mEtInput.getText().length();
            mTvCharCount.setText(String.valueOf(number));
        }
    }

    /**
     * Takes effect at the next show, because the hint is set in showKeyboard.
     */
    public void setReplyName(String name) {
        this.replyName = name;
    }

    /**
     * Hides the counter; the flag itself is read at the next text change and show.
     */
    public void setSendComment(boolean isSendComment) {
        this.isSendComment = isSendComment;
        mTvCharCount.setVisibility(View.GONE);
    }
}
