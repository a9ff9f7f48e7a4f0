/*
 * Runs a security-inspection step before sensitive account actions and then routes the user on to
 * the action's own page. On creation it takes a page action from the saved state or the activity's
 * transferred bundle and shows a spinning "inspecting" view. For some actions it first tries to
 * read the device's own phone number, then calls the environment-check API and, when that returns
 * a token, the verify-center init API. A shared counter lets the result screen appear only after
 * the network answer and a 3-second minimum delay have both arrived. The returned level and auth
 * type then pick a prompt screen, an SMS, uplink-SMS, email, slider or one-key phone check, a
 * forbidden screen, or a direct jump. Tokens live in the RegisterManager singleton, and a later
 * second-inspection action, read when the page becomes visible again, is handled from the result
 * kept in LoginFlow.
 */
package com.iqiyi.pui.inspection;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.callback.InspectSendSmsCallback;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.AuthChecker;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.FormatUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;

import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * 安全检查验证（安检）页面
 */
public class PhoneSafetyInspectionUI extends AccountBaseUIPage {

    /**
     * Log tag used by PassportLog calls in this page.
     */
    public static final String TAG = "PhoneSafetyInspectionUI";
    /**
     * Bundle key for the second-inspection action, read in getTransformData and written in
     * onSaveInstanceState.
     */
    public final static String UI_ACTION = "UI_ACTION";
    /**
     * Page name passed to every pingback click and show event on this page.
     */
    private final static String MODPSD_NOVERIFY = "modpsd_noverify";
    /**
     * Negative page action that startForbidden sends; onViewCreated shows the forbidden screen for
     * it, with no network check.
     */
    private final static int PAGE_ACTION_FORBIDDEN = -300;
    /**
     * mIvInspect stays null until initViewOnLoadData binds it, so several show methods test it to
     * bind the result views lazily.
     */
    private ImageView mIvInspect, mIvInspectingOuter;
    private TextView mTvProtocol;
    private TextView mTvInspectBtn1;
    private TextView mTvInspect;
    //安检模块一键登录验证手机号页使用
    private TextView mTvHiddenPhone;
    /**
     * Three sibling panels: the result screen, the spinner and the no-network screen. Each show
     * method makes exactly one of them visible.
     */
    private RelativeLayout mRlInspect, mRlInspecting, mRlNoNetwork;
    //各种页面行为类型
    private int mPageAction;
    //二次安检的ACTION
    private int mSecondInspectAction;
    /**
     * Device's own number from PhoneVerifyHandler. It is sent to the environment check, shown
     * after "+86 " in the one-key screen, and forwarded to the verify and bind pages.
     */
    private String mSecurePhoneNum;
    private String mPhoneNum;
    private String mPhoneAreaCode;
    private String mUserEmail;
    /**
     * Created in onViewCreated, except on the forbidden path, which returns before this point.
     */
    private PhoneVerifyHandler mPhoneHandler;
    //绑定手机号码是否等于本机号码,初始默认false
    private boolean isBindPhoneEqualsMobileNum = false;
    //绑定设备是否点击设备管理发起的,初始默认false
    private boolean bindFromDeviceManage = false;
    /**
     * Spinner animation, created in showInspecting and released in clearAnimator.
     */
    private ValueAnimator valueAnimator;
    /**
     * Counts arrivals of the network result and of the 3-second timer. It is reset to 0 in
     * loadDataOrNetError, and canLoadData lets the result screen load once it reaches 2.
     */
    private final AtomicInteger loadDataFlag = new AtomicInteger();
    /**
     * Last environment result whose code was A00000. onFirstInspectVerify and pingbackBack read
     * it.
     */
    private CheckEnvResult checkEnvResult;
    /**
     * Null until initViewOnLoadData binds it, hence the null checks in the text methods.
     */
    private TextView mTvChangePhoneLimitInfo;
    //二次安检标志位
    private boolean isFromSecondInspect = false;

    //发送email安全码的回调
    private final RequestCallback sendEmailCodeCallback = new RequestCallback() {
        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            // On success, moves on to the email-code page with the current phone, email and page
            // action.
            jumpToEmailCodeVeifyPage();
        }

        @Override
        public void onFailed(String code, String msg) {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            PBPingback.appendClickPingback(getRpage(), false, code);
            // Shows the server message with its code. Unlike the SMS callback, dismissing this
            // dialog leaves the user on this page.
            ConfirmDialog.show(mActivity, msg, code, getRpage());
        }

