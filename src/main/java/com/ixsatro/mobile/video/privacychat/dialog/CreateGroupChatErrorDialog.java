/*
 * Shows a bottom-anchored error dialog with a message and up to two buttons, each of which runs an
 * optional callback and then dismisses the dialog. The constructor inflates the layout and binds
 * the views. create stores the texts and callbacks through the setters and then calls initData to
 * copy them onto the views before showing. Because initData runs only inside create, setter calls
 * made after create change the fields but not what is displayed.
 */
package com.ixsatro.mobile.video.privacychat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.StringUtils;

public class CreateGroupChatErrorDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "CreateGroupChatErrorDialog";

    private String mMemberId;
    private String mConfirmText;
    private String mLeftText;
    private String mRightText;
    private Runnable mLeftClick;
    private Runnable mRightClick;

    private TextView mTvConfirm;
    private Button btnConfirm;
    private Button btnCancel;

    /**
     * Returns null when the activity is null or finishing. Otherwise it returns a dialog that is
     * already shown, with rightText on the confirm button and leftText on the cancel button.
     */
    public static CreateGroupChatErrorDialog create(BaseActivity activity, String confirmText, String leftText, String rightText, Runnable leftClick, Runnable rightClick) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        CreateGroupChatErrorDialog dialog = new CreateGroupChatErrorDialog(activity);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        if (null != dialog.getWindow().getAttributes()) {
            dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
        }

        dialog.setConfirmText(confirmText);
        dialog.setLeftText(leftText);
        dialog.setRightText(rightText);
        dialog.setLeftClick(leftClick);
        dialog.setRightClick(rightClick);

        // Must run after the setters, since it reads the fields they fill and the views that the
        // constructor bound.
        dialog.initData();
        dialog.show();
        return dialog;
    }

    public CreateGroupChatErrorDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);

        // Called from the constructor, so the views exist before create ever calls initData.
        onCreateView();
    }

    protected void onCreateView() {
        setContentView(R.layout.dialog_create_privacy_chat_error);
        initView();
    }

    private void initView() {
        mTvConfirm = findViewById(R.id.tv_confirm_text);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
    }

    private void initData() {
        mTvConfirm.setText(mConfirmText);
        btnConfirm.setText(mRightText);
        btnCancel.setText(mLeftText);

        // An empty or null right text hides the confirm button, which leaves only the cancel
        // button. The cancel button is shown even when its text is empty.
        if (StringUtils.isEmpty(mRightText)) {
            btnConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each button runs its callback, if one is set, before dismissing. A null callback just
        // closes the dialog.
        if (v.getId() == R.id.btn_confirm) {
            if (null != mRightClick) {
                mRightClick.run();
            }
            dismiss();
        } else if (v.getId() == R.id.btn_cancel) {
            if (null != mLeftClick) {
                mLeftClick.run();
            }
            dismiss();
        }
    }

    public String getMemberId() {
        return mMemberId;
    }

    public void setMemberId(String memberId) {
        this.mMemberId = memberId;
    }

    public String getConfirmText() {
        return mConfirmText;
    }

    /**
     * The value is shown only when initData runs, which create does once.
     */
    public void setConfirmText(String mConfirmText) {
        this.mConfirmText = mConfirmText;
    }

    public String getLeftText() {
        return mLeftText;
    }

    public void setLeftText(String mLeftText) {
        this.mLeftText = mLeftText;
    }

    public String getRightText() {
        return mRightText;
    }

    public void setRightText(String mRightText) {
        this.mRightText = mRightText;
    }

    public Runnable getLeftClick() {
        return mLeftClick;
    }

    public void setLeftClick(Runnable mLeftClick) {
        this.mLeftClick = mLeftClick;
    }

    public Runnable getRightClick() {
        return mRightClick;
    }

    public void setRightClick(Runnable mRightClick) {
        this.mRightClick = mRightClick;
    }
}
