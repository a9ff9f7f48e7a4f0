/*
 * Comment input bar inflated from a layout that tracks the typed length against a 350-character
 * limit and restyles the counter and send view on every edit. It hands checked text to an
 * OnCommentListenner when Enter is pressed or the send view is tapped. Callers apply the theme
 * colour, the reply hint and reset through the public methods. The listener must be set before
 * sending, or a valid comment goes nowhere.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.DrawableFactoryUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class AutoCommentLayout extends FrameLayout {

    private TextView mTxtSend;
    private TextView mTxtTotalLeanth;
    private TextView mTxtCurrentLeanth;

    /**
     * Public, so callers can reach the input directly; reset() changes the hint and focus but not
     * the typed text.
     */
    public EditText mEtNewComment;
    private OnCommentListenner onCommentListenner;
    private RelativeLayout et_new_comment_root;
    /**
     * Colour string in a form Color.parseColor accepts, such as #RRGGBB; null or empty leaves the
     * default styling.
     */
    private String themeColor;

    /**
     * Applies the colour at once, so calling it again restyles the bar; an unparsable string makes
     * Color.parseColor throw IllegalArgumentException.
     */
    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
        initThemeColor();
    }

    public void setOnCommentListenner(OnCommentListenner onCommentListenner) {
        this.onCommentListenner = onCommentListenner;
    }

    /**
     * Inflation must come first because initView looks up children of the inflated layout, and
     * bindListener uses the views initView stored.
     */
    public AutoCommentLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_comment_, this);
        initView();
        bindListener();
    }

    private void initView() {
        et_new_comment_root = findViewById(R.id.et_new_comment_root);
        mEtNewComment = findViewById(R.id.et_new_comment);
        mTxtCurrentLeanth = findViewById(R.id.txt_current_length);
        mTxtTotalLeanth = findViewById(R.id.txt_total_length);
        mTxtSend = findViewById(R.id.txt_send);
        // The send view stays unselected until text arrives.
        mTxtSend.setSelected(false);
    }

    private void initThemeColor() {
        if (!TextUtils.isEmpty(themeColor)) {
            int parseColor = Color.parseColor(themeColor);
            int dip2px4 = ScreenUtils.dip2px(getContext(), 12);
            // 12dp converted to pixels is passed for the first four of the eight radius values,
            // and zero for the last four.
            Drawable colorGradient = DrawableFactoryUtil.getColorGradient(parseColor, new float[]{dip2px4, dip2px4, dip2px4, dip2px4, 0, 0, 0, 0}, true);
            et_new_comment_root.setBackground(colorGradient);
            mEtNewComment.setBackgroundResource(R.drawable.shape_short_video_comment_content_bg_themecolor);
            mEtNewComment.setTextColor(Color.parseColor("#99FFFFFF"));
            mEtNewComment.setHintTextColor(Color.parseColor("#99FFFFFF"));
        }
    }

    private void bindListener() {
        mEtNewComment.setOnKeyListener(new OnKeyListener() {
            //键盘监听回车时
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter sends; returning true consumes it so no line
                // break reaches the field, while key-up and all other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    send();
                    return true;
                }
                return false;
            }
        });
        mEtNewComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts UTF-16 chars of the whole text; over 350 both counters turn red but the
                // send view still looks enabled, because send() does the real limit check. For 351
                // characters the counters show 351 in red, yet send() refuses the text.
                if (editable.toString().length() > 0) {
                    if (editable.toString().length() > 350) {
                        mTxtCurrentLeanth.setTextColor(getResources().getColor(R.color.red));
                        mTxtTotalLeanth.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        mTxtCurrentLeanth.setTextColor(getResources().getColor(R.color.color_BABABA));
                        mTxtTotalLeanth.setTextColor(getResources().getColor(R.color.color_d0d0d0));
                    }
                    mTxtSend.setSelected(true);
                    mTxtSend.setTextColor(getResources().getColor(R.color.white));
                    mTxtSend.setBackgroundResource(R.drawable.shape_short_video_public_enable);
                    mTxtCurrentLeanth.setText(String.valueOf(editable.toString().length()));
                } else {
                    mTxtSend.setSelected(false);
                    mTxtCurrentLeanth.setTextColor(getResources().getColor(R.color.color_d0d0d0));
                    mTxtTotalLeanth.setTextColor(getResources().getColor(R.color.color_d0d0d0));
                    mTxtSend.setTextColor(getResources().getColor(R.color.color_212121_a33));
                    mTxtSend.setBackgroundResource(R.drawable.shape_short_video_public_normal);
                    mTxtCurrentLeanth.setText("0");
                }
                // Runs after both branches and overwrites the count they set with the same length,
                // so the shown number always equals the current text length.
                mTxtCurrentLeanth.setText("" + editable.toString().length());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

        });
        mTxtSend.setOnClickListener(view -> {
            send();
        });
    }

    /**
     * Checks run in order: empty text, more than 350 chars, then whitespace-only text, which is
     * reported with the illegal-words message. The untrimmed text is what reaches the listener,
     * and nothing happens when no listener is set.
     */
    private void send() {
        String trim = mEtNewComment.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            ToastUtil.showShortToast("您还没写评论呢");
            return;
        }
        if (trim.length() > 350){
            ToastUtil.showShortToast("字数超出限制");
            return;
        }
        if (TextUtils.isEmpty(trim.trim())) {
            ToastUtil.showShortToast("内容中包含非法词汇");
            return;
        }
        if (onCommentListenner != null) {
            // Re-reads the field, which still holds the text that passed the checks.
            onCommentListenner.onCommentSendClick (mEtNewComment.getText().toString());
        }
    }

    /**
     * Only focuses the field and swaps the hint; any text already typed is kept.
     */
    public void onReply(String name){
        mEtNewComment.requestFocus();
        mEtNewComment.setHint("回复："+name);
    }

    /**
     * Receives the comment exactly as typed, with leading and trailing spaces included.
     */
    public interface OnCommentListenner {
        public void onCommentSendClick(String content);
    }

    /**
     * Leaves the typed text and the send colours as they are. After setFocusable(false), onReply's
     * requestFocus cannot focus the field until a caller makes it focusable again.
     */
    public void reset() {
        mEtNewComment.setHint("我来说两句...");
        mTxtSend.setSelected(false);
        mTxtCurrentLeanth.setText("0");
        mEtNewComment.setFocusable(false);
    }
}