        @Override
        public void onNetworkError() {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            PBPingback.click("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }
    };

    /**
     * Receives the result of obtainSMSAndToVerifyPage, with the same detached-page guard in each
     * handler.
     */
    private final InspectSendSmsCallback callback = new InspectSendSmsCallback() {
        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            PassportHelper.hideSoftkeyboard(mActivity);
            jumpToVerifySmsCodePage();
        }

        // Called when the server requires an uplink SMS instead. The inherited choice dialog gets
        // the phone data, the page action, the URL and whether this is a second inspection.
        @Override
        public void onVerifyUpSMS(String code, final String url) {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            PBPingback.click("psprt_P00174", getRpage());
            showUpSmsChoiceDialog(true, isFromSecondInspect, false, mSecurePhoneNum,
                    mPhoneNum, mPhoneAreaCode, getPageAction(), url);
        }

        @Override
        public void onFailed(String code, String msg) {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            PBPingback.appendClickPingback(getRpage(), false, code);
            // For code B00003 with a non-empty message, a retry hint is appended. Either way,
            // dismissing the dialog sends a back key and leaves the page.
            if ("B00003".equals(code) && !PBUtils.isEmpty(msg)) {
                msg = msg + ",请重试";
            }
            ConfirmDialog.show(mActivity, msg, code, getRpage(), dialog -> mActivity.sendBackKey());
        }

        @Override
        public void onNetworkError() {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            PBPingback.click("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }
    };

    /**
     * Opens this page straight onto the forbidden screen through the activity's page stack, using
     * the same bundle key that getTransformData reads.
     */
    public static void startForbidden(PUIPageActivity passportActivity) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", PAGE_ACTION_FORBIDDEN);
        passportActivity.openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_safety_inspection;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page_action_vcode", mPageAction);
        outState.putInt(UI_ACTION, mSecondInspectAction);
        outState.putString("phoneNumber", mPhoneNum);
        outState.putString("areaCode", mPhoneAreaCode);
        outState.putString("email", mUserEmail);
        outState.putBoolean("bind_from_click_manage", bindFromDeviceManage);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        // A fresh start reads the activity's transferred bundle, with isFirst set so the
        // device-manage flag is read too. A restore uses the saved values instead.
        if (savedInstanceState == null) {
            getTransformData(true);
        } else {
            mPageAction = savedInstanceState.getInt("page_action_vcode");
            mSecondInspectAction = savedInstanceState.getInt(UI_ACTION);
            mUserEmail = savedInstanceState.getString("email");
            mPhoneNum = savedInstanceState.getString("phoneNumber");
            mPhoneAreaCode = savedInstanceState.getString("areaCode");
            bindFromDeviceManage = savedInstanceState.getBoolean("bind_from_click_manage", false);
        }
        //未知防护页面类型，响应回退
        if (mPageAction == 0) {
            mActivity.sendBackKey();
            return;
        }

        mRlInspecting = (RelativeLayout) includeView.findViewById(R.id.rl_inspecting);
        mRlNoNetwork = (RelativeLayout) includeView.findViewById(R.id.rl_no_network);
        mRlInspect = (RelativeLayout) includeView.findViewById(R.id.rl_inspect);
        mIvInspectingOuter = (ImageView) includeView.findViewById(R.id.iv_inspecting_outer);

        //二次安检-“操作异常”页面
        if (mPageAction == PAGE_ACTION_FORBIDDEN) {
            showForbidden();
            return;
        }

        mPhoneHandler = new PhoneVerifyHandler();
        // Clears tokens before the new inspection, which then starts with the network check or the
        // no-network screen.
        PassportHelper.clearAllTokens();
        loadDataOrNetError();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getTransformData(false);
            switch (mSecondInspectAction) {
                // Second-inspection actions 200 to 204 restart the spinner and act on the
                // secondary result kept in LoginFlow.
                case 200:
                case 201:
                case 202:
                case 203:
                case 204:
                    showInspecting();
                    handleSecondVerify();
                    break;

                // Action 2051 reruns the whole first inspection. For page action 2 the phone and
                // area code are dropped first, so the check runs without them.
                case 2051:
                    //重置安检页面为默认行为
                    if (mPageAction == 2) {
                        mPhoneNum = null;
                        mPhoneAreaCode = null;
                    }
                    loadDataOrNetError();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 获取携带过来的数据
     */
    private void getTransformData(boolean isFirst) {

        // Each value overwrites the field only when present: -1 means the action is absent, a
        // second action must be 0 or more, and strings must be non-empty. An empty phone therefore
        // keeps the earlier number.
        Object obj = mActivity.getTransformData();
        if (obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            int action = bundle.getInt("page_action_vcode", -1);
            if (action != -1) {
                mPageAction = action;
            }

            int secondAction = bundle.getInt(UI_ACTION, -1);
            if (secondAction >= 0) {
                mSecondInspectAction = secondAction;
            }
            String phone = bundle.getString("phoneNumber");
            if (!PBUtils.isEmpty(phone)) {
                mPhoneNum = bundle.getString("phoneNumber");
            }
            String areacode = bundle.getString("areaCode");
            if (!PBUtils.isEmpty(areacode)) {
                // Reads the key again instead of reusing areacode; the value is the same.
                mPhoneAreaCode = bundle.getString("areaCode");
            }
            String email = bundle.getString("email");
            if (!PBUtils.isEmpty(email)) {
                mUserEmail = email;
            }
            if (isFirst) {
                bindFromDeviceManage = bundle.getBoolean("bind_from_click_manage", false);
            }
        }
    }

    private void loadDataOrNetError() {
        // Resetting the counter here starts a new pairing of network result and timer. See
        // canLoadData.
        loadDataFlag.set(0);
        if (!PsdkUtils.isNetworkAvailable(mActivity)) {
            showNetError();
        } else {
            loadData();
        }
    }

    /**
     * 无网络页面
     */
    private void showNetError() {
        mRlInspecting.setVisibility(View.GONE);
        mRlInspect.setVisibility(View.GONE);
        mRlNoNetwork.setVisibility(View.VISIBLE);
        // Tapping the no-network panel retries the network check, and shows this panel again if
        // the network is still down.
        mRlNoNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataOrNetError();
            }
        });
    }

