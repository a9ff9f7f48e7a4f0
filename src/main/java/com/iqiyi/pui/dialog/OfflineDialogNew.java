/*
 * A full-screen-style logout notice shown as a DialogFragment after the user has been signed out.
 * onCreateView reads msg, msg_type, scene and msg_logoutReason from the arguments and inflates the
 * layout. It sends an "all" exposure pingback, plus a "base" one when canShow predicts that the
 * dialog will really appear. On each onResume, initView calls PB.logout and then either dismisses
 * at once or fills its texts from the LogoutReason config and wires the close and login clicks.
 * The optional activity reference is the launch context for re-login, and dismissal notifies the
 * listener set by setOnDismissListener.
 */
package com.iqiyi.pui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.passportsdk.bean.LogoutReason;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.JumpToVipManager;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;

import psdk.v.PTV;

/**
 * 传入不同的场景，显示不同的场景
 */
public class OfflineDialogNew extends DialogFragment {
    /**
     * When null or empty, initView dismisses the dialog before it shows any content, and canShow
     * reports false.
     */
    private String mMsg;
    /**
     * Values 1 and 2 make initView set the login flow's logout type to 11; other values leave it
     * untouched.
     */
    private int mMsgType;
    private View.OnClickListener mListener;
    /**
     * Held weakly so the dialog does not keep the activity alive; it stays null when the
     * no-argument constructor is used.
     */
    private WeakReference<Activity> activityWeakReference;
    private View view;
    private String logoutReason;//踢掉的原因
    /**
     * Passed with logoutReason to JumpToVipManager.getLogoutReason to pick the per-scene config
     * that can suppress or restyle the dialog.
     */
    private int scene;//场景值 用于判断是否要屏蔽弹窗

