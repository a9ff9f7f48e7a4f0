/*
 * Shows a dialog pinned to the bottom of the screen with a transparent background that hosts a
 * PrivacyChatShareFragment. It drives the fragment by calling the fragment's onCreateView and
 * onViewCreated directly instead of adding it through a fragment manager. showDialog puts the
 * share info and chat id into arguments, and onCreateView hands those same arguments to the inner
 * fragment. onViewCreated connects the host activity as the router callback if it implements that
 * interface. The fragment closes the dialog through finish(), and if the dialog is dismissed in
 * landscape the activity's immersive full-screen flags are applied again.
 */
package com.ixsatro.mobile.video.privacychat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.privacychat.entity.PrivacyShareInfoEntity;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatShareFragment;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatRouterCallback;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.vdbmodule.viewpager.view.VBVideoActivity;

public class PrivacyChatShareDialog extends DialogFragment implements PrivacyChatShareFragment.IPrivacyShareCallback {

    /**
     * Inner share fragment, created anew in each onCreateView; onViewCreated reads it, so it is
     * only valid after onCreateView has run.
     */
    private PrivacyChatShareFragment mPrivacyChatShareFragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
//        去掉Dialog的title，背景透明
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the inflated layout's own drawing is visible
        // around the content.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Gravity only anchors the dialog to the bottom once the width is widened in onStart; with
        // the default window width it would float.
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);

        mPrivacyChatShareFragment = new PrivacyChatShareFragment();
        mPrivacyChatShareFragment.setPrivacyShareCallback(this);
        // The fragment receives the very Bundle built by showDialog, so it sees the "shareInfo"
        // and "chatId" keys.
        mPrivacyChatShareFragment.setArguments(getArguments());

        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.dialog_privacy_chat_invite, container, false);
        FrameLayout fragmentContainerView = dialogView.findViewById(R.id.fl_privacy_chat_share_container);

        // The fragment inflates its view against the container, but the view is attached by hand
        // on the next lines instead of through a fragment transaction.
        View fragmentView = mPrivacyChatShareFragment.onCreateView(inflater, fragmentContainerView, savedInstanceState);

        // Full width and content height, sitting at the bottom of the container.
        LayoutParams fragmentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fragmentLayoutParams.gravity = Gravity.BOTTOM;
        fragmentContainerView.addView(fragmentView, fragmentLayoutParams);

        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
//        需要Gravity和Width一起配合才行
        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view passed here is the dialog root returned by onCreateView, not the fragment's own
        // inflated view.
        mPrivacyChatShareFragment.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof IPrivacyChatRouterCallback) {
            mPrivacyChatShareFragment.setIPrivacyChatRouterCallback((IPrivacyChatRouterCallback) getActivity());
        }
        setDialogStyle();
    }

    /**
     * When the resolved host activity is a VBVideoActivity, sets dimAmount to 0.1 on the window's
     * attribute object so the backdrop behind the dialog is only slightly darkened; other hosts
     * keep the default dim.
     */
    private void setDialogStyle() {
//        视频页弹出时减弱背景遮罩
        if (Utils.scanForActivity(getContext()) instanceof VBVideoActivity) {
            if (getDialog() != null) {
                WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
                layoutParams.dimAmount = 0.1f;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only landscape re-hides the system bars; in portrait the activity's UI flags are left as
        // the dialog found them.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFullScreenNavigation();
        }
    }

    /**
     * Hides both the status bar and the navigation bar and lays content out behind them; the
     * sticky immersive flag lets the bars show briefly on a swipe and then hide again.
     */
    public void hideFullScreenNavigation() {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 可选
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
        );
    }

    /**
     * Returns null without showing when the activity resolved from the context is destroyed, and
     * initialises SNSManager before the dialog is built. The context must resolve to a
     * BaseActivity for the cast. Any exception from show is printed and swallowed, so the returned
     * instance may never have been shown. The class name is used as the fragment tag.
     */
    public static PrivacyChatShareDialog showDialog(Context context, PrivacyShareInfoEntity.ResDataDTO shareInfo, String chatId) {
        if (Utils.isDestroy(Utils.scanForActivity(context))) {
            return null;
        }
        SNSManager.getInstance().init(context);
        PrivacyChatShareDialog privacyChatMuteDialog = new PrivacyChatShareDialog();
        Bundle args = new Bundle();
        args.putSerializable("shareInfo", shareInfo);
        args.putString("chatId", chatId);
        privacyChatMuteDialog.setArguments(args);
        try {
            privacyChatMuteDialog.show(((BaseActivity) Utils.scanForActivity(context)).getSupportFragmentManager(), privacyChatMuteDialog.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return privacyChatMuteDialog;
    }

    /**
     * False both before the dialog has been created and whenever getDialog() returns null.
     */
    public boolean isShow() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        return false;
    }

    /**
     * Callback from the share fragment; allowing state loss lets it dismiss even after the
     * activity has saved its state.
     */
    @Override
    public void finish() {
        dismissAllowingStateLoss();
    }
}