    /**
     * 安检中页面
     */
    private void showInspecting() {
        // The animator is only built while attached. Otherwise no spinner is created, and
        // clearAnimator finds nothing to cancel.
        if (!isAdded()) {
            return;
        }
        mRlInspecting.setVisibility(View.VISIBLE);
        mRlNoNetwork.setVisibility(View.GONE);
        mRlInspect.setVisibility(View.GONE);
        // Rotates the outer ring from 0 to 360 degrees every 600 ms, linearly and without end. At
        // 300 ms into a cycle it is at 180 degrees.
        valueAnimator = ValueAnimator.ofFloat(0, 360f);
        valueAnimator.setDuration(600);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                mIvInspectingOuter.setRotation(value);
            }
        });
        valueAnimator.start();

    }

    private void loadData() {
        showInspecting();
        // Actions 6, 11 and 12 first ask for the device's own number. The others go straight to
        // the check, with mSecurePhoneNum unchanged.
        if (mPageAction == 6
                || mPageAction == 11
                || mPageAction == 12) {
            tryToObtainMobileNum();
        } else {
            doCheckEnvAndInitPage();
        }
    }


    /**
     * 尝试去获取本机号码，用于后面检测环境的接口
     */
    private void tryToObtainMobileNum() {
        mPhoneHandler.tryToObtainPhoneNum(mActivity, new IVerifyCallback() {
            @Override
            public void onSuccess(String phoneNum) {
                mSecurePhoneNum = phoneNum;
                doCheckEnvAndInitPage();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                doCheckEnvAndInitPage();
            }
        });
    }

    private void doCheckEnvAndInitPage() {
        // The network request and the 3-second timer both call canLoadData, so the result screen
        // waits for whichever finishes later. An answer at 1 s makes the count 1, and the timer at
        // 3 s makes it 2 and loads. An answer at 5 s reverses the roles.
        checkEnvAndInitPage();
        //保证最少3S loading
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canLoadData()) {
                    onLoadData();
                }
            }
        }, 3000);
    }


    /**
     * 处理二次安检的流程
     * 根据二次安检等级分别响应处理
     */
    private void handleSecondVerify() {
        // Setting this flag makes later sends after a slider skip the loading bar, and it is
        // forwarded to the SMS and email verify pages.
        isFromSecondInspect = true;
        CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();

        // With no secondary result the method returns and leaves the spinner that onHiddenChanged
        // started.
        if (checkEnvResult == null) {
            return;
        }
        switch (checkEnvResult.getLevel()) {
            case 1:
                onLevel1SecondVerify();
                break;

            case 2:
                onLevel2SecondVerify(checkEnvResult.getAuthType());
                break;

            case 3:
                showForbidden();
                break;
            default:
                break;
        }
    }

    private void onLevel1SecondVerify() {
        // Level 1 needs no extra check, so the second action alone picks the target page. Action
        // 204 always opens the change-phone page with page action 7.
        switch (mSecondInspectAction) {
            case 200:
            case 201:
                jumpToChangePwdPage();
                break;

            case 202:
                toSetOrChangeMainDevice(false);
                break;

            case 203:
                jumpToBindPhoneNumPage();
                break;

            case 204:
                jumpToChangePhoneNumPage(7);
                break;

            default:
                break;
        }
    }

    private void onLevel2SecondVerify(int authType) {
        // Slider request codes are 100, 101 and 102. In onActivityResult, 100 goes straight to the
        // target, 101 sends an SMS and 102 sends an email code.
        switch (authType) {
            case 1:
            case 6:
            case 7:
                // These SMS sends pass false, so the loading bar is not shown again.
                obtainSMSAndToVerifyPage(false);
                break;

            case 2:
                String helpToken2 = RegisterManager.getInstance().getInspectToken2();
                if (!TextUtils.isEmpty(helpToken2)) {
                    jumpToSlidePage(mActivity, RequestTypeMapper.getRequestType(mPageAction),
                            101, this, helpToken2);
                } else {
                    obtainSMSAndToVerifyPage(false);
                }
                break;

            // When there is no slider token, auth type 3 falls back to SMS here, while the first
            // inspection falls back to onFirstInspectDefault.
            case 3:
                String helpToken = RegisterManager.getInstance().getInspectToken2();
                if (!TextUtils.isEmpty(helpToken)) {
                    jumpToSlidePage(mActivity, RequestTypeMapper.getRequestType(mPageAction),
                            100, this, helpToken);
                } else {
                    obtainSMSAndToVerifyPage(false);
                }
                break;

            case 4:
                jumpToUpSmsVerifyPage();
                break;

            case 5:
                obtainEmailCodeAndToVerifyPage(false);
                break;

            case 8:
                showForbidden();
                break;

            case 9:
                String helpToken3 = RegisterManager.getInstance().getInspectToken2();
                if (!TextUtils.isEmpty(helpToken3)) {
                    jumpToSlidePage(mActivity, RequestTypeMapper.getRequestType(mPageAction),
                            102, this, helpToken3);
                } else {
                    obtainSMSAndToVerifyPage(false);
                }
                break;

            // Auth type 10 does nothing in the second inspection, so the spinner stays.
            case 10:
                break;

            default:
                PassportLog.d(TAG, "authType is Not in");
                break;
        }
    }

    private void checkEnvAndInitPage() {
        // Clears every token and the secondary result from a previous run, so stale tokens are not
        // reused by the sends.
        RegisterManager.getInstance().setInspectToken1(null);
        RegisterManager.getInstance().setInspectToken2(null);
        RegisterManager.getInstance().setInspectHelpToken(null);
        RegisterManager.getInstance().setSessionId(null);
        LoginFlow.get().setSecondaryCheckEnvResult(null);

        // The request type sent to the server comes from RequestTypeMapper, which maps the page
        // action.
        int requestType = RequestTypeMapper.getRequestType(mPageAction);

        PassportApi.checkEnvironment(mSecurePhoneNum, mPhoneNum, mPhoneAreaCode, requestType, new ICallback<CheckEnvResult>() {
            @Override
            public void onSuccess(CheckEnvResult envResult) {
                // Only code A00000 keeps the result. With a token, the init call counts the
                // arrival later; without one, it is counted here.
                if ("A00000".equals(envResult.getCode())) {
                    checkEnvResult = envResult;
                    if (!PsdkUtils.isEmpty(envResult.getToken())) {
                        RegisterManager.getInstance().setInspectToken1(envResult.getToken());
                        initVerifyPage(envResult);
                    } else if (canLoadData()) {
                        onLoadData();
                    }

                } else if (AuthChecker.isLogoutCode(envResult.getCode())) {
                    PB.logout(true, 1);
                    onFailed(envResult.getMsg());
                } else {
                    onFailed(envResult.getMsg());
                }
            }

            @Override
            public void onFailed(Object errMsg) {
                String tips = errMsg instanceof String ? (String) errMsg
                        : mActivity.getString(R.string.psdk_security_inspect_error);
                // This path never calls canLoadData, so the timer only brings the counter to 1 and
                // the result screen never loads.
                clearAnimator();
                ConfirmDialog.show(mActivity, tips, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mActivity.sendBackKey();
                    }
                });
            }
        });

    }

    private void initVerifyPage(final CheckEnvResult envResult) {
        PassportApi.verifyCenterInit(mPhoneNum, mPhoneAreaCode, new ICallback<VerifyCenterInitResult>() {
            @Override
            public void onSuccess(VerifyCenterInitResult initResult) {
                if ("A00000".equals(initResult.getCode())) {
                    // Level 2 with auth type 3, the slider-only case, stores the init call's main
                    // token as token2; every other case stores its second token.
                    if (envResult.getLevel() == 2 && envResult.getAuthType() == 3) {
                        RegisterManager.getInstance().setInspectToken2(initResult.getToken());
                    } else {
                        RegisterManager.getInstance().setInspectToken2(initResult.getSecondToken());
                    }
                    if (canLoadData()) {
                        onLoadData();
                    }
                } else {
                    // A non-A00000 code goes through the failure branch below, so the page still
                    // loads with the environment result.
                    onFailed(initResult.getMsg());
                }
            }

            @Override
            public void onFailed(Object errMsg) {
                if (canLoadData()) {
                    onLoadData();
                }
            }
        });
    }

    private boolean canLoadData() {
        // Every call adds 1 and returns true from the second call on. After switchToNormalVerify
        // the counter is already 2 and no timer runs, so the next arrival makes it 3 and loads at
        // once.
        return loadDataFlag.incrementAndGet() >= 2;
    }

    private void onLoadData() {
        // Stops the spinner before the result screen or navigation replaces it.
        clearAnimator();
        // Only the six first-inspection actions continue. Any other action stops at a frozen
        // spinner.
        switch (mPageAction) {
            case 2:
            case 6:
            case 7:
            case 8:
            case 11:
            case 12:
                onFirstInspectVerify();
                break;
        }
    }

    private void toSetOrChangeMainDevice(final boolean showDialog) {
        // Delegates to InspectBizUtils; when that reports a second check is needed, the
        // second-inspection flow runs on this page.
        InspectBizUtils.setOrChangeMainDevice(mActivity, mSecurePhoneNum, getPageAction(),
                mPhoneNum, mPhoneAreaCode, mUserEmail, showDialog, getRpage(), new ISecondInspectCallback() {
                    @Override
                    public void onNeedSecondVerify() {
                        handleSecondVerify();
                    }
                });
    }

    /**
     * 响应正常一次安检，接口返回未知or安检无效等其他情况，处理
     */
    private void onFirstInspectDefault() {
        // Used when the check gave no usable result or no slider token was available, so the page
        // skips the prompt and opens the action's target page.
        switch (mPageAction) {
            case 2:
                jumpToBindPhoneNumPage();
                break;
            case 7:
            case 12:
                jumpToChangePhoneNumPage(mPageAction);
                break;
            case 8:
                jumpToPhoneEntrancePage();
                break;
            case 11:
                directToChangeOrFindPwdPage();
                break;
            case 6:
                toSetOrChangeMainDevice(false);
                break;
        }
    }

    private void jumpToPhoneEntrancePage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", mPageAction);
        // Pushes the page with openUIPage, whereas the change-password and verify pages use
        // replaceUIPage.
        mActivity.openUIPage(UiId.MODIFY_PWD_ENTRANCE.ordinal(), bundle);
    }

    private void jumpToBindPhoneNumPage() {
        Bundle bundle = new Bundle();
        // Always sends page action 2, whatever mPageAction is, so the second-inspection path with
        // action 203 also arrives as a bind.
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("psdk_hidden_phoneNum", mSecurePhoneNum);
        bundle.putBoolean("bind_from_click_manage", bindFromDeviceManage);
        mActivity.openUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), bundle);
    }

    /**
     * 响应一次安检为1等级提示，根据按钮，跳转页面
     */
    private void onFirstInspectLevel1() {
        // Assumes initViewOnLoadData has already run, as onFirstInspectVerify ensures, because
        // mIvInspect is used without a null check.
        mRlInspect.setVisibility(View.VISIBLE);
        mRlInspecting.setVisibility(View.GONE);
        mRlNoNetwork.setVisibility(View.GONE);
        mIvInspect.setImageResource(R.drawable.psdk_icon_inspect_level1);

        showFirstInspectLevelText();
        mTvInspectBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click("modpsd_noverify_button", MODPSD_NOVERIFY);
                onFirstInspectLevel1Action();
            }
        });
    }

    /**
     * 安检1的按钮处理
     */
    private void onFirstInspectLevel1Action() {
        // Also reached after a successful one-key check, which is why most branches first dismiss
        // the loading bar that step showed.
        switch (mPageAction) {
            case 2:
                mActivity.dismissLoadingBar();
                jumpToBindPhoneNumPage();
                break;
            case 7:
            case 12:
                mActivity.dismissLoadingBar();
                jumpToChangePhoneNumPage(mPageAction);
                break;
            case 8:
            case 11:
                mActivity.dismissLoadingBar();
                jumpToChangePwdPage();
                break;
            case 6:
                // Passes true as showDialog, unlike onFirstInspectDefault, which passes false.
                toSetOrChangeMainDevice(true);
                break;
        }
    }

    private void jumpToChangePwdPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", mPageAction);
        bundle.putString("email", mUserEmail);
        bundle.putString("phoneNumber", mPhoneNum);
        bundle.putString("areaCode", mPhoneAreaCode);
        bundle.putString("psdk_hidden_phoneNum", mSecurePhoneNum);
        // Carries every identity field plus the secure number, so the password page can pick its
        // own verification.
        mActivity.replaceUIPage(UiId.MODIFY_PWD_APPLY.ordinal(), bundle);
    }

    private void directToChangeOrFindPwdPage() {
        jumpToChangePwdPage();
    }

    private void jumpToChangePhoneNumPage(int pageAction) {
        // The equality flag is true only after a successful one-key check under page action 12.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", pageAction);
        bundle.putBoolean("is_bind_phoneNum_equals_mobile_num", isBindPhoneEqualsMobileNum);
        mActivity.replaceUIPage(UiId.CHANGE_PHONE.ordinal(), bundle);
    }

    private void showFirstInspectLevelText() {
        // The limit line is hidden first and then shown again only for actions 2, 7 and 12.
        if (mTvChangePhoneLimitInfo != null) {
            mTvChangePhoneLimitInfo.setVisibility(View.GONE);
        }
        switch (mPageAction) {
            case 2:
                mTvInspect.setText(R.string.psdk_inspect_bind_phone_level1);
                mTvInspectBtn1.setText(R.string.psdk_inspect_bind_phone);
                showChangePhoneLimitInfo();
                break;

            case 6: {
                // Set-main-device type "1" selects the change-main-device texts; any other value
                // selects the set texts.
                if ("1".equals(RegisterManager.getInstance().getSetMdeviceType())) {
                    mTvInspect.setText(R.string.psdk_inspect_change_main_device_level1);
                    mTvInspectBtn1.setText(R.string.psdk_inspect_change_main_device);
                } else {
                    mTvInspect.setText(R.string.psdk_inspect_set_main_device_level1);
                    mTvInspectBtn1.setText(R.string.psdk_inspect_set_main_device);
                }
                break;
            }

            case 7:
            case 12: {
                mTvInspect.setText(R.string.psdk_inspect_change_phone_level1);
                mTvInspectBtn1.setText(R.string.psdk_inspect_change_phone);
                showChangePhoneLimitInfo();
                break;
            }

            case 8:
            case 11: {
                mTvInspect.setText(R.string.psdk_inspect_pwd_level0);
                mTvInspectBtn1.setText(R.string.psdk_modify_pwd_title);
                PBPingback.show(MODPSD_NOVERIFY);
                break;
            }
            default:
                break;
        }
    }


    /**
     * 安检级别为2
     */
    private void onFirstInspectLevel2(final int authType) {
        // Auth types 1, 2 and 4 share the phone button, 5 and 9 the email button, 3 goes to the
        // slider, 8 to forbidden and 10 to one-key verification.
        switch (authType) {

            case 1:
            case 2:
            case 4:
                onFirstInspectLevel2AuthType124(authType);
                break;

            case 3:
                onFirstInspectLevel2AuthType3();
                break;

            case 5:
            case 9:
                showEmailInspectPwdLevel2(authType);
                break;

            case 8:
                showForbidden();
                break;
            case 10:
                onFirstInspectLevel2AuthType10();
                break;
            default:
                PassportLog.d(TAG, "not in switch case : ", authType);
                break;
        }
    }


    /**
     * 响应安检验证为authType 等于10 一键登录手机验证
     */
    private void onFirstInspectLevel2AuthType10() {
        // Binds the views if this is the first screen built; initViewOnLoadData also hides the
        // phone and protocol lines, which are shown again just below.
        if (mIvInspect == null) {
            initViewOnLoadData();
        }
        mRlInspect.setVisibility(View.VISIBLE);
        mRlInspecting.setVisibility(View.GONE);
        mRlNoNetwork.setVisibility(View.GONE);
        mTvProtocol.setVisibility(View.VISIBLE);
        mTvHiddenPhone.setVisibility(View.VISIBLE);
        initFirstInspectLevel2Text();
        // The secure number is shown after a fixed +86 prefix.
        mTvHiddenPhone.setText("+86 " + mSecurePhoneNum);
        mPhoneHandler.showProtocol(mActivity, mTvProtocol);
        mTvInspectBtn1.setText(R.string.psdk_one_key_verify_phone);
        mTvInspectBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click("modpsd_smsverify_button", MODPSD_NOVERIFY);
                onFirstInspectLevel2AuthType10Action();
            }
        });
    }

    /**
     * 响应安检验证为authType 等于3 滑块安检
     */
    private void onFirstInspectLevel2AuthType3() {
        // Goes to the slider with request code 100 when a slider token exists; success there leads
        // straight to the target page via onDirectSlide.
        String helpToken = RegisterManager.getInstance().getInspectToken2();
        if (!TextUtils.isEmpty(helpToken)) {
            int requestType = RequestTypeMapper.getRequestType(mPageAction);
            jumpToSlidePage(mActivity, requestType, 100, this, helpToken);
        } else {
            onFirstInspectDefault();
            PassportLog.d(TAG, "no slide token ,so jumpTo default page");
        }
    }

    /**
     * 安检级别等于3的文案
     */
    private void onFirstInspectLevel3() {
        // Level 3 blocks every first-inspection action. Actions 8 and 11 also log a show event.
        switch (mPageAction) {
            case 2:
            case 6:
            case 7:
            case 12:
                showForbidden();
                break;

            case 8:
            case 11:
                showForbidden();
                PBPingback.show("modpsd_hiskblock");
                break;
            default:
                break;
        }
    }

    private void onFirstInspectVerify() {
        // Without a successful result, for example after a failed init or an empty token, the page
        // falls back to the default target page.
        if (checkEnvResult == null || !"A00000".equals(checkEnvResult.getCode())) {
            onFirstInspectDefault();
            return;
        }
        // Views are bound before any level handler, since the level 1 path uses them without
        // checking.
        initViewOnLoadData();
        switch (checkEnvResult.getLevel()) {
            case 1:
                onFirstInspectLevel1();
                break;

            case 2:
                onFirstInspectLevel2(checkEnvResult.getAuthType());
                break;

            case 3:
                onFirstInspectLevel3();
                break;

            default:
                PassportLog.d(TAG, checkEnvResult.toString());
                break;
        }
    }

    private void jumpToSlidePage(PUIPageActivity passportActivity, int requestType, int toSlidePage,
                                 Fragment fragment, String helpToken) {
        // The toSlidePage value is the request code later seen in onActivityResult; the phone
        // number goes along with it.
        PassportHelper.toSlideInspection(passportActivity, fragment, toSlidePage, helpToken, requestType, mPhoneNum);
    }

    /**
     * 首次获取到安检结果，初始化界面
     */
    private void initViewOnLoadData() {
        // The problems link opens the client's online service page.
        includeView.findViewById(R.id.tv_problems).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PL.client().startOnlineServiceActivity(mActivity);
            }
        });
        mRlInspecting.setVisibility(View.GONE);
        includeView.findViewById(R.id.rl_inspect).setVisibility(View.VISIBLE);
        mIvInspect = (ImageView) includeView.findViewById(R.id.iv_inspect);
        mTvInspectBtn1 = (TextView) includeView.findViewById(R.id.tv_inspect_btn1);
        mTvInspect = (TextView) includeView.findViewById(R.id.tv_inspect);
        mTvHiddenPhone = (TextView) includeView.findViewById(R.id.psdk_tv_secure_phonenum);
        mTvProtocol = (TextView) includeView.findViewById(R.id.psdk_tv_protocol);
        mTvChangePhoneLimitInfo = (TextView) includeView.findViewById(R.id.psdk_tv_phone_change_limit);
        // Both lines are hidden by default, and only the one-key screen shows them again.
        mTvHiddenPhone.setVisibility(View.GONE);
        mTvProtocol.setVisibility(View.GONE);
    }


    private void pingbackBack() {

        // No back event is logged until a result exists; otherwise the event name follows the
        // result level.
        if (checkEnvResult == null) {
            return;
        }
        switch (checkEnvResult.getLevel()) {
            case 1:
                PBPingback.click("modpsd_noverify_back", MODPSD_NOVERIFY);
                break;
            case 2:
                PBPingback.click("modpsd_smsverify_back", MODPSD_NOVERIFY);
                break;
            case 3:
                PBPingback.click("modpsd_hiskblock_back", MODPSD_NOVERIFY);
                break;
            default:
                break;
        }
    }

    /**
     * 安检为3等级的页面
     */
    private void showForbidden() {
        // Can run before any result, for example from startForbidden or from a second inspection,
        // so the views are bound here when needed.
        if (mIvInspect == null) {
            initViewOnLoadData();
        }
        mRlInspect.setVisibility(View.VISIBLE);
        mRlInspecting.setVisibility(View.GONE);
        mRlNoNetwork.setVisibility(View.GONE);
        mIvInspect.setImageResource(R.drawable.psdk_icon_inspect_level3);
        mTvInspect.setText(R.string.psdk_inspect_pwd_level3);
        mTvInspectBtn1.setText(R.string.psdk_iknown);
        mTvInspectBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click("modpsd_hiskblock_button", MODPSD_NOVERIFY);
                // The only way forward from this screen is to leave the page.
                mActivity.sendBackKey();
            }
        });
    }

    /**
     * 安检为验证邮箱，level = 2
     */
    private void showEmailInspectPwdLevel2(final int authType) {
        if (mIvInspect == null) {
            initViewOnLoadData();
        }

        mRlInspect.setVisibility(View.VISIBLE);
        mRlInspecting.setVisibility(View.GONE);
        mRlNoNetwork.setVisibility(View.GONE);
        mTvHiddenPhone.setVisibility(View.GONE);
        mTvProtocol.setVisibility(View.GONE);
        initFirstInspectLevel2Text();
        // The email button is only set up when an email is known; it shows the email in masked
        // form.
        if (!TextUtils.isEmpty(mUserEmail)) {
            String formatemail = FormatUtils.getFormatEmail(mUserEmail);
            mTvInspectBtn1.setVisibility(View.VISIBLE);
            mTvInspectBtn1.setText(String.format(mActivity.getString(R.string.psdk_modify_pwd_entrance_email_full), formatemail));
            mTvInspectBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PBPingback.click("modpsd_emailverify_button", MODPSD_NOVERIFY);
                    // Auth type 5 sends the email code directly. Type 9 first goes through the
                    // slider with code 102 when a token exists, and falls back to a direct send
                    // without one.
                    if (authType == 5) {
                        obtainEmailCodeAndToVerifyPage();
                    } else if (authType == 9) {
                        String token = RegisterManager.getInstance().getInspectToken2();
                        if (!TextUtils.isEmpty(token)) {
                            int requestType = RequestTypeMapper.getRequestType(mPageAction);
                            jumpToSlidePage(mActivity, requestType, 102,
                                    PhoneSafetyInspectionUI.this, token);
                        } else {
                            obtainEmailCodeAndToVerifyPage();
                        }
                    }
                }
            });
        }
    }

    /**
     * 安检验证为1和2和4的验证
     */
    private void onFirstInspectLevel2AuthType124(final int authType) {
        if (mIvInspect == null) {
            initViewOnLoadData();
        }
        mRlInspect.setVisibility(View.VISIBLE);
        mRlInspecting.setVisibility(View.GONE);
        mRlNoNetwork.setVisibility(View.GONE);
        mTvProtocol.setVisibility(View.GONE);
        mTvHiddenPhone.setVisibility(View.GONE);
        initFirstInspectLevel2Text();
        // The button is only set up when both phone and area code are known.
        if (!TextUtils.isEmpty(mPhoneNum) && !TextUtils.isEmpty(mPhoneAreaCode)) {
            String formatnum = PBUIHelper.getFormatNumber(mPhoneAreaCode, mPhoneNum);
            // Checks attachment before calling getString on the activity.
            if (!isAdded()) {
                return;
            }
            mTvInspectBtn1.setText(String.format(mActivity.getString(R.string.psdk_modify_pwd_entrance_phone_full), formatnum));
            mTvInspectBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PBPingback.click("modpsd_smsverify_button", MODPSD_NOVERIFY);
                    onFirstInspectLevel2AuthType124Action(authType);
                }
            });

        }
    }

    private void initFirstInspectLevel2Text() {
        // Sets the level 2 icon and picks the text by page action. The button text is set by each
        // caller.
        mIvInspect.setImageResource(R.drawable.psdk_icon_inspect_level2);
        if (mTvChangePhoneLimitInfo != null) {
            mTvChangePhoneLimitInfo.setVisibility(View.GONE);
        }
        switch (mPageAction) {
            case 2:
                mTvInspect.setText(R.string.psdk_inspect_bind_phone_level2);
                showChangePhoneLimitInfo();
                break;

            case 7:
            case 12:
                mTvInspect.setText(R.string.psdk_inspect_change_phone_level2);
                showChangePhoneLimitInfo();
                break;

            case 6: {
                if ("1".equals(RegisterManager.getInstance().getSetMdeviceType())) {
                    mTvInspect.setText(R.string.psdk_inspect_change_main_device_level2);
                } else {
                    mTvInspect.setText(R.string.psdk_inspect_set_main_device_level2);
                }
                break;
            }
            case 8:
            case 11:
                mTvInspect.setText(R.string.psdk_inspect_pwd_level12);
                break;
            default:
                break;
        }
    }

    /*
     * 展示更换手机号的次数限制
     * */
    private void showChangePhoneLimitInfo() {
        if (mTvChangePhoneLimitInfo == null) {
            return;
        }
        mTvChangePhoneLimitInfo.setVisibility(View.VISIBLE);
        String SP_CHANGE_PHONE_NUMBER_LIMIT_INFORMATION = "change_phone_number_limit_info";
        // Reads a stored limit text from the SharedPreferences file
        // "com.iqiyi.passportsdk.SharedPreferences", falling back to a fixed text when it is
        // missing or empty.
        String temp = PBSP.getValue(SP_CHANGE_PHONE_NUMBER_LIMIT_INFORMATION, "", "com.iqiyi.passportsdk.SharedPreferences");
        if (PBUtils.isEmpty(temp)) {
            temp = "每30天允许更换手机号1次";
        }

        mTvChangePhoneLimitInfo.setText(temp);
    }

    /**
     * 安检结果为2时候switch按钮处理
     */
    private void onFirstInspectLevel2AuthType124Action(final int authType) {
        // Auth type 1 sends an SMS. Type 2 goes to the slider with code 101, then sends the SMS in
        // onActivityResult, or sends directly without a token. Type 4 opens the uplink-SMS page.
        switch (authType) {
            case 1:
                obtainSMSAndToVerifyPage();
                break;
            case 2:
                String token = RegisterManager.getInstance().getInspectToken2();
                if (!TextUtils.isEmpty(token)) {
                    int requestType = RequestTypeMapper.getRequestType(mPageAction);
                    jumpToSlidePage(mActivity, requestType, 101, this, token);
                } else {
                    obtainSMSAndToVerifyPage();
                }
                break;
            case 4:
                jumpToUpSmsVerifyPage();
                break;
        }
    }

    /**
     * 安检为手机一键登录API的流程
     */
    private void onFirstInspectLevel2AuthType10Action() {
        // Shows a loading bar, which onFirstInspectLevel1Action or the failure branch dismisses.
        mActivity.showLoginLoadingBar(null);
        int requestType = RequestTypeMapper.getRequestType(getPageAction());
        // PhoneVerifyHandler gets the tokens for one-key verification, with the request type
        // mapped from the page action.
        mPhoneHandler.obtainAccessTokenAndRefreshToken(mActivity, requestType, new IVerifyCallback() {
            @Override
            public void onSuccess(String responseData) {
                if (mPageAction == 12) {
                    isBindPhoneEqualsMobileNum = true;
                }
                // A successful one-key check counts as passed, so the page goes to the level 1
                // target without another prompt.
                onFirstInspectLevel1Action();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                mActivity.dismissLoadingBar();
                notifyUserToSelect(errorMsg);
            }
        });
    }

    /**
     * 提示用户，进行选择
     */
    private void notifyUserToSelect(String msg) {
        // An empty message falls back to a default text, which exists only for page action 2; for
        // any other action the tip stays null.
        String tips = PsdkUtils.isEmpty(msg) ? getDefaultDialogTips(mPageAction) : msg;
        ConfirmDialog.show(mActivity, tips, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Whatever the dialog outcome, dismissing it drops the one-key path and reruns the
                // check.
                switchToNormalVerify();
            }
        });
    }

    private String getDefaultDialogTips(int pageAction) {
        String tips = null;
        if (pageAction == 2) {
            tips = mActivity.getString(R.string.psdk_mobile_verify_failed_and_enter_bind_phone);
        }
        return tips;
    }

    /**
     * 切换到普通手机号验证流程
     */
    private void switchToNormalVerify() {
        // Clears the secure number so the rerun check is sent without it, shows the spinner again
        // and calls the check directly. This skips the 3-second timer and the counter reset.
        resetSecurePhoneNum();
        showInspecting();
        checkEnvAndInitPage();
    }

    private void resetSecurePhoneNum() {
        // Sets an empty string, not null, and that is what the check then receives.
        mSecurePhoneNum = "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the endless spinner so its listener no longer rotates a view that has been torn
        // down.
        clearAnimator();
    }

    private void clearAnimator() {
        // Calling it again does nothing, since the field is nulled after cancelling.
        if (valueAnimator != null) {
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.cancel();
            valueAnimator = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the level-specific back event but still hands the key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pingbackBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void obtainEmailCodeAndToVerifyPage() {
        obtainEmailCodeAndToVerifyPage(true);
    }

    private void obtainEmailCodeAndToVerifyPage(boolean showLoading) {
        if (showLoading) {
            // The loading bar is skipped when the send follows a second inspection or a slider
            // after one.
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        }
        // Sends token1 from the environment check and the help token from a slider result; the
        // help token is null when no slider ran. The result arrives in sendEmailCodeCallback.
        PassportApi.verifyCenterSendEmailCode(RegisterManager.getInstance().getInspectToken1(),
                RegisterManager.getInstance().getInspectHelpToken(), sendEmailCodeCallback);
    }

    private void jumpToEmailCodeVeifyPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("phoneNumber", mPhoneNum);
        bundle.putString("areaCode", mPhoneAreaCode);
        bundle.putString("email", mUserEmail);
        bundle.putInt("page_action_vcode", mPageAction);
        bundle.putBoolean("from_second_inspect", isFromSecondInspect);
        mActivity.replaceUIPage(UiId.VERIFY_EMAIL_CODE.ordinal(), bundle);
    }


    private void obtainSMSAndToVerifyPage() {
        obtainSMSAndToVerifyPage(true);
    }

    private void obtainSMSAndToVerifyPage(boolean showLoading) {
        if (showLoading) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        }
        // Sends phone, token1, help token and area code; the result arrives in callback.
        PassportApi.verifyCenterSendSmsV2(mPhoneNum,
                RegisterManager.getInstance().getInspectToken1(),
                RegisterManager.getInstance().getInspectHelpToken(), mPhoneAreaCode, callback);
    }


    private void jumpToVerifySmsCodePage() {

        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", mPhoneNum);
        bundle.putString("areaCode", mPhoneAreaCode);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putBoolean("from_second_inspect", isFromSecondInspect);
        bundle.putInt("page_action_vcode", getPageAction());
        // The secure number travels under psdk_hidden_phoneNum here, while the uplink-SMS page
        // reads it as securityphone.
        bundle.putString("psdk_hidden_phoneNum", mSecurePhoneNum);
        mActivity.replaceUIPage(UiId.VERIFY_SMS_CODE.ordinal(), bundle);
    }

    private void jumpToUpSmsVerifyPage() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", mPhoneNum);
        bundle.putString("areaCode", mPhoneAreaCode);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putBoolean("from_second_inspect", isFromSecondInspect);
        bundle.putInt("page_action_vcode", getPageAction());
        bundle.putString("securityphone", mSecurePhoneNum);
        // Marks the flow as not a third-party login before the uplink-SMS page opens.
        LoginFlow.get().setThirdpartyLogin(false);
        mActivity.replaceUIPage(UiId.VERIFY_UP_SMS.ordinal(), bundle);
    }


    /**
     * 取得滑块验证界面保存的helptoken值
     */
    private void obtainSlidePageReturnToken(Intent intent) {
        // Saves the slider's token extra as the help token, which the following SMS or email send
        // includes.
        String token = intent.getStringExtra("token");
        RegisterManager.getInstance().setInspectHelpToken(token);
    }

    public int getPageAction() {
        return mPageAction;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data counts. A cancelled slider leaves the result screen
        // in place.
        if (resultCode == Activity.RESULT_OK && data != null) {
            obtainSlidePageReturnToken(data);
            if (requestCode == 100) {
                onDirectSlide();
            } else if (requestCode == 101) {
                // SMS and email sends show a loading bar only on the first inspection.
                obtainSMSAndToVerifyPage(!isFromSecondInspect);
            } else if (requestCode == 102) {
                obtainEmailCodeAndToVerifyPage(!isFromSecondInspect);
            }
        }
    }

    /**
     * 直接滑块
     */
    private void onDirectSlide() {
        // Runs after a slider with code 100 and opens the target page with no extra code. For page
        // action 6, the dialog is shown only on the first inspection.
        switch (mPageAction) {
            case 7:
            case 12:
                jumpToChangePhoneNumPage(mPageAction);
                break;

            case 8:
            case 11:
                jumpToChangePwdPage();
                break;

            case 6:
                toSetOrChangeMainDevice(!isFromSecondInspect);
                break;

            case 2:
                jumpToBindPhoneNumPage();
                break;
        }
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    @Override
    protected String getRpage() {
        return "";
    }
}