    public OfflineDialogNew(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    /**
     * Leaves activityWeakReference null, so jumpReLogin falls back to PB.app() and the
     * register-check jump in the login click is never taken.
     */
    public OfflineDialogNew() {
        super();
    }

    @Override
    public void onResume() {
        // Runs on every resume, not once, so PB.logout and the click wiring repeat whenever the
        // dialog returns to the foreground.
        initView();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMsg = bundle.getString("msg");
            mMsgType = bundle.getInt("msg_type");
            scene = bundle.getInt("scene");
            // The "" default keeps logoutReason non-null for the pingbacks and the config lookup
            // when the key is absent.
            logoutReason = bundle.getString("msg_logoutReason", "");
        }

        view = inflater.inflate(R.layout.logout_dialog_new_15_1_5, parent, false);
        if (getDialog().getWindow() != null) {
            // Title removal has to happen before the dialog receives its content view, which is
            // why it is done here rather than after inflation is attached.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        // Sent every time the view is created, whether or not the dialog ends up visible.
        PBPingback.pingBackWidthS3("21", "outlogin_window", "all_outlogin_window", "", "", logoutReason, "", logoutReason);
        if (canShow()) {
            PBPingback.pingBackWidthS3("21", "outlogin_window", "base_outlogin_window", "", "", logoutReason, "", logoutReason);
        }

        return view;
    }

    /**
     * 屏蔽弹窗，只在某些场景中不弹窗
     */
    private boolean canShow() {
        // Mirrors the early-dismiss checks in initView so that the "base" pingback is only counted
        // when the dialog will actually display.
        if (PBUtils.isEmpty(mMsg)) {
            return false;
        }

        LogoutReason logout = JumpToVipManager.getLogoutReason(logoutReason, scene);
        if (logout != null) {
            // Suppressed only when unShowDay is positive and smaller than the days since last
            // startup. For example, unShowDay 3 with 5 days gives 3 < 5, so false and no dialog.
            // unShowDay 0 never suppresses.
            return !(logout.getUnShowDay() > 0 && logout.getUnShowDay() < PBUtils.getLastStartUpDays());
        }

        return true;
    }

    private void initView() {
        if (PBUtils.isEmpty(mMsg)) {
            dismiss();
            return;
        }
        // Logout happens before the suppression check below, so the user is signed out even when
        // the dialog dismisses without showing.
        PB.logout(true, UserInfo.USER_STATUS.LOGOUT, 1);
        LogoutReason logout = JumpToVipManager.getLogoutReason(logoutReason, scene);

        QiyiDraweeView dialogIcon = view.findViewById(R.id.new_logout_dialog_icon);
        PTV psdkTextView = view.findViewById(R.id.new_logout_dialog_msg);
        psdk.view.PB bubbleText = view.findViewById(R.id.new_logout_dialog_bubble);
        ImageView psdkIcon = view.findViewById(R.id.psdk_bottom_close_iv);
        PTV loginButton = view.findViewById(R.id.new_logout_dialog_right_tv);
        PTV dialogTitle = view.findViewById(R.id.new_logout_dialog_title);

        // The URL is stored as the view tag for ImageLoader.loadImage to read. The constant is
        // used when no dialogUpUrl is configured.
        dialogIcon.setTag(PBUtils.isEmpty(JumpToVipManager.dialogUpUrl) ? JumpToVipManager.topUrlConstant : JumpToVipManager.dialogUpUrl);
        ImageLoader.loadImage(dialogIcon);
        if (logout != null) {
            // Same rule as canShow; reports "day_out" and closes instead of displaying.
            if (logout.getUnShowDay() > 0 && logout.getUnShowDay() < PBUtils.getLastStartUpDays()) {
                PBLoginStatistics.sendPassportQosSmsInit("day_out", "0");
                dismiss();
                return;
            }
            // Each config string replaces the layout's default only when non-empty, so a partial
            // config keeps the other defaults.
            if (!PBUtils.isEmpty(logout.getRightButton())) {
                loginButton.setText(logout.getRightButton());
            }

            if (!PBUtils.isEmpty(logout.getLogoutDialogBubbleInfo())) {
                bubbleText.setVisibility(View.VISIBLE);
                bubbleText.setText(logout.getLogoutDialogBubbleInfo());
            }

            if (!PBUtils.isEmpty(logout.getLogoutShowMsg())) {
                psdkTextView.setText(logout.getLogoutShowMsg());
            }

            if (!PBUtils.isEmpty(logout.getLogoutTitle())) {
                dialogTitle.setText(logout.getLogoutTitle());
            }
        }
        psdkIcon.setOnClickListener((v) -> {
            dismiss();
            PBPingback.pingBackWidthS3("20", "outlogin_window", "base_outlogin_window", "base_window_close", "", logoutReason, "", logoutReason);
        });
        RelativeLayout myLoginLayout = view.findViewById(R.id.psdk_dialog_only_layout);
        myLoginLayout.setOnClickListener((v) -> {
            // Only rightClick "3" with a non-empty buttonClickZCZ and a live activity goes to the
            // register check table; every other case falls back to jumpReLogin. The dialog
            // dismisses after either path.
            if (logout != null && "3".equals(logout.getRightClick()) && !PBUtils.isEmpty(logout.getButtonClickZCZ()) && activityWeakReference != null && activityWeakReference.get() != null) {
                PB.client().sdkLogin().jumpToCheckTableByReg(activityWeakReference.get(), PB.getter().getAgentType(),
                        logout.getButtonClickZCZ());
            } else {
                jumpReLogin();
            }
            PBPingback.pingBackWidthS3("20", "outlogin_window", "base_outlogin_window", "base_account", "", logoutReason, "", logoutReason);
            dismiss();
        });
        if (mMsgType == 2 || mMsgType == 1) {
            PBLoginFlow.get().setLogoutType(11);
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets show run after the host has saved its state without
        // throwing, at the cost that the dialog may not be restored after recreation.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            // The listener receives the dialog's root view, not the button clicked, and fires
            // however the dialog was dismissed.
            mListener.onClick(view);
        }
    }

    public void setOnDismissListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Prefers the held activity as context; otherwise it uses the application context.
     */
    private void jumpReLogin() {
        Context context = PB.app();

        if (activityWeakReference != null && activityWeakReference.get() != null) {
            context = activityWeakReference.get();
        }

        Intent intent = new Intent(context, LiteAccountActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("actionid", 1);
        intent.putExtra("rpage", "outlogin_window");
        intent.putExtra("block", "outlogin_window");
        context.startActivity(intent);
    }

}
