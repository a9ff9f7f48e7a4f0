/*
 * Shows a bottom-anchored, full-width dialog that hosts the view of an
 * ApplyJoinPrivateChatFragment without going through a FragmentManager. create builds the dialog,
 * puts the join info into the fragment's arguments, hands the fragment the click listener, and
 * inflates the fragment's view into the frame root through initView. It then shows the dialog and
 * posts an analytics event carrying the room id. The fragment has to be set before initView runs,
 * because initView does nothing while no fragment is set.
 */
package com.ixsatro.mobile.video.privacychat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.privacychat.entity.JoinPrivacyGroupInfoEntity;
import com.ixsatro.mobile.video.privacychat.listener.IPrivacyChatDialogClickListener;
import com.ixsatro.mobile.video.privacychat.view.ApplyJoinPrivateChatFragment;

public class ApplyJoinPrivateChatDialog extends Dialog {

    private static final String TAG = "ApplyJoinPrivateChatDialog";

    private ViewGroup mRootView;
    private ApplyJoinPrivateChatFragment mApplyJoinPrivateChatFragment;

    /**
     * Returns null without building anything when the activity is null or finishing.
     * joinPrivacyGroupInfo must be non-null, because its room id is read for the event after the
     * dialog is shown.
     */
    public static ApplyJoinPrivateChatDialog create(BaseActivity activity, JoinPrivacyGroupInfoEntity.ResDataDTO joinPrivacyGroupInfo, IPrivacyChatDialogClickListener iPrivacyChatDialogClickListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ApplyJoinPrivateChatDialog dialog = new ApplyJoinPrivateChatDialog(activity);
        // No fragment is attached yet at this point, so this forwards nothing. The listener
        // reaches the fragment through the direct call further down.
        dialog.setIPrivacyChatDialogClickListener(iPrivacyChatDialogClickListener);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        if (null != dialog.getWindow().getAttributes()) {
            dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
        }
        ApplyJoinPrivateChatFragment applyJoinPrivateChatFragment = new ApplyJoinPrivateChatFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("joinPrivacyGroupInfo", joinPrivacyGroupInfo);
        applyJoinPrivateChatFragment.setArguments(arguments);
        applyJoinPrivateChatFragment.setIPrivacyChatDialogClickListener(iPrivacyChatDialogClickListener);
        dialog.setApplyJoinPrivateChatFragment(applyJoinPrivateChatFragment);
        // initView calls the fragment's onCreateView and onViewCreated by hand. The fragment is
        // not added to any FragmentManager here, so those are the only lifecycle callbacks it
        // receives from this dialog.
        dialog.initView();
        dialog.show();

        // 加入私信弹窗打点
        String params = "&page=join_pop&cont=" + joinPrivacyGroupInfo.getRoomId() + "&act=2011";
        RSDataPost.shared().addEvent(params);

        return dialog;
    }

    public ApplyJoinPrivateChatDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        // The frame layout is inflated without a parent and becomes the content view. It is the
        // container that initView later adds the fragment's view into.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_frame_layout, null, false);
        setContentView(mRootView);
    }

    /**
     * Forwards the listener only to a fragment that is already set. A call made before
     * setApplyJoinPrivateChatFragment is dropped.
     */
    public void setIPrivacyChatDialogClickListener(IPrivacyChatDialogClickListener iPrivacyChatDialogClickListener) {
        if (null != mApplyJoinPrivateChatFragment) {
            mApplyJoinPrivateChatFragment.setIPrivacyChatDialogClickListener(iPrivacyChatDialogClickListener);
        }
    }

    public void setApplyJoinPrivateChatFragment(ApplyJoinPrivateChatFragment applyJoinPrivateChatFragment) {
        this.mApplyJoinPrivateChatFragment = applyJoinPrivateChatFragment;
    }

    private void initView() {
        if (mApplyJoinPrivateChatFragment != null) {
            // mRootView is passed as the container and null as the saved state. The returned view
            // is then added to the root explicitly, before onViewCreated runs on it.
            View rootView = mApplyJoinPrivateChatFragment.onCreateView(LayoutInflater.from(getContext()), mRootView, null);
            mRootView.addView(rootView);
            mApplyJoinPrivateChatFragment.onViewCreated(rootView, null);
        }
    }

}
