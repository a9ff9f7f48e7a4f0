/*
 * Shows a confirmation dialog for deleting a privacy chat or a chat member. The host builds
 * arguments with createBundle and passes them to one of the two factory methods, which adds the
 * layout to inflate. onCreateView reads the arguments back, inflates that layout and wires the
 * buttons. onViewCreated then fills in the texts and hides any button whose label is empty. Button
 * clicks go to a callback set by the host, and each handled click ends with a dismiss request.
 */
package com.ixsatro.mobile.video.privacychat.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.base.BaseFragment;
import com.ixsatro.mobile.video.utils.StringUtils;

public class PrivacyChatConfirmFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvConfirm;
    private Button btnConfirm;
    private Button btnCancel;
    /**
     * Comes only from the "layoutId" argument, so the fragment must be built through
     * createDeletePrivacyChat or createDeletePrivacyMemberChat rather than constructed directly.
     */
    private int mLayoutId;
    private String mRoomId;
    private String mMemberId;
    private String mConfirmText;
    private String mLeftText;
    private String mRightText;

    /**
     * The keys must match those read in initArguments; passing a null or empty label here later
     * hides the matching button.
     */
    public static Bundle createBundle(String roomId, String confirmText, String leftText, String rightText) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("confirmText", confirmText);
        bundle.putString("leftText", leftText);
        bundle.putString("rightText", rightText);
        return bundle;
    }

    /**
     * Adds the layout id into the caller's own bundle, so the same bundle passed to both factories
     * keeps whichever layout was written last.
     */
    public static PrivacyChatConfirmFragment createDeletePrivacyChat(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        bundle.putInt("layoutId", R.layout.dialog_delete_privacy_chat);
        return create(bundle);
    }

    public static PrivacyChatConfirmFragment createDeletePrivacyMemberChat(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        bundle.putInt("layoutId", R.layout.dialog_delete_privacy_chat_member);
        return create(bundle);
    }

    private static PrivacyChatConfirmFragment create(Bundle bundle) {
        PrivacyChatConfirmFragment createdAlertDialog = new PrivacyChatConfirmFragment();
        createdAlertDialog.setArguments(bundle);
        return createdAlertDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initArguments();
        View inflate = inflater.inflate(mLayoutId, container, false);
        // 在此屏幕方向下包裹一层半透明、可点击的背景
        if (SSApplication.sScreenOrientation == 1 && container != null) {
            FrameLayout layout = new FrameLayout(container.getContext());
            layout.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.black_a30));
            layout.setClickable(true);
            layout.addView(inflate);
            // Views are looked up on the inflated layout, since it holds the ids whether or not it
            // is wrapped.
            initView(inflate);
            return layout;
        }
        initView(inflate);
        return inflate;
    }

    private void initArguments() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // layoutId
            mLayoutId = arguments.getInt("layoutId");
            // data
            mRoomId = arguments.getString("roomId");
            mConfirmText = arguments.getString("confirmText");
            mLeftText = arguments.getString("leftText");
            mRightText = arguments.getString("rightText");
        }
    }

    private void initView(View inflate) {
        mTvConfirm = inflate.findViewById(R.id.tv_confirm_text);
        // 左侧按钮
        btnConfirm = inflate.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        // 右侧按钮
        btnCancel = inflate.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        // 关闭按钮
        View btnClose = inflate.findViewById(R.id.btn_close);
        // Only some layouts have a close button, so it is wired only when found.
        if (btnClose != null) {
            btnClose.setOnClickListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on initView having run in onCreateView, because initData writes to the fields
        // that initView fills.
        initData();
    }

    private void initData() {
        mTvConfirm.setText(mConfirmText);
        btnConfirm.setText(mLeftText);
        btnCancel.setText(mRightText);

        // For example, createBundle(id, text, "Delete", null) shows only the left button.
        if (StringUtils.isEmpty(mLeftText)) {
            btnConfirm.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(mRightText)) {
            btnCancel.setVisibility(View.GONE);
        }
    }


    /**==================================== 业务 ****************************************/

    private IPrivacyChatConfirmFragmentCallback mIPrivacyChatConfirmFragmentCallback;

    /**
     * onLeftBtnClick maps to btn_confirm and onRightBtnClick maps to btn_cancel.
     */
    public interface IPrivacyChatConfirmFragmentCallback {
        void onLeftBtnClick();

        void onRightBtnClick();

        void dismiss();
    }

    /**
     * The callback is kept only in this field, not in the arguments.
     */
    public void setIPrivacyChatConfirmFragmentCallback(IPrivacyChatConfirmFragmentCallback IPrivacyChatConfirmFragmentCallback) {
        this.mIPrivacyChatConfirmFragmentCallback = IPrivacyChatConfirmFragmentCallback;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, clicks do nothing, and that includes the close button.
        if (mIPrivacyChatConfirmFragmentCallback != null) {
            if (v.getId() == R.id.btn_confirm) {
                mIPrivacyChatConfirmFragmentCallback.onLeftBtnClick();
            } else if (v.getId() == R.id.btn_close) {
                mIPrivacyChatConfirmFragmentCallback.dismiss();
            } else if (v.getId() == R.id.btn_cancel) {
                mIPrivacyChatConfirmFragmentCallback.onRightBtnClick();
            }
            // This runs after whichever branch matched, so the left or right handler fires before
            // the dismiss request. The close button reaches dismiss both through its own branch
            // and through this line.
            mIPrivacyChatConfirmFragmentCallback.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
