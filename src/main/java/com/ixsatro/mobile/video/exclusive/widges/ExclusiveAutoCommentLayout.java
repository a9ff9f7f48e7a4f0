/*
 * Single-line comment editor view that inflates its layout, tracks typing and forwards validated
 * text to an OnCommentListener. Text changes drive a length counter and the send button's selected
 * state and colour. The Enter key and the send label both run the same send() check, which rejects
 * empty, over-350-character or whitespace-only input with a toast. reset() and clearContent()
 * return the view to its idle state between comments, and the hosting dialog reaches the EditText
 * directly.
 */
package com.ixsatro.mobile.video.exclusive.widges;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class ExclusiveAutoCommentLayout extends FrameLayout {

    /**
     * Public because ExclusiveEditDialog sets its focus flags and hands it to the soft-keyboard
     * helper itself.
     */
    public EditText mEtNewComment;
    private TextView mTxtCurrentLength;
    private TextView mTxtTotalLength;
    private TextView mTxtSend;
    private OnCommentListener mOnCommentListener;

    public interface OnCommentListener {
        void onCommentSendClick(String content);
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        mOnCommentListener = onCommentListener;
    }

    public ExclusiveAutoCommentLayout(Context context) {
        super(context);
        // Inflating into this view must come before initView(), whose findViewById calls would
        // otherwise return null.
        LayoutInflater.from(context).inflate(R.layout.layout_exclusive_comment, this);
        initView();
        bindListener();
    }

    private void initView() {
        mEtNewComment = (EditText) findViewById(R.id.et_new_comment);
        mTxtCurrentLength = (TextView) findViewById(R.id.txt_current_length);
        mTxtTotalLength = (TextView) findViewById(R.id.txt_total_length);
        mTxtSend = (TextView) findViewById(R.id.txt_send);
        // The send button starts unselected; only afterTextChanged and reset() change it after
        // this.
        mTxtSend.setSelected(false);
    }

    /**
     * Only changes the "/N" label; the 350 threshold used for colouring and in send() is fixed and
     * does not follow this value.
     */
    public void setMaxLengthLimit(int maxLengthLimit) {
        mTxtTotalLength.setText("/"+maxLengthLimit);
    }

    private void bindListener() {
        mEtNewComment.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the press is handled and consumed, so one Enter stroke sends once; the
                // matching key-up falls through and returns false.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//修改回车键功能
                    send();
                    return true;
                }
                return false;
            }
        });
        mEtNewComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    // For example, 349 characters keep the counter grey, 350 turn it red while
                    // still passing send(), and 351 are red and rejected by send().
                    if (s.toString().length() >= 350) {
                        mTxtCurrentLength.setTextColor(getResources().getColor(R.color.red));
                        mTxtTotalLength.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        mTxtCurrentLength.setTextColor(getResources().getColor(R.color.color_d0d0d0));
                        mTxtTotalLength.setTextColor(getResources().getColor(R.color.color_d0d0d0));
                    }
                    mTxtSend.setSelected(true);
                    mTxtSend.setTextColor(getResources().getColor(R.color.app_color));
                    mTxtCurrentLength.setText(String.valueOf(s.toString().length()));
                } else {
                    mTxtSend.setSelected(false);
                    mTxtCurrentLength.setTextColor(getResources().getColor(R.color.color_d0d0d0));
                    mTxtTotalLength.setTextColor(getResources().getColor(R.color.color_d0d0d0));
                    mTxtSend.setTextColor(getResources().getColor(R.color.color_d0d0d0));
                    mTxtCurrentLength.setText("0");
                }
            }
        });
        mTxtSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String mNewCommentContent = mEtNewComment.getText().toString();
        // The order matters: a string of only spaces is not empty here, is not over 350, and is
        // caught only by the trimmed check that follows.
        if (TextUtils.isEmpty(mNewCommentContent)) {
            ToastUtil.showShortToast("您还没写评论呢");
            return;
        } else if (mNewCommentContent.length() > 350) {
            ToastUtil.showShortToast("字数超出限制");
            return;
        } else if(TextUtils.isEmpty(mNewCommentContent.trim())){
            ToastUtil.showShortToast("内容中包含非法词汇");
            return;
        }
        // With no listener set, validated text is dropped and nothing is shown to the user.
        if (mOnCommentListener != null) {
            mOnCommentListener.onCommentSendClick(mEtNewComment.getText().toString());
        }
    }

    public void onReply(String replyContent) {
        mEtNewComment.requestFocus();
        mEtNewComment.setHint("回复：" + replyContent);
    }

    /**
     * Leaves the typed text in place and makes the field unfocusable;
     * ExclusiveEditDialog.showSoftKeyWord() turns focusability back on.
     */
    public void reset() {
        mEtNewComment.setHint(getContext().getString(R.string.perfect_comments));
        mTxtSend.setSelected(false);
        mTxtCurrentLength.setText("0");
        mEtNewComment.setFocusable(false);
    }

    public void clearContent(){
        // Setting empty text fires afterTextChanged, which resets the counter to "0" and deselects
        // the send button.
        mEtNewComment.setText("");
    }


}
