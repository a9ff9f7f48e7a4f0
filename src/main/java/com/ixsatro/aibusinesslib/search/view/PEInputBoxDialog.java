/*
 * Shows a bottom-anchored input panel with one text field, a send button and a stop button that
 * can show a loading animation, and reports user actions to a ClickSendCallBack. The constructor
 * inflates the layout, configures the window, binds the views and wires the listeners, in that
 * order. Typing enables or disables send and grows the field up to maxLines. Sending, stopping,
 * the back key and taps on the outside area call the callback and then dismiss. show() opens the
 * keyboard after a short delay, and dismiss() hides it first.
 */
package com.ixsatro.aibusinesslib.search.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEEditText;

public class PEInputBoxDialog extends Dialog {

    private Context mContext;
    private PEEditText mEtInput;
    private ClickSendCallBack mCallBack;
    private TextView mBtnSend;
    private LinearLayout mBottomRootLayout;

    private PESizeSimpleDraweeView mBtnStop;
    private TextView mTvTip;

    /**
     * Compared with the trimmed text length in handleSendClick. At Integer.MAX_VALUE no text can
     * exceed it, so overMaxTextLength is never reported until setMaxLength lowers it.
     */
    private int maxLength = Integer.MAX_VALUE;
    private int minLines = 1;
    private int maxLines = 6;
    /**
     * Line count last passed to setLines, so updateInputBoxHeight only calls setLines when the
     * layout's count differs. Empty text and clearContent reset it to 1.
     */
    private int currentLines = 1;
    private boolean isSendComment = false;
    /**
     * When true, back dismisses the dialog. When false, back only hides the keyboard and clears
     * focus, and the dialog stays open.
     */
    private boolean isBackKeyDismiss = true;

    private PEInputBoxType mInputBoxType = PEInputBoxType.INPUT;

    enum PEInputBoxType {
        INPUT,// 输入框
        LOAD  // 加载框
    }

    public PEInputBoxDialog(Context context) {
        super(context, R.style.PEInputBoxDialogStyle);
        mContext = context;
        init();
    }

    public PEInputBoxDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    /**
     * initView must run before setupListeners, because the listeners dereference mBtnSend,
     * mBtnStop and mEtInput; with the order reversed those fields are still null. setContentView
     * comes first so that findViewById on the dialog can find the outside touch area.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.pe_inputbox_dialog, null);
        setContentView(view);

        setupWindow();
        initView(view);
        setupListeners();
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            // ✅ 强制问题和输入框一起上移
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // A zero dim and a transparent window background leave the screen behind unchanged, so
            // only the inflated layout's own background is drawn.
            params.dimAmount = 0.0f;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.PEInputBoxDialogAnimation);
        }

        // A cancel caused by touching outside the window goes through dismiss() but not
        // handleBackKeyClick, so clickBackKey is not reported on that path.
        setCanceledOnTouchOutside(true);
    }

    private void initView(View view) {
        mBottomRootLayout = view.findViewById(R.id.inputbox_bottom_root_layout);

        mEtInput = view.findViewById(R.id.inputbox_et);

        mBtnSend = view.findViewById(R.id.inputbox_send);

        mBtnStop = view.findViewById(R.id.inputbox_load);

        mTvTip = view.findViewById(R.id.inputbox_tip);

        // With empty text the send button starts disabled, selected and at half opacity.
        updateSendButtonState("");
    }

    private void setupListeners() {
        // 发送按钮点击
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSendClick();
            }
        });

        // 停止按钮点击
        mBtnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is told about the stop before dismiss runs, so it still sees the
                // dialog as showing.
                if( mCallBack != null){
                    mCallBack.clickStop();
                }
                dismiss();
            }
        });

        // 外部点击取消
        View outsideTouchArea = findViewById(R.id.dialog_outside_touch_area);
        // The outside area is optional in the layout, hence the null check. dismiss runs first;
        // the field is not cleared, so handleBackKeyClick can still read the text.
        if (outsideTouchArea != null) {
            outsideTouchArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    handleBackKeyClick();
                }
            });
        }

        // 输入框文本变化监听
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button state uses the untrimmed text. For example, "  " enables send, but
                // handleSendClick trims it to "" and shows the empty-input toast instead of
                // sending.
                updateSendButtonState(s);
                updateInputBoxHeight(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRemainingCount(s);
            }
        });

        // 设置回车发送
        mEtInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send key reuses the button path only while the button is enabled.
                // Returning false on empty text lets the editor's default action handling
                // continue.
                if (actionId == EditorInfo.IME_ACTION_SEND && mBtnSend.isEnabled()) {
                    handleSendClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back press is consumed here, and clickBackKey receives the trimmed text after
            // the dialog has closed.
            if (isBackKeyDismiss) {
                dismiss();
                handleBackKeyClick();
                return true;
            } else {
                // 关闭软键盘，取消输入框焦点
                if (mEtInput != null && mEtInput.hasFocus()) {
                    hideKeyboard();
                    mEtInput.clearFocus();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The true branch goes through Dialog's cancel path, which does not call
        // handleBackKeyClick. The false branch never closes the dialog.
        if (isBackKeyDismiss) {
            super.onBackPressed();
        } else {
            // 关闭软键盘，取消输入框焦点
            if (mEtInput != null && mEtInput.hasFocus()) {
                hideKeyboard();
                mEtInput.clearFocus();
            }
        }
    }

    private void handleSendClick() {
        // Without a callback, send does nothing at all: no toast, no length check and no dismiss.
        if( mCallBack == null){
            return;
        }
        String text = mEtInput.getText().toString().trim();

        if (TextUtils.isEmpty(text)) {
            PEToastUtil.INSTANCE.showShortToast(mContext, "请输入问题");
            return;
        }

        // For example, with maxLength 10 and 11 characters after trimming, only overMaxTextLength
        // fires, and the dialog and text stay as they are.
        if (text.length() > maxLength) {
            if (mCallBack != null) {
                mCallBack.overMaxTextLength();
            }
            return;
        }

        if (mCallBack != null) {
            mCallBack.clickSend(text);
        }

        // dismiss also hides the keyboard. The text is left in the field, so it is still there if
        // the dialog is shown again.
        dismiss();
    }

    private void handleBackKeyClick() {
        if( mCallBack == null){
            return;
        }
        // The trimmed text is passed so the caller can keep the unsent draft.
        String text = mEtInput.getText().toString().trim();

        if (mCallBack != null) {
            mCallBack.clickBackKey(text);
        }

    }

    /**
     * 更新发送按钮状态
     */
    private void updateSendButtonState(CharSequence text) {
        // Guards calls that may arrive before the button is bound.
        if(mBtnSend == null){
            return;
        }
        boolean hasText = !TextUtils.isEmpty(text.toString());
        mBtnSend.setEnabled(hasText);
        // selected is the inverse of enabled, so it is set only while the field is empty, together
        // with alpha 0.5.
        mBtnSend.setSelected(!hasText);

        if (hasText) {
            mBtnSend.setAlpha(1.0f);
        } else {
            mBtnSend.setAlpha(0.5f);
        }
    }

