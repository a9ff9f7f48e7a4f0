/*
 * Shows a bottom-anchored dialog that hosts the view of a PrivacyChatConfirmFragment, selected by
 * a type code, without using a FragmentManager. create picks the fragment through its factory
 * methods, sets the callback on it, and inflates its view into the frame root through initView
 * before showing the dialog. create returns null for a null or finishing activity and for an
 * unknown type code.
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

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatConfirmFragment;

public class PrivacyChatConfirmDialog extends Dialog {

    private static final String TAG = "AnchorListBottomSheetDialog";

    private ViewGroup mRootView;
    private PrivacyChatConfirmFragment mPrivacyChatConfirmFragment;

    /**
     * The caller's arguments bundle is passed straight to the fragment factory that dialogType
     * selects.
     */
    public static PrivacyChatConfirmDialog create(BaseActivity activity, Bundle arguments, int dialogType, PrivacyChatConfirmFragment.IPrivacyChatConfirmFragmentCallback iPrivacyChatConfirmFragmentCallback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        PrivacyChatConfirmDialog dialog = new PrivacyChatConfirmDialog(activity);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        if (null != dialog.getWindow().getAttributes()) {
            dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
        }
        PrivacyChatConfirmFragment privacyChatConfirmFragment = null;
        // Type 1 uses createDeletePrivacyChat and type 2 uses createDeletePrivacyMemberChat. Any
        // other value returns null after the dialog has already been built and sized but before it
        // is ever shown.
        if (dialogType == 1) {
            privacyChatConfirmFragment = PrivacyChatConfirmFragment.createDeletePrivacyChat(arguments);
        } else if (dialogType == 2) {
            privacyChatConfirmFragment = PrivacyChatConfirmFragment.createDeletePrivacyMemberChat(arguments);
        } else {
            return null;
        }
        privacyChatConfirmFragment.setIPrivacyChatConfirmFragmentCallback(iPrivacyChatConfirmFragmentCallback);
        dialog.setPrivacyChatConfirmFragment(privacyChatConfirmFragment);
        // Calls the fragment's view callbacks by hand, which is why the fragment has to be set
        // first.
        dialog.initView();
        dialog.show();
        return dialog;
    }

    public PrivacyChatConfirmDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        // The frame layout inflated without a parent is both the content view and the container
        // for the fragment's view.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_frame_layout, null, false);
        setContentView(mRootView);
    }

    public void setPrivacyChatConfirmFragment(PrivacyChatConfirmFragment privacyChatConfirmFragment) {
        this.mPrivacyChatConfirmFragment = privacyChatConfirmFragment;
    }

    private void initView() {
        if (mPrivacyChatConfirmFragment != null) {
            // The fragment's view is created against mRootView with a null saved state. It is then
            // added to the root before onViewCreated runs on it.
            View rootView = mPrivacyChatConfirmFragment.onCreateView(LayoutInflater.from(getContext()), mRootView, null);
            mRootView.addView(rootView);
            mPrivacyChatConfirmFragment.onViewCreated(rootView, null);
        }
    }

}
