/*
 * Shows the one-tap login page for the phone number read from the SIM, and falls back to SMS login
 * when no number can be fetched. onCreateContentView builds the views, reads whether a number is
 * already fetched, and applies the layout. If no number is ready yet, onViewCreated polls every
 * 500 ms through the Handler until one arrives or the retry count runs out. A tap on submit either
 * fetches the number, if that hasn't happened yet, or starts authorization once the protocol is
 * agreed. The shared PBLoginFlow protocol flag and prefetchPhoneSuccess decide the rpage, which
 * views are visible and which pingbacks are sent.
 */
package com.iqiyi.pui.lite;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.helper.PsdkSportMergeHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.util.FontTypeUtils;
import com.iqiyi.pui.util.LoginMatchUtil;
import com.iqiyi.pui.util.PBUIHelper;
import com.velreren.baselib.utils.ui.UIUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

import psdk.view.PCheckBox;
import psdk.v.PLL;

public class LiteMobileLoginUI extends LiteBaseFragment implements View.OnClickListener {
    public static final String TAG = "LiteMobileLoginUI";

    public static void show(LiteAccountActivity activity) {
        LiteMobileLoginUI mobileLoginUI = new LiteMobileLoginUI();
        mobileLoginUI.show(activity, TAG);
    }

    public static void show(LiteAccountActivity activity, Bundle bundle) {
        LiteMobileLoginUI mobileLoginUI = new LiteMobileLoginUI();
        mobileLoginUI.setArguments(bundle);
        mobileLoginUI.show(activity, TAG);
    }

    private TextView tvReLoginName;
    private TextView tvSubmit;
    private TextView tvProtocol;
    private TextView otherLoginBtn;
    private TextView otherPhoneLoginTv;
    private LiteOtherLoginView otherLoginView;
    private PCheckBox checkBox;
    private PLL protocolLayout;
    /**
     * Only a starting value; initLoginType always replaces it before any visibility is applied.
     */
    private byte mobileLoginType = 2;   // 一进来就默认显示一键登录的样式。
    private boolean prefetchPhoneSuccess = false;
    private boolean fromSmsClick = false;  // 标记是不是从验证码登录过来的。
    private int source = 0;  // 标记本机号码来源。
    /**
     * Counts scheduled polls and is never reset. With MAX_COUNT 5, post2secondWork schedules at
     * most five checks, about 2.5 s of waiting in all.
     */
    private volatile int count = 0; // 二次取本机号码计数器
    private int MAX_COUNT = 5;    // 最大计数


    public static final byte TYPE_DEFAULT = 1;  // 显示底部其他登录方式和更换手机号入口
    public static final byte TYPE_NO_THIRD = 2;  // 隐藏底部其他登录方式，显示“其他登录方式”按钮

    /**
     * In center-view mode this inflates the landscape layout, otherwise the portrait one, with no
     * parent attached.
     */
    protected View getContentView() {
        return View.inflate(mActivity,
                mActivity.isCenterView() ? R.layout.psdk_lite_login_mobile_land : R.layout.psdk_lite_login_mobile, null);
    }

    private View mContentView;

    /**
     * initUI must run before initData, because initData reaches setLoginTypeVisibility, which
     * dereferences every view field. The arguments are read after initData, so a from_sms_click
     * flag only affects the pingback source, not the layout. Page-show pingbacks are sent here
     * only when a number was already fetched; the other case is reported from onViewCreated.
     */
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        mContentView = getContentView();
        // 按运营商调整二次取号的最大次数
        int operator = LoginFlow.get().getSimOperator();
        if (operator == 2) {
            MAX_COUNT = 7;
        } else if (operator == 3) {
            MAX_COUNT = 6;
        }
        initUI();
        initData();
        if (getArguments() != null) {
            fromSmsClick = getArguments().getBoolean("from_sms_click", false);
        }
        if (fromSmsClick) {
            source = 2;
        }