    /**
     * 根据文本内容动态调整输入框高度
     */
    private void updateInputBoxHeight(CharSequence text) {
        // 如果文本为空，重置为默认状态
        if (TextUtils.isEmpty(text)) {
            // setLines is only called on a real change, so repeated empty edits do not trigger
            // relayouts.
            if (currentLines != 1) {
                currentLines = 1;
                mEtInput.setLines(1);
            }
            return;
        }

        // 获取当前文本的行数
        // 注意：这里需要用Layout的行数，而不是简单的换行符计数
        if (mEtInput.getLayout() != null) {
            int lineCount = mEtInput.getLayout().getLineCount();
            // For example, text that wraps to 3 lines with currentLines at 1 calls setLines(3) and
            // stores 3. Text with 8 lines calls setLines(6) but leaves currentLines unchanged, so
            // each later edit above 6 lines repeats setLines(6). Shrinking back to 5 lines then
            // applies 5.
            if (lineCount != currentLines) {
                // 设置行数限制（1-6行）
                if (lineCount >= 1 && lineCount <= maxLines) {
                    currentLines = lineCount;
                    // 设置行数，但不固定高度，让其根据内容自适应
                    if (lineCount > 1) {
                        mEtInput.setLines(lineCount);
                    } else {
                        mEtInput.setLines(1);
                    }
                    // 强制重新布局
                    mEtInput.post(new Runnable() {
                        @Override
                        public void run() {
                            mEtInput.requestLayout();
                        }
                    });
                } else if (lineCount > maxLines) {
                    // 如果超过6行，保持最大高度
                    mEtInput.setLines(maxLines);
                    mEtInput.post(new Runnable() {
                        @Override
                        public void run() {
                            mEtInput.requestLayout();
                        }
                    });
                }
            }
        }
    }

    private void updateRemainingCount(Editable text) {

    }

    private void setTip(String tip) {
        if (mTvTip != null) {
            mTvTip.setText(tip);
        }
    }

    @Override
    public void show() {
        super.show();
        showKeyboard();
    }

