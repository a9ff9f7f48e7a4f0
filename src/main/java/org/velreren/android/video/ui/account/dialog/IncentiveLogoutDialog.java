/*
 * Builds a dialog shown after a logout that invites the user to log in again, with a one-tap login
 * on the device's own number where possible. Construction sends a pingback, inflates the layout
 * and fills in any marketing text and images from JumpToVipManager's MarketLogout, then starts the
 * phone check. If a phone number is prefetched, setMobileInfo shows it and its button runs
 * protocol dialog, token request, auth-cookie exchange and post-login handling. Otherwise, and
 * after any one-tap failure, setSimpleView shows a plain relogin button. PBSpUtil's risk-logout
 * flag picks which page name the pingbacks carry.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.iqiyi.passportsdk.bean.MarketLogout;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLogin;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.LogoutDialogUtil;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.video.module.icommunication.Callback;

import psdk.view.PB;
import psdk.v.PRL;
import psdk.v.PTV;

public class IncentiveLogoutDialog extends Dialog {

    private static final String TAG = "IncentiveLogoutDialog";
    /**
     * Page name for pingbacks when the logout was a risk logout; RPAGE is also the page passed to
     * the prefetch, protocol and post-login calls whatever the flag says.
     */
    private static final String RPAGE = "diy_scene_1";
    private static final String RPAGE2 = "outlogin_window";
    private PTV dialogMsg;
    private ImageView closeIcon;
    private ImageView middleIcon;
    private PB loginButton;
    private PTV phoneTv;
    private PRL loadingView;
    /**
     * Set only when the constructor's context is an Activity; every login, toast and finishing
     * check below uses it.
     */
    private Activity activity;
    private final String reason;
    private final int scene;

    /**
     * Does all setup here, so the dialog is fully built before show() is called.
     */
    public IncentiveLogoutDialog(Context context, int themeResId, String logoutReason, int logoutScene) {
        super(context, themeResId);
        reason = logoutReason;
        scene = logoutScene;
        initDialog(context);
    }

    private void initDialog(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // The risk-logout flag decides both the pingback code and the page, RPAGE or RPAGE2, for
        // this first event.
        if (PBSpUtil.isRiskLogout()) {
            PBPingback.sendPingBack("22", RPAGE, "", "", "", "");
        } else {
            PBPingback.sendPingBack("21", RPAGE2, RPAGE2, "", "", "");
        }
        // Inflated with a null parent, so the layout's root params are not applied; initWindow
        // sets the window up afterwards.
        View view = LayoutInflater.from(context).inflate(R.layout.logout_dialog_15_3_5_incentive, null);
        setContentView(view);
        initWindow();
        initView(view);
    }

    /**
     * Sets the window's gravity and width through its attributes and clears the default dialog
     * background so the layout's own background is the only one visible; skipped if there is no
     * window.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    private void initView(View view) {
        MarketLogout marketLogout = JumpToVipManager.getMarketLogout();
        dialogMsg = view.findViewById(R.id.logout_incentive_dialog_msg);
        PTV title = view.findViewById(R.id.logout_incentive_dialog_title);
        closeIcon = view.findViewById(R.id.logout_incentive_dialog_close);
        middleIcon = view.findViewById(R.id.logout_incentive_dialog_middle_iv);
        loginButton = view.findViewById(R.id.logout_incentive_dialog_bt);
        ImageView topIv = view.findViewById(R.id.logout_incentive_dialog_top_iv);
        phoneTv = view.findViewById(R.id.logout_incentive_dialog_phone);
        loadingView = view.findViewById(R.id.dialog_on_loading);
        // Each marketing field overrides the layout default only when it is non-empty; images go
        // through ImageLoader, which is given the URL in the view's tag.
        if (marketLogout != null) {
            if (!PBUtils.isEmpty(marketLogout.getMarketReason())) {
                dialogMsg.setText(marketLogout.getMarketReason());
            }
            if (!PBUtils.isEmpty(marketLogout.getMarketBackground())) {
                topIv.setTag(marketLogout.getMarketBackground());
                ImageLoader.loadImage(topIv);
            }
            if (!PBUtils.isEmpty(marketLogout.getMarketMiddleIcon())) {
                middleIcon.setTag(marketLogout.getMarketMiddleIcon());
                ImageLoader.loadImage(middleIcon);
            }
            if (!PBUtils.isEmpty(marketLogout.getMarketBt2())) {
                loginButton.setText(marketLogout.getMarketBt2());
            }
            if (!PBUtils.isEmpty(marketLogout.getTitle())) {
                title.setText(marketLogout.getTitle());
            }
        }

        // Runs last because it switches between the views found above.
        initMobilePhoneInfo();
    }

    private void initMobilePhoneInfo() {
        //如果预取号已经成功了，则使用预取号的手机号
        if (MobileLoginHelper.isMobilePrefechSuccess()) {
            setMobileInfo();
        } else if (PBUtils.hasSimCard(activity) && MobileLoginHelper.isMobileSdkEnable(activity, TAG)) {
            showLoadingViewOnly();
            // Both outcomes end in a full layout: success shows the number, failure the simple
            // relogin view.
            MobileLoginHelper.prefetchMobilePhone(activity, new Callback<String>() {
                @Override
                public void onSuccess(String result) {
                    setMobileInfo();
                }

                @Override
                public void onFail(Object data) {
                    setSimpleView();
                }
            }, RPAGE, true);

        } else {
            setSimpleView();
        }
    }

    /**
     * Fallback layout; also reached from stopLoginView after a failed one-tap login, so it resets
     * the loading view and clickability left by startLoginView.
     */
    private void setSimpleView() {
        loadingView.setVisibility(View.GONE);
        middleIcon.setVisibility(View.VISIBLE);
        phoneTv.setVisibility(View.GONE);
        closeIcon.setVisibility(View.VISIBLE);
        loginButton.setClickable(true);
        loginButton.setVisibility(View.VISIBLE);
        // Uses the market's second button text, or a fixed default label when it is empty.
        loginButton.setText(PBUtils.isEmpty(JumpToVipManager.getMarketLogout().getMarketBt2()) ? "点此登录" : JumpToVipManager.getMarketLogout().getMarketBt2());
        if (PBSpUtil.isRiskLogout()) {
            PBPingback.sendPingBack("21", RPAGE, RPAGE, "", "", "");
        } else {
            // RPAGE2+2 is string concatenation, so the second field becomes "outlogin_window2".
            PBPingback.sendPingBack("21", RPAGE2, RPAGE2+2, "", "", "");
        }
        closeIcon.setOnClickListener(view -> {
            dismiss();
            PBPingback.sendPingBack("20", getRPage(), getRPage(), "diy_scene_close", "", "");
        });
        loginButton.setOnClickListener(view -> {
            // Hands off to the regular relogin flow with mode 1 before closing this dialog.
            LogoutDialogUtil.jumpReLogin(activity, 1);
            dismiss();
            if (PBSpUtil.isRiskLogout()) {
                PBPingback.sendPingBack("20", RPAGE, RPAGE, "diy_scene_login", "", "");
            } else {
                PBPingback.sendPingBack("20", RPAGE2, RPAGE2+2, "diy_scene_login", "", "");
            }
        });
        dialogMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Shown only once a prefetched number exists; returns early if the activity is already
     * finishing so views are not touched for a dying screen.
     */
    private void setMobileInfo() {
        if (activity.isFinishing()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        phoneTv.setVisibility(View.VISIBLE);
        // Shows the number held by LoginFlow rather than anything passed in by the callback.
        phoneTv.setText(LoginFlow.get().getSecurityphone());
        loginButton.setClickable(true);
        loginButton.setVisibility(View.VISIBLE);
        middleIcon.setVisibility(View.VISIBLE);
        dialogMsg.setVisibility(View.VISIBLE);
        PBPingback.sendPingBack("21", getRPage(), "pssdkhf-oc", "", "", "");
        // Uses the first button text from the market config, or a fixed default label.
        loginButton.setText(PBUtils.isEmpty(JumpToVipManager.getMarketLogout().getMarketBt1()) ? "本机号码一键登录" :
                JumpToVipManager.getMarketLogout().getMarketBt1());
        loginButton.setOnClickListener(view -> {
            // Login starts only from the protocol dialog's agree action; the pingback below fires
            // on the button tap regardless.
            ConfirmDialog.showProtocolDialog(activity, PassportHelper.getProtocolBySimcard(activity), null, view1 -> {
                startMobileLogin();
            }, RPAGE, R.string.psdk_lite_login_protocol_dialog_agree);
            PBPingback.sendPingBack("20", getRPage(), "pssdkhf-oc", "diy_scene_login", "", "");
        });
        closeIcon.setOnClickListener(view -> {
            // Unless the market config allows a direct close, closing still opens the relogin flow
            // with mode 10.
            if (!JumpToVipManager.getMarketLogout().closeDirect()) {
                LogoutDialogUtil.jumpReLogin(activity, 10);
            }
            dismiss();
            PBPingback.sendPingBack("20", getRPage(), "pssdkhf-oc", "diy_scene_close", "", "");
        });
        // Sends the prefetch-success pingback once per display of the mobile layout.
        MobileLoginHelper.sendPingWhenPrefetchSuccess(RPAGE, "local_number", true);
    }

    /**
     * Disables the button and shows loading before the async token request, so repeat taps cannot
     * start a second login.
     */
    private void startMobileLogin() {
        startLoginView();
        // Start time is passed down to the auth-cookie request.
        final long startTime = System.currentTimeMillis();
        PBLoginStatistics.sendLoginStartPingbackNew("MobileLogin", PsdkUtils.transMobileType());
        UserBehavior.setIntentToLoginWay("login_last_by_mobile");
        PBLog.d(TAG, "click mobile login");
        MobileLoginHelper.obtainMobileTokenAsync(activity, new Callback<String>() {
            @Override
            public void onSuccess(String token) {
                doMobileSdkLogin(token, startTime);
            }

            @Override
            public void onFail(Object data) {
                // A failed token request becomes an empty token, which doMobileSdkLogin treats as
                // failure.
                doMobileSdkLogin("", startTime);
            }
        });
    }

    /**
     * Empty token: posts stopLoginView to the UI handler, since the token callback may not run on
     * the main thread.
     */
    private void doMobileSdkLogin(String token, long startTime) {
        if (!(PsdkUtils.isEmpty(token))) {
            getAuthByMobileToken(token, startTime);
        } else {
            PBUtils.sUIHandler.post(() -> stopLoginView(""));
        }
    }

    /**
     * Exchanges the mobile token for an auth cookie; on success it records the login type, toasts
     * on the UI thread and finishes.
     */
    private void getAuthByMobileToken(String token, long startTime) {
        ThirdPartyLogin.getAuthcookieByMobileToken(token, startTime, new RequestCallback() {
            @Override
            public void onSuccess() {
                PBPingback.sendPingBackWithVipDay("pssdkhf-ocscs");
                // 15: mobile SDK one-tap login type
                PBLoginMgr.getInstance().setLoginType(15);
                UserBehavior.setLastLoginWay(String.valueOf(15));
                PBUtils.sUIHandler.post(() -> PToast.toast(activity, "登录成功"));
                doAfterLoginSuccess();
            }

            @Override
            public void onFailed(String code, String msg) {
                // Failure shows the server message, or a default one when empty, returns to the
                // simple view and clears cached mobile data.
                stopLoginView(msg);
                MobileLoginHelper.clearMobileCacheMsg();
            }

            @Override
            public void onNetworkError() {
                // Network errors take the failure path with empty code and message, so the default
                // failure toast is used.
                onFailed("", "");
            }
        });
    }


    /**
     * Falls back to the simple layout so the user can still relogin through the normal flow.
     */
    private void stopLoginView(String msg) {
        PToast.toast(activity, PBUtils.isEmpty(msg) ? "登录失败" : msg);
        setSimpleView();
    }

    private void startLoginView() {
        loginButton.setClickable(false);
        loadingView.setVisibility(View.VISIBLE);
    }


    /**
     * Used while the prefetch is running; INVISIBLE keeps the layout's size, while the phone text
     * is GONE until a number exists.
     */
    private void showLoadingViewOnly() {
        loadingView.setVisibility(View.VISIBLE);
        middleIcon.setVisibility(View.INVISIBLE);
        dialogMsg.setVisibility(View.INVISIBLE);
        loginButton.setVisibility(View.INVISIBLE);
        phoneTv.setVisibility(View.GONE);
    }

    private void doAfterLoginSuccess() {
        // After login, either opens the one-day VIP dialog or runs the SDK's post-login handling
        // with RPAGE, then closes this dialog in both cases.
        if (JumpToVipManager.matchGetOneDayVipDialog()) {
            JumpToVipManager.openGetOneDayVipDialog(activity);
        } else {
            com.iqiyi.psdk.base.PB.client().sdkLogin().doUnderTakeAfterLogin(activity, RPAGE, RPAGE);
        }
        dismiss();
    }

    /**
     * Page name for pingbacks: RPAGE after a risk logout, otherwise RPAGE2.
     */
    private String getRPage() {
        return PBSpUtil.isRiskLogout() ? RPAGE : RPAGE2;
    }
}