        if (prefetchPhoneSuccess) { // 获取到了才发送。
            PBPingback.showL(getRpage());
            MobileLoginHelper.sendShowMobilePagePingback(getStartTime());
            PBLoginStatistics.sendPageShowQos(getRpage(), 23,
                    System.currentTimeMillis() - getStartTime(), source + "",
                    LoginMatchUtil.INSTANCE.getSimTypePingBack());
        }
        return createContentView(mContentView);
    }

    /**
     * When no number is ready, this reports the pre-fetch page and starts polling. The check on
     * mContentView skips the polling if the content view was never created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mContentView != null && !prefetchPhoneSuccess) {
            PBPingback.showL(getRpage());
            PBLoginStatistics.sendPageShowQos(getRpage(), 25, System.currentTimeMillis() - getStartTime(), getRpage(), LoginMatchUtil.INSTANCE.getSimTypePingBack());
            post2secondWork();
        }
    }

    /**
     * Each call uses up one attempt before scheduling, so the retry stops once count reaches
     * MAX_COUNT even if no number ever arrives. Nothing is scheduled once the fragment is detached
     * or the activity is finishing, so no callback outlives the page.
     */
    private void post2secondWork() {
        if (count >= MAX_COUNT) { // 已达到最大尝试次数
            return;
        }
        count++;
        // Each posted check either completes through prefetchSuccess(0) or re-enters this method,
        // so at most one check is pending at any time.
        if (!prefetchPhoneSuccess && mContentView != null && isAdded() && mActivity != null && !mActivity.isFinishing()) {
            handler.postDelayed(() -> {
                PassportLog.d(TAG, "check prefetch phone times " + count);
                if (MobileLoginHelper.isMobilePrefechSuccess()) {
                    prefetchSuccess(0);
                } else {
                    post2secondWork();
                }
            }, postCheckDuration);
        }
    }

    /**
     * Falls back to the current time when there is no activity, which makes the derived durations
     * come out as about zero.
     */
    private long getStartTime() {
        if (mActivity != null) {
            return mActivity.getStartTime();
        }
        return System.currentTimeMillis();
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        tvReLoginName = (TextView) mContentView.findViewById(R.id.tv_relogin_name);
        tvSubmit = (TextView) mContentView.findViewById(R.id.tv_submit);
        tvProtocol = (TextView) mContentView.findViewById(R.id.psdk_tv_protocol);
        checkBox = (PCheckBox) mContentView.findViewById(R.id.psdk_cb_protocol_info);
        checkBox.setRPage(getRpage());
        // Clears the shared agreement flag before initCheckBox reads it, so the box always starts
        // unchecked when the page opens.
        PBLoginFlow.get().setSelectProtocol(false);
        initCheckBox();
        // Keeps the shared flag in step with the box. submit reads the flag, not the box.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> PBLoginFlow.get().setSelectProtocol(isChecked));
        PLL linearLayout = (PLL) mContentView.findViewById(R.id.psdk_icon_select_check_box_pll);
        // Tapping the whole row toggles the box, and the listener above then updates the flag.
        linearLayout.setOnClickListener(v -> {
            if (checkBox != null) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        otherPhoneLoginTv = (TextView) mContentView.findViewById(R.id.other_phone_login_way);  // 更换其他手机号
        otherPhoneLoginTv.setOnClickListener(this);
        otherLoginBtn = (TextView) mContentView.findViewById(R.id.tv_other); // 其他登录方式
        otherLoginBtn.setOnClickListener(this);
        protocolLayout = (PLL) mContentView.findViewById(R.id.psdk_select_protocol_layout_pll);

        tvSubmit.setOnClickListener(this);
        // 一键登录
        tvSubmit.setEnabled(true);
        // 底部的其他登录渠道的线性布局
        otherLoginView = (LiteOtherLoginView) mContentView.findViewById(R.id.lite_other_login_way_view);
        // Passes the presenter and the current rpage, which is still the pre-fetch value at this
        // point.
        otherLoginView.setType(this, mPresenter, getRpage());

        Typeface typeface = FontTypeUtils.getTypeFace(mActivity, "IQYHT-Medium");
        if (typeface != null) {
            tvReLoginName.setTypeface(typeface);
        }

    }

    @Override
    protected void changeAccount() {
        initSelectProtocolInfo();
        // 更换其他登录方式
        if (LoginMatchUtil.INSTANCE.isMobileSimpleUi()) {
            PBPingback.clickL("other", "Passport", getRpage());
        } else {
            PBPingback.clickL("pssdkhf-oc-sw", "Passport", getRpage());
        }
        MobileLoginHelper.sendChangeAccountMobilePingback(getStartTime());
        LiteSmsLoginUI.show(mActivity);
    }

    /*
      1. 判断是否勾选，如果未勾选，弹出协议确认弹窗
      2. 如果已经勾选，发起授权登录
     */
    private void submit() {
        initSelectProtocolInfo();
        PBPingback.clickL("pssdkhf-oc-btn", "Passport", getRpage());
        PBLoginStatistics.sendPageShowQos(getRpage(), 24, System.currentTimeMillis() - getStartTime(), source + "",
                LoginMatchUtil.INSTANCE.getSimTypePingBack());
        // When the flag is already set, authorization starts at once. Otherwise the dialog's first
        // callback shows a hint bubble by the checkbox and shakes the protocol row, while the
        // second sets the flag, ticks the box and starts authorization.
        if (PBLoginFlow.get().isSelectProtocol()) {
            PBPingback.sendMobilePingBack(0);
            mPresenter.mobileAuthorize(mActivity);
        } else {
            ConfirmDialog.showProtocolDialog(mActivity, PassportHelper.getProtocolBySimcard(mActivity), v -> {
                PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                PBPingback.showBlock(getRpage(), "pssdkhf-xy");
                PBUIHelper.protocolShakeAnimator(protocolLayout);
            }, v -> {
                PBLoginFlow.get().setSelectProtocol(true);
                checkBox.setChecked(true);
                mPresenter.mobileAuthorize(mActivity);
            }, getRpage(), R.string.psdk_lite_login_protocol_dialog_agree);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Before a number is fetched, this button fetches it instead of logging in. Pending polls
        // are removed first so the poll and the tap can't both call prefetchSuccess.
        if (id == R.id.tv_submit) {
            if (!prefetchPhoneSuccess) {
                PBPingback.clickL("getmp", "Passport", getRpage());
                handler.removeCallbacksAndMessages(null);
                if (MobileLoginHelper.isMobilePrefechSuccess()) { //弹出来等点播的这种情况，直接走。
                    prefetchSuccess(1);
                } else {
                    // 主动再取一次。
                    prefetchPhone();
                }
                PBLoginStatistics.sendPageShowQos(getRpage(), 26,
                        System.currentTimeMillis() - getStartTime(), getRpage(),
                        LoginMatchUtil.INSTANCE.getSimTypePingBack());
            } else {
                submit();
            }
        } else if (id == R.id.other_phone_login_way || id == R.id.tv_other) {
            changeAccount();
        }
    }

    /**
     * Shows a loading view while the number is fetched with a 3000 limit. Success switches the
     * page into one-tap mode with source 1. Failure shows a toast and moves to SMS login.
     */
    private void prefetchPhone() {
        mActivity.showLoadingView();
        MobileLoginHelper.prefetchMobilePhone(mActivity, 3000, new Callback<String>() {
            @Override
            public void onSuccess(String phone) {
                prefetchSuccess(1);
                mActivity.dismissLoadingView();
            }

            @Override
            public void onFail(Object data) {
                PToast.toast(mActivity, "未取到本机号，请输入手机号");
                mActivity.dismissLoadingView();
                changeAccount();
            }
        }, LoginFlow.get().getS2(), true);

    }

    /**
     * The parameter shadows the field: 0 means the poll found the number, and 1 means a tap on
     * submit did. from_sms_click overrides both with 2. prefetchPhoneSuccess must be set before
     * the layout update and the pingbacks, because both depend on it through the visibility rules
     * and getRpage. The checkbox rpage is set again because getRpage now returns a different
     * value.
     */
    private void prefetchSuccess(int source) {
        if (mContentView != null && isAdded() && mActivity != null && !mActivity.isFinishing()) {
            prefetchPhoneSuccess = true;
            setLoginTypeVisibility();
            String phone = LoginFlow.get().getSecurityphone();
            tvReLoginName.setText(phone);
            MobileLoginHelper.sendShowMobilePagePingback(getStartTime());
            if (fromSmsClick) {
                this.source = 2;
            } else {
                this.source = source;
            }
            PBPingback.showL(getRpage());
            PBLoginStatistics.sendPageShowQos(getRpage(), 23,
                    System.currentTimeMillis() - getStartTime(), this.source + "",
                    LoginMatchUtil.INSTANCE.getSimTypePingBack());
            checkBox.setRPage(getRpage());
        }
    }

    @Override
    public String getRpage() {
        if (!prefetchPhoneSuccess) {
            return "pssdkhf-oc-pre";
        } else {
            return LoginMatchUtil.INSTANCE.isMobileSimpleUi() ? "pssdkhf-oc2" : "pssdkhf-oc";
        }
    }

    /**
     * 初始化手机号码
     */
    protected void initData() {
        initLoginType();
        // 初始化登录手机号码
        String phone = LoginFlow.get().getSecurityphone();
        tvReLoginName.setText(phone);
        PassportHelper.buildMobileLinkedProtocolText(mActivity, tvProtocol);  //加载"注册登录后表示您同意..."
        PBLoginFlow.get().setMobileLoginOrigin(2);
    }

    @Override
    public void showLoading() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    @Override
    protected void onBackKeyEvent() {
        PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
        PBPingback.sendMobilePingBack(1);
        finishActivity();
        MobileLoginHelper.sendChangeAccountMobilePingback(getStartTime());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 趣动结果回调
        if (requestCode == 7000) {
            if (data != null) {
                data.putExtra("serviceId", 1);
            }
            PsdkSportMergeHelper.parseTokenAndMergeLogin(mActivity, resultCode, data);
        }
    }

    public void initCheckBox() {
        if (checkBox == null) {
            return;
        }
        checkBox.setChecked(PBLoginFlow.get().isSelectProtocol());
    }

    @Override
    public void onClickTopFinishBtn() {
        PBPingback.click("pssdkhf_close", getRpage());
    }

    @Override
    public PCheckBox getCheckBox() {
        return this.checkBox;
    }

    @Override
    public PLL getProtocolLayout() {
        return protocolLayout;
    }

    /////////////////////////////////////////UTIL////////////////////////////////////////////////

    /**
     * 设置登录显示方式
     */
    private void initLoginType() {
        // Decides whether the page starts in pre-fetch or one-tap state. It is read before the
        // layout is applied.
        prefetchPhoneSuccess = MobileLoginHelper.isMobilePrefechSuccess(); // 获取之前，先判断一下是否获取成功。
        mobileLoginType = LoginMatchUtil.INSTANCE.isMobileSimpleUi() ? TYPE_NO_THIRD : TYPE_DEFAULT;
        PassportLog.d(TAG, "initLoginType", " prefetchPhoneSuccess is " + prefetchPhoneSuccess + " loginType = " + mobileLoginType);
        setLoginTypeVisibility();
    }

    /**
     * In simple-UI mode the number, checkbox and protocol row stay hidden until a number is
     * fetched. The bottom channel list and the change-number link are replaced by one "other
     * login" button, and the top margins are set in dp. The default mode shows everything and
     * leaves the margins as the layout sets them.
     */
    private void setLoginTypeVisibility() {
        if (mobileLoginType == TYPE_NO_THIRD) {
            otherLoginView.setVisibility(View.GONE); // 不显示底部的其他登录方式。
            otherPhoneLoginTv.setVisibility(View.GONE); // 隐去 更换其他手机号
            otherLoginBtn.setVisibility(View.VISIBLE); // 更换其他登录方式
            tvProtocol.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // 若未获取到本机号，则隐去下面的超链接文本段和checkbox
            protocolLayout.setVisibility(prefetchPhoneSuccess ? View.VISIBLE : View.GONE);
            checkBox.setVisibility(prefetchPhoneSuccess ? View.VISIBLE : View.GONE);
            tvReLoginName.setVisibility(prefetchPhoneSuccess ? View.VISIBLE : View.GONE);
            tvSubmit.setText(R.string.psdk_btn_mobile_login);

            setMarginTop(tvReLoginName, 35);
            setMarginTop(protocolLayout, 82);
            setMarginTop(tvSubmit, 133);
        } else {
            protocolLayout.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            tvReLoginName.setVisibility(View.VISIBLE);
            otherLoginView.setVisibility(View.VISIBLE); // 显示底部的其他登录方式。
            otherPhoneLoginTv.setVisibility(View.VISIBLE); // 显示 更换其他手机号
            otherLoginBtn.setVisibility(View.GONE); // 更换其他登录方式
            tvSubmit.setText(R.string.psdk_btn_mobile_login);
        }
    }

    /**
     * Converts dp to pixels for the activity's display. The view's layout params must be
     * MarginLayoutParams, or the cast throws.
     */
    private void setMarginTop(View view, int top) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.topMargin = UIUtils.dip2px(mActivity, top);
        view.setLayoutParams(mlp);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        PassportLog.d(TAG, "onDestroy");
        // Drops any pending poll so no check runs against a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void updateOtherLoginView() {
        if (otherLoginView != null) {
            otherLoginView.updateItemDistance();
        }
    }

    @Override
    protected int getPageAction() {
        return 4;
    }

    /**
     * Created when the fragment is constructed and bound to that thread's Looper. Both the polling
     * and the removal of callbacks go through this one instance.
     */
    private final Handler handler = new Handler();
    private static final int postCheckDuration = 500;  // 每500ms进行一次二次取号尝试
}
