/*
 * Bottom-docked dialog fragment with a comment box that counts down from 350 characters and hands
 * trimmed text to a SendListener. onCreateDialog inflates the layout and restores any draft kept
 * in mLastText. afterTextChanged refreshes the counter and send button on each edit and stores the
 * draft, and a send click runs checkContent. show returns early when a fragment with the same tag
 * is already added, and onDismiss hides the keyboard 200 ms later through the activity given to
 * the constructor.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.view;

import android.app.Activity;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.BestGoalRecordEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class BestGoalSendDanmuDialog extends DialogFragment implements TextWatcher, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "BestGoalSendDanmuDialog";

    private String hintText;
    public SendListener sendListener;
    private TextView tvInputNum;
    private EditText et_content;
    private TextView tv_send;
    private View share;
    private View divider;
    private RelativeLayout rlInput;
    private Dialog dialog;

    /**
     * Draft text: written on every edit, read back in onCreateDialog and cleared after a
     * successful send.
     */
    private String mLastText = "";
    /**
     * Last keyboard state seen by onGlobalLayout, so each open or close is reported once per
     * transition.
     */
    private boolean isSoftKeyboardOpened;
    /**
     * Bound to the looper of the thread that constructs the fragment; here it runs only the
     * delayed keyboard hide in onDismiss.
     */
    private final Handler handler = new Handler();
    Activity activity;

    /**
     * Leaves activity, hintText and sendListener null; a fragment that the framework re-creates
     * through this constructor starts without them.
     */
    public BestGoalSendDanmuDialog() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logcat.d(TAG, "-------------onViewCreated-----------------");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog window exists, making it span the full width and wrap its content
        // height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BestGoalSendDanmuDialog(Activity activity, String hintText, SendListener sendBackListener) {
        this.activity = activity;
        this.hintText = hintText;
        this.sendListener = sendBackListener;
        mLastText = "";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logcat.d(TAG, "-------------onCreateDialog-----------------");
        dialog = new Dialog(getActivity(), R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.view_goal_bottom_comment, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // BOTTOM gravity docks the window at the screen bottom. Because dimAmount is 0, the
        // FLAG_DIM_BEHIND added below darkens nothing.
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;      //设置本身透明度
        lp.dimAmount = 0.0f;      //设置黑暗度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        win.setAttributes(lp);
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        rlInput = (RelativeLayout) view.findViewById(R.id.rl_input);
        rlInput.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);

        et_content = (EditText) view.findViewById(R.id.et_comment);
        et_content.setHint(hintText);
        tv_send = (TextView) view.findViewById(R.id.btn_send);
        share = view.findViewById(R.id.iv_share);
        share.setVisibility(View.GONE);
        tvInputNum = (TextView) view.findViewById(R.id.tv_input_num);
        divider = view.findViewById(R.id.divider);

        tvInputNum.setVisibility(View.VISIBLE);
        // Remaining characters out of 350, the limit checked in afterTextChanged.
        tvInputNum.setText("350");
        divider.setVisibility(View.VISIBLE);
        tv_send.setVisibility(View.VISIBLE);

        // The watcher is registered before the draft is restored, so setText below triggers
        // afterTextChanged and the counter and send button match the restored text at once.
        et_content.addTextChangedListener(this);
        tv_send.setOnClickListener(this);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();

        // With no draft only the hint shows; otherwise the draft is restored with the cursor at
        // its end.
        if (TextUtils.isEmpty(mLastText)) {
            et_content.setHint(hintText);
        } else {
            et_content.setText(mLastText);
            et_content.setSelection(mLastText.length());
        }

        // DialogFragment implements DialogInterface.OnDismissListener, so passing the fragment
        // itself makes its onDismiss override run when the dialog closes.
        dialog.setOnDismissListener(this);

        return dialog;
    }

    /**
     * Needs onCreateDialog to have run. Clearing the field also empties mLastText through
     * afterTextChanged.
     */
    public void cleanText() {
        et_content.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        Logcat.d(TAG, editable.toString());
        // Examples: 120 characters show 230 in grey with send enabled, 360 show -10 in red with
        // send disabled, and exactly 350 shows 0 and still allows sending. Any non-empty text
        // gives the send label the app colour, even when the button is disabled.
        if (editable.length() > 0) {
            if (editable.length() > 350) {
                tvInputNum.setText(350 - editable.length() + "");
                tvInputNum.setTextColor(Color.parseColor("#ff2a00"));
                tv_send.setEnabled(false);
            } else {
                tv_send.setEnabled(true);
                tvInputNum.setText(350 - editable.length() + "");
                tvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
            }
            tv_send.setTextColor(getResources().getColor(R.color.app_color));
        } else {
            // Empty text restores the full 350 count and greys out and disables the send button.
            tvInputNum.setText("350");
            tvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
            tv_send.setEnabled(false);
            tv_send.setTextColor(Color.parseColor("#CCCCCC"));
        }
        mLastText = editable.toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                checkContent();
                break;
        }
    }

    String articleId;

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * Never returns null, even if setEtContent stored null.
     */
    public String getLastText() {
        return mLastText == null ? "" : mLastText;
    }

    /**
     * Stores anything only once et_content exists, and then only the draft used by the next
     * onCreateDialog changes; the visible field is not updated.
     */
    public void setEtContent(String comment) {
        if (et_content != null) {
            mLastText = comment;
        }
    }


    public interface SendListener {
        void sendComment(String comment);
    }

    /**
     * Trims before checking, so whitespace-only input shows the empty-content toast and is not
     * sent. On success, the trimmed text goes to sendListener and the draft is cleared, but this
     * method leaves the field's text in place.
     */
    private void checkContent() {
        String s = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showShortToast("评论内容不能为空");
            return;
        }
        if (sendListener != null) {
            sendListener.sendComment(s);
        }
        mLastText = "";
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        // r will be populated with the coordinates of your view that area still visible.
        getView().getWindowVisibleDisplayFrame(r);

        // The gap between the root view height and the visible frame height is taken as the
        // keyboard height. Example: a 1920 px root with a visible frame from 0 to 1100 gives 820,
        // which is above 100, so an open is reported once. A gap of exactly 100 changes nothing,
        // since it is neither above nor below the threshold.
        int heightDiff = getView().getRootView().getHeight() - (r.bottom - r.top);
        if (!isSoftKeyboardOpened && heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff < 100) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    /**
     * Both callbacks only write a log line.
     */
    protected final SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int i) {
            Logcat.d(TAG, "-----------onSoftKeyboardOpened----------------");
        }

        @Override
        public void onSoftKeyboardClosed() {
            Logcat.d(TAG, "-----------onSoftKeyboardClosed----------------");
        }
    };

    private void notifyOnSoftKeyboardClosed() {
        Logcat.d(TAG, "-----------onSoftKeyboardClosed----------------");

    }

    /**
     * @param keyboardHeightInPx 输入法高度
     */
    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        Logcat.d(TAG, "-----------onSoftKeyboardOpened----------------");
    }

    /**
     * False before the dialog is created or after the fragment has released it; otherwise mirrors
     * Dialog.isShowing.
     */
    public boolean isShow() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        } else {
            return false;
        }
    }

    /**
     * Uses the constructor's activity and the window token of its focused view. Any exception,
     * including one raised when either is absent, is caught and printed, so dismissal carries on.
     */
    public void hideSoftkeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Logcat.i(TAG, "DialogFragment.show");
        // On API levels above Jelly Bean, a destroyed manager makes show return without doing
        // anything.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && manager.isDestroyed()) return;
        try {
            // Flushing pending transactions first lets findFragmentByTag see a show committed just
            // before, so two quick calls with the same tag open only one dialog. Any exception
            // along the way is logged instead of thrown.
            manager.executePendingTransactions();
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null && fragment.isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG, "弹幕输入框 打开报错");
        }
    }

    @Override
    public void dismiss() {
        // Any exception from super.dismiss is printed and swallowed, so callers never see it.
        try {
            super.dismiss();
            Logcat.i(TAG, "DialogFragment.dismiss");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set to true 200 ms after the dialog is dismissed; nothing in this class resets it.
     */
    boolean isD = false;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The hide runs on the handler's thread 200 ms after dismissal, using the activity's
        // focused view rather than the closed dialog's.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isD = true;
                hideSoftkeyboard();
            }
        }, 200);
        super.onDismiss(dialog);
    }

    /**
     * Does nothing when the cache is absent or articleId is empty. Otherwise it puts the comment
     * on the entry cached for articleId, or on a new entry if none exists, and writes the entry
     * back under the same key.
     */
    private void updateGlobalCommentCache(String articleId, String comment) {
        if (SSApplication.sJcScoreCache == null || TextUtils.isEmpty(articleId)) {
            return;
        }

        BestGoalRecordEntity entity = SSApplication.sJcScoreCache.get(articleId);
        if (entity == null) {
            entity = new BestGoalRecordEntity();
        }

        entity.comment = comment;
        SSApplication.sJcScoreCache.put(articleId, entity);
    }
}