    private void showKeyboard() {
        // The 150 ms delay gives the newly shown window time to attach before focus is requested
        // and showSoftInput is called. The activity check skips this work if the host closed in
        // the meantime; contexts that are not an Activity skip the check.
        mEtInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 检查上下文是否有效
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                }
                mEtInput.setFocusable(true);
                mEtInput.setFocusableInTouchMode(true);
                mEtInput.requestFocus();

                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEtInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 150);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the field still has a window token, which it no longer has
        // once super.dismiss() detaches the window.
        hideKeyboard();
        super.dismiss();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mEtInput != null) {
            imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
        }
    }

    // ========== 公共API ==========

    public void showDialog() {
        show();
    }

    /**
     * 清空输入内容
     */
    public void clearContent() {
        // setText("") already fires the watcher, which resets the lines and the button. The
        // explicit reset here applies the same state directly.
        if (mEtInput != null) {
            mEtInput.setText("");
            currentLines = 1;
            mEtInput.setLines(1);
        }
        updateSendButtonState("");
    }

    /**
     * 填充输入框内容
     *
     * @param spannableText 带样式的文本
     */
    public void setContent(SpannableString spannableText,String text) {
        if (mEtInput == null) return;

        // The styled text takes priority over plain text. If both are null, the current text is
        // kept, and the height, cursor and button are still refreshed from it.
        if (spannableText != null) {
            mEtInput.setText(spannableText);
        } else if (text!=null){
            mEtInput.setText(text);
        }

        updateInputBoxHeight(mEtInput.getText());
        if (mEtInput.getText().length() > 0) {
            // Puts the cursor at the end of the filled text so typing continues after it.
            mEtInput.setSelection(mEtInput.getText().length());
        }
        updateSendButtonState(mEtInput.getText());
    }

    public void setHint(String hint) {
        if (mEtInput != null) {
            mEtInput.setHint(hint);
        }
    }

    /**
     * Only the next send check uses the new limit. Text already entered is not cut.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (mEtInput != null) {
            updateRemainingCount(mEtInput.getText());
        }
    }

    public void setSendComment(boolean sendComment) {
        isSendComment = sendComment;
        if (mEtInput != null) {
            if (sendComment) {
                mEtInput.setHint(R.string.pe_inputbox_dialog_hint);
            } else {
                mEtInput.setHint(R.string.pe_inputbox_dialog_hint);
            }
        }
    }

    /**
     * Takes effect on the next back key press; the dialog does not need to be reshown.
     */
    public void setBackKeyDismiss(boolean backKeyDismiss) {
        isBackKeyDismiss = backKeyDismiss;
    }

    public boolean isBackKeyDismiss() {
        return isBackKeyDismiss;
    }

    /**
     * 手动关闭软键盘
     */
    public void manualHideKeyboard() {
        // Focus is cleared as well, so a later back press with isBackKeyDismiss false falls
        // through to the default handling.
        hideKeyboard();
        if (mEtInput != null) {
            mEtInput.clearFocus();
        }
    }

    /**
     * 设置底部提示
     *
     * @param tip
     */
    public void setInputboxTip(String tip) {
        mTvTip.setText(tip);
    }

    /**
     * 设置输入框提示
     *
     * @param hint
     */
    public void setInputboxContent(String hint) {
        mEtInput.setHint(hint);
    }

    public void manualShowKeyboard() {
        showKeyboard();
    }

    /**
     * Both strings go through Color.parseColor, for example "#FFFFFF" and "#F2F2F2", and form a
     * top-to-bottom gradient. An unparsable string throws, the exception is caught and printed,
     * and the previous background is kept.
     */
    public void setInputBoxBg(String color0, String color1){
        if( null != mBottomRootLayout ){
            try {
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{Color.parseColor(color0), Color.parseColor(color1)});
                mBottomRootLayout.setBackground(gradientDrawable);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setInputBoxType(PEInputBoxType inputBoxType) {
        mInputBoxType = inputBoxType;
        // INPUT only swaps which button is visible. LOAD also points the stop view at a raw
        // resource and builds a Fresco controller with autoplay, so an animated image plays.
        // Passing the old controller lets Fresco reuse it instead of creating a new one.
        switch (inputBoxType) {
            case INPUT:
                mBtnSend.setVisibility(View.VISIBLE);
                mBtnStop.setVisibility(View.GONE);
                break;
            case LOAD:
                mBtnSend.setVisibility(View.GONE);
                mBtnStop.setVisibility(View.VISIBLE);
                Uri loadUri =
                        Uri.parse("res:///"+R.raw.pe_ai_search_load);
                mBtnStop.setImageURI(loadUri);
                ImageRequest request =
                        ImageRequestBuilder.newBuilderWithSource(loadUri)
                                .setProgressiveRenderingEnabled(true)
                                .build();
                PipelineDraweeController controller = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setImageRequest(request)
                                .setOldController(mBtnStop.getController())
                                .setAutoPlayAnimations(true)
                                .build();
                mBtnStop.setController(controller);
                break;
        }
    }

    // ========== 内部接口 ==========

    public interface ClickSendCallBack {
        void clickSend(String content);

        void overMaxTextLength();

        void clickBackKey(String content);

        void clickStop();
    }

    /**
     * Leaving the callback null silences every report and also disables sending.
     */
    public void setClickSendCallBack(ClickSendCallBack clickSendCallBack) {
        mCallBack = clickSendCallBack;
    }
}
