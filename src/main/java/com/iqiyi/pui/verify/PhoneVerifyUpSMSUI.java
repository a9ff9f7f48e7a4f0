/*
 * Verifies a phone by having the user send an uplink SMS. It fetches a service number, message
 * content and token, shows them, and lets the user send, copy or share that message. It then polls
 * the server until the send is confirmed. Page data comes from the activity's transform bundle or
 * from saved state. initData picks one of two fetches, verifyCenterInit when isInspectFlow is set
 * or getUpSmsInfo otherwise, and both end in showSuccessPage or showErrorPager. Polling runs on a
 * Timer every two seconds for up to fifteen checks, and SMSHandler carries the SUCCESS or FAIL
 * result to the main thread, where PsdkSmsCodePresenter finishes the flow or a retry dialog
 * appears.
 */
package com.iqiyi.pui.verify;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.psdk.base.verify.PsdkLoginSecondVerifyBean;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.CountdownDialog;
import com.iqiyi.pui.dialog.LoadingProgressDialog;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.util.ReceiveSmsHandler;
import com.iqiyi.pui.verify.mvp.ISmsCodeContract;
import com.iqiyi.pui.verify.mvp.PsdkSmsCodePresenter;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PB;
import psdk.v.PLL;

/**
 * Implements ISmsCodeContract.IView so the presenter can read page state (phone, area code, page
 * action, auth code) and show or hide loading bars through the hosting activity. It is also the
 * click listener for every button on the page and in the share dialog.
 */
public class PhoneVerifyUpSMSUI extends AccountBaseUIPage implements View.OnClickListener, ISmsCodeContract.IView {

    /**
     * Returned by getPageTag and used as the log tag for the polling messages.
     */
    public static final String PAGE_TAG = "PhoneVerifyUpSMSUI";

    private RelativeLayout mMainLayout;
    private RelativeLayout mErrorLayout;
    private TextView mSendMessagePhone;
    private TextView mSendMessageCode;
    private TextView mSendTargetPhone;
    private String mAreaCode;
    private String mPhoneNumber;
    /**
     * Page action from the caller's bundle. It selects the rpage name, the request type through
     * RequestTypeMapper, which pingbacks fire, and what the presenter does after a successful
     * check.
     */
    private int pageActionUpSms;
    /**
     * When true, both the fetch and the status checks go through the verify-center APIs instead of
     * the upSms ones.
     */
    private boolean isInspectFlow;
    private TextView mSendMessageBt;
    private PB sendByOtherBtNew;
    private PB shareMessageBt;
    private TextView mCheckMessageBt;
    private View copyPhoneIv; //复制电话号码
    /**
     * mServiceNum, mContent and mUpToken are filled by the fetch in initData. All three must be
     * non-empty before the main layout is shown, and mUpToken is sent back with every status
     * check.
     */
    private String mServiceNum;
    private String mContent;
    private String mUpToken;
    private String mEmail;
    private boolean isFromSecondInspect;
    private String mSecurePhone;
    private boolean isMdeviceChangePhone;
    private String mToDeleteDeviceId;

    private LoadingProgressDialog mLoadingBar;
    private CountdownDialog mCountdownDialog;

    /**
     * Number of timer ticks in the current polling round; it is reset to 0 each time a round
     * starts.
     */
    private int mCountNum = 0;
    /**
     * Set once the SMS app has been launched, so onResume starts a polling round when the user
     * comes back. onResume clears it, so one send triggers one round.
     */
    private boolean mHaveSentMessage = false;
    /**
     * Also stops a second round from being scheduled and makes a success that arrives after the
     * round has ended be ignored.
     */
    private boolean mIsTimerTaskRunning = false; //计时器是否在运行
    /**
     * Created in init and reused for every polling round. Each round schedules a fresh TimerTask,
     * because a TimerTask cannot be scheduled twice.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * These three values are passed on unchanged to LiteAccountActivity when backing out, and they
     * are kept across recreation.
     */
    private int transType = -1;
    private String transBgUrl = "";
    private boolean fromTransUi = false;

    /**
     * Entry page code. 66 marks entry from the lite upSms page, and 61 marks the entry that
     * identifies the user through PsdkLoginSecondVerifyBean instead of a phone number.
     */
    private int mPageNumFrom;
    /**
     * Value returned by a successful status check and handed to the presenter through
     * getUserAuthCode. The inspect-flow check stores an empty string here.
     */
    private String mAuthCode;
    /**
     * Created on the main thread in init, so results posted from the timer and network threads are
     * handled on the UI thread.
     */
    private SMSHandler mHandler;

    //验证对象取不到时，用于再次短信验证的备用加密uid
    private String uiEncdTemp = "";

    /**
     * Last non-null bean taken from PsdkLoginSecVerifyManager. It keeps the uid and phone usable
     * if the manager later returns null.
     */
    private PsdkLoginSecondVerifyBean verifyBeanTemp;

    /**
     * Reads the launch arguments only when the transform data is a Bundle. Absent keys fall back
     * to the defaults given, for example -1 for transType and empty strings for the area code and
     * phone.
     */
    private void getTransformData () {
        Object transformData = mActivity.getTransformData();
        if (transformData instanceof Bundle) {
            Bundle bundle = (Bundle) transformData;
            mAreaCode = bundle.getString("areaCode", "");
            mPhoneNumber = bundle.getString("phoneNumber", "");
            isInspectFlow = bundle.getBoolean("KEY_INSPECT_FLAG", false);
            pageActionUpSms = bundle.getInt("page_action_vcode");
            mEmail = bundle.getString("email");
            isFromSecondInspect = bundle.getBoolean("from_second_inspect");
            isMdeviceChangePhone = bundle.getBoolean("isMdeviceChangePhone");
            mToDeleteDeviceId = bundle.getString("key_to_delete_id");
            mPageNumFrom = bundle.getInt("psdk_key_page_from");
            fromTransUi = bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            transType = bundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
            transBgUrl = bundle.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
        }
    }

    @Override
    protected int getContentLayoutId() {
        // Elder mode picks a separate layout. Both layouts are read with the same view ids in
        // onViewCreated.
        return FontUtils.isElderModel() ? R.layout.psdk_sms_send_message_elder : R.layout.psdk_sms_send_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMainLayout = (RelativeLayout) view.findViewById(R.id.sms_main_layout);
        mErrorLayout = (RelativeLayout) view.findViewById(R.id.sms_error_layout);
        mSendMessagePhone = (TextView) view.findViewById(R.id.sms_bind_phone_number);
        mSendMessageCode = (TextView) view.findViewById(R.id.sms_bind_phone_number2);
        mSendTargetPhone = (TextView) view.findViewById(R.id.sms_bind_phone_number3);
        mSendMessageBt = (TextView) view.findViewById(R.id.sms_bind_phone_send);
        mCheckMessageBt = (TextView) view.findViewById(R.id.sms_bind_phone_check);
        copyPhoneIv = view.findViewById(R.id.sms_clip_phone_number);
        shareMessageBt = (PB) view.findViewById(R.id.sms_up_share_message_bt);
        shareMessageBt.setOnClickListener(this);
        sendByOtherBtNew = (PB) view.findViewById(R.id.sms_up_send_by_other_bt);
        talkInfoInfo = (PLL) view.findViewById(R.id.psdk_sms_layout);
        sendByOtherBtNew.setOnClickListener(this);
        mErrorLayout.setOnClickListener(this);
        mSendMessageBt.setOnClickListener(this);
        mCheckMessageBt.setOnClickListener(this);
        copyPhoneIv.setOnClickListener(this);

        // A fresh start reads the transform bundle. Recreation restores from saved state instead,
        // which also brings back mSecurePhone and uiEncdTemp, neither of which the transform
        // bundle supplies.
        if (savedInstanceState == null) {
            getTransformData();
        } else {
            mAreaCode = savedInstanceState.getString("areaCode", "");
            mPhoneNumber = savedInstanceState.getString("phoneNumber", "");
            isInspectFlow = savedInstanceState.getBoolean("KEY_INSPECT_FLAG", false);
            pageActionUpSms = savedInstanceState.getInt("page_action_vcode");
            mEmail = savedInstanceState.getString("email");
            isFromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            mSecurePhone = savedInstanceState.getString("psdk_hidden_phoneNum");
            isMdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            mToDeleteDeviceId = savedInstanceState.getString("key_to_delete_id");
            mPageNumFrom = savedInstanceState.getInt("psdk_key_page_from");
            uiEncdTemp = savedInstanceState.getString("switch_user_second_verify_ui_encd");
            fromTransUi = savedInstanceState.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            transType = savedInstanceState.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
            transBgUrl = savedInstanceState.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
        }

        // Caches the bean early so that useVerifyBean can still return it if the manager is
        // cleared before a later call.
        if (isFromConSecLoginType()) {
            verifyBeanTemp = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
        }

        // initData starts the fetch before init creates the handler, the Timer and the dialogs.
        // The fetch callbacks touch only the layouts and the activity loading bar.
        initData();
        init();

        onUICreated();

        // New-dialog mode entered from a login page (action 4 or 5) sends one show pingback; every
        // other case sends the other.
        if (isFromNewDialog() && isFromLoginPage()) {
            PBPingback.show("duanxin_qtsx");
        } else {
            PBPingback.show("sxdx_fsdx");
        }
        // Created last. It is used only after a status check succeeds or from onActivityResult.
        mSmsCodePresenter = new PsdkSmsCodePresenter(this);
    }

    /**
     * Adapts the page for the new SMS login dialog and hides the send button. When entered from
     * the lite upSms page outside elder mode, the share and send-by-other buttons replace the
     * check button and copy view. It then updates the title and moves the main layout 75dp down.
     */
    private void setLoginUi() {
        if (mSendMessageBt != null) {
            mSendMessageBt.setVisibility(View.GONE);
        }

        if (!FontUtils.isElderModel() && fromLiteUpSmsPage()) {
            sendByOtherBtNew.setVisibility(View.VISIBLE);
            shareMessageBt.setVisibility(View.VISIBLE);
            mCheckMessageBt.setVisibility(View.GONE);
            copyPhoneIv.setVisibility(View.GONE);
        }

        updateTitle();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, PBUtils.dip2px(75), 0, 0);
        mMainLayout.setLayoutParams(params);
    }

    /**
     * Saves every field needed to rebuild the page. The keys match those read back in
     * onViewCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("areaCode", mAreaCode);
        outState.putString("phoneNumber", mPhoneNumber);
        outState.putBoolean("KEY_INSPECT_FLAG", isInspectFlow);
        outState.putInt("page_action_vcode", pageActionUpSms);
        outState.putString("email", mEmail);
        outState.putBoolean("from_second_inspect", isFromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", mSecurePhone);
        outState.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        outState.putString("key_to_delete_id", mToDeleteDeviceId);
        outState.putInt("psdk_key_page_from", mPageNumFrom);
        outState.putString("switch_user_second_verify_ui_encd", uiEncdTemp);
        outState.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", fromTransUi);
        outState.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", transType);
        outState.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", transBgUrl);
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    /**
     * Maps the page action to a pingback page name. Action 9 is split further by login type: a
     * third-party login gives ol_verification_upsms, a password login al_verification_upsms, and
     * any other login verification_upsms.
     */
    @Override
    protected String getRpage() {
        if (pageActionUpSms == 10) {
            return "al_hriskupsms";
        } else if (pageActionUpSms == 4) {
            return "sl_upsms";
        } else if (pageActionUpSms == 9) {
            if (LoginFlow.get().isThirdpartyLogin()) {
                return "ol_verification_upsms";
            } else if (LoginFlow.get().isPwdLogin()) {
                return "al_verification_upsms";
            }
            return "verification_upsms";
        } else if (pageActionUpSms == 3) {
            return "psprt_xsbupsms";
        } else {
            return "upsms";
        }
    }

    private boolean isFromLoginPage() {
        return (pageActionUpSms == 4 || pageActionUpSms == 5);
    }

    /**
     * Clears the pressed state of both buttons. If the SMS app was launched earlier, it then
     * starts one polling round.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetBtnSelectStatus();
        if (this.mHaveSentMessage) {
            this.mHaveSentMessage = false;
            this.checkSmsStatus();
        }
    }

    /**
     * Runs for any key code. The pay-registration failure callback (action 130) and the cancel
     * pingback (not logged in, action 4 or 5) are sent before the back handling below.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        sendFailedCallbackForPayReg(pageActionUpSms);
        if (keyCode == KeyEvent.KEYCODE_BACK
                && !com.iqiyi.psdk.base.PB.isLogin()
                && (4 == pageActionUpSms || pageActionUpSms == 5)) {
            PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
        }

        // From the lite upSms page, back stores the entered number and area code in PBLoginFlow
        // and reopens LiteAccountActivity at page 66. It then finishes this activity and returns
        // false without calling the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromLiteUpSmsPage()) {
            PBPingback.click("psprt_back", getRpage());
            Bundle bundle = new Bundle();
            PBLoginFlow.get().setUserEnterNumber(mPhoneNumber);
            PBLoginFlow.get().setAreaCodeFromUp(mAreaCode);
            PBLoginFlow.get().setFromUpBack(true);
            bundle.putBoolean("CLEAR_CALLBACK", false);
            bundle.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", fromTransUi);
            bundle.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", transType);
            bundle.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", transBgUrl);
            bundle.putString("rpage",PBLoginFlow.get().getS2());
            bundle.putString("block",PBLoginFlow.get().getS3());
            LiteAccountActivity.show(mActivity, 66, bundle);
            mActivity.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 是否从lite的上行短信登录进入的本界面
     */
    private boolean fromLiteUpSmsPage() {
        return mPageNumFrom == 66;
    }

    /**
     * Only page action 130 reports a failure, through FingerLoginHelper, with an empty code and
     * message.
     */
    private void sendFailedCallbackForPayReg(int pageActionUpSms) {
        if (pageActionUpSms == 130) {
            FingerLoginHelper.callbackFailedForPay("", "");
        }
    }

    /**
     * Resets the new-dialog flag and cancels the shared Timer, which stops any running round. It
     * then dismisses both dialogs, detaches the presenter and clears the cached uid and bean.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PBLoginFlow.get().setSmsLoginNewDialog(false);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (mCountdownDialog != null && mCountdownDialog.isShowing()) {
            mCountdownDialog.dismiss();
        }

        if (mLoadingBar != null && mLoadingBar.isShowing()) {
            mLoadingBar.dismiss();
        }

        if (mSmsCodePresenter != null) {
            mSmsCodePresenter.detachView();
        }

        uiEncdTemp = "";
        verifyBeanTemp = null;
    }

    /**
     * Reloads the page arguments and starts the fetch of the service number, content and token. It
     * is also the retry path, called from the error layout click and from the failure dialog's OK
     * button.
     */
    private void initData() {
        Bundle bundle = (Bundle) mActivity.getTransformData();
        if (bundle != null) {
            mAreaCode = bundle.getString("areaCode");
            mPhoneNumber = bundle.getString("phoneNumber");
            pageActionUpSms = bundle.getInt("page_action_vcode");
            isInspectFlow = bundle.getBoolean("KEY_INSPECT_FLAG");
            isFromSecondInspect = bundle.getBoolean("from_second_inspect");
            fromTransUi = bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            transType = bundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
            transBgUrl = bundle.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
        }

        // Applied before the isAdded check, so the dialog layout changes happen even when no fetch
        // is made.
        if (isFromNewDialog()) {
            setLoginUi();
        }

        if (!isAdded()) {
            return;
        }

        // A missing phone or area code shows the error layout. The 61 entry is the exception,
        // because it sends an encrypted uid instead of a phone.
        if (!isFromConSecLoginType() && (PsdkUtils.isEmpty(mAreaCode) || PsdkUtils.isEmpty(mPhoneNumber))) {
            showErrorPager();
        } else {
            mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            if (isInspectFlow) {
                // Each callback checks isAdded first, because the response can arrive after the
                // page has been removed.
                PassportApi.verifyCenterInit(mPhoneNumber, mAreaCode, new ICallback<VerifyCenterInitResult>() {
                    @Override
                    public void onSuccess(VerifyCenterInitResult data) {
                        if (!isAdded()) {
                            return;
                        }
                        mServiceNum = data.getServiceNum();
                        mContent = data.getContent();
                        mUpToken = data.getToken();
                        if (PsdkUtils.isEmpty(mServiceNum) || PsdkUtils.isEmpty(mContent)
                                || PsdkUtils.isEmpty(mUpToken)) {
                            showErrorPager();
                            mActivity.dismissLoadingBar();
                            return;
                        }
                        showSuccessPage();
                        mActivity.dismissLoadingBar();
                    }

                    @Override
                    public void onFailed(Object data) {
                        if (!isAdded()) {
                            return;
                        }
                        showErrorPager();
                        mActivity.dismissLoadingBar();
                    }
                });
            } else {
                // For the 61 entry, the phone number is cleared and the bean's encrypted uid is
                // sent instead. If no bean is available, both go out empty. The uid is also kept
                // in uiEncdTemp for use after the check.
                String uidEnc = "";
                if (isFromConSecLoginType()) {
                    PsdkLoginSecondVerifyBean bean = useVerifyBean();
                    mPhoneNumber = "";
                    if (bean != null) {
                        uidEnc = bean.getUidEnc();
                        uiEncdTemp = uidEnc;
                    }
                }
                PassportApi.getUpSmsInfo(getRequestType(), mPhoneNumber, mAreaCode, uidEnc, requestCallback);
            }
        }
    }


    private boolean isFromConSecLoginType() {
        return mPageNumFrom == 61;
    }

    /**
     * Handles the getUpSmsInfo response. Code A00000 with non-empty serviceNum, content and
     * upToken shows the main layout; anything else goes to onFailed. Every response records its
     * code and message on PBLoginRecord.
     */
    private final ICallback<JSONObject> requestCallback = new ICallback<JSONObject>() {

        @Override
        public void onSuccess(JSONObject object) {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            String code = PsdkJsonUtils.readString(object, "code");
            String msg = PsdkJsonUtils.readString(object, "msg");
            PBLoginRecord.getInstance().setResultMsg(code, msg, "ubi.action-get");
            if ("A00000".equals(code)) {
               JSONObject data = PsdkJsonUtils.readObj(object, "data");
                if (data != null) {
                    mServiceNum = data.optString("serviceNum");
                    mContent = data.optString("content");
                    mUpToken = data.optString("upToken");
                }
                // A success code with an empty field still counts as a failure. If data is absent,
                // the fields keep their earlier values, and this check decides on those.
                if (PsdkUtils.isEmpty(mServiceNum) || PsdkUtils.isEmpty(mContent) || PsdkUtils.isEmpty(mUpToken)) {
                    showErrorPager();
                    sendUpLoginFailQos("tokenIsEmpty", "ubi.action-get");
                    mActivity.dismissLoadingBar();
                    return;
                }
                showSuccessPage();
            } else {
                // Passing null makes sendUpLoginFailQos record networkError, because null is
                // neither a String nor a Throwable.
                onFailed(null);
            }
        }

        @Override
        public void onFailed(Object object) {
            if (!isAdded()) {
                return;
            }
            sendUpLoginFailQos(object, "ubi.action-get");
            showErrorPager();
            mActivity.dismissLoadingBar();
        }
    };

    /**
     * Creates the handler on the calling thread, one Timer shared by all polling rounds, and both
     * dialogs.
     */
    private void init() {
        mHandler = new SMSHandler(this);
        mTimer = new Timer();
        initLoadingDialog();
    }

    /**
     * Builds the checking dialog. It cannot be cancelled, and its key listener consumes every key,
     * back included. It also builds a countdown dialog set to 30; a polling round gives up on its
     * 16th tick, 30 seconds after it starts.
     */
    private void initLoadingDialog() {
        mLoadingBar = new LoadingProgressDialog(mActivity);

        Window window = mLoadingBar.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        mLoadingBar.setProgressStyle(android.R.attr.progressBarStyleSmall);
        // 设置ProgressDialog 提示信息
        mLoadingBar.setMessage(getString(R.string.psdk_sms_checking_message));
        // 设置ProgressDialog 的进度条是否不明确
        mLoadingBar.setIndeterminate(true);
        mLoadingBar.setCancelable(false);
        mLoadingBar.setCanceledOnTouchOutside(false);
        mLoadingBar.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        mLoadingBar.setDisplayedText(getString(R.string.psdk_sms_checking_message));

        mCountdownDialog = new CountdownDialog(mActivity);
        mCountdownDialog.setCountdownNum(30);
        mCountdownDialog.setTipsText(getString(R.string.psdk_sms_checking_message_countdown));
    }

    /**
     * For the 61 entry, the bean's phone is shown as it is. Otherwise, or when no bean is
     * available, PBUIHelper formats the area code and number.
     */
    private String getFormatPhone() {
        if (isFromConSecLoginType()) {
            PsdkLoginSecondVerifyBean bean = useVerifyBean();
            return bean != null ? bean.getPhone() : PBUIHelper.getFormatNumber(mAreaCode, mPhoneNumber);
        } else {
            return PBUIHelper.getFormatNumber(mAreaCode, mPhoneNumber);
        }
    }

    /**
     * Fills the three instruction lines. With font type -1 or 0, the content uses the number3
     * format instead of number2, and the phone is wrapped in the number format. Other font types
     * show the formatted phone alone.
     */
    private void showSuccessPage() {
        String formatPhone = getFormatPhone();
        String contentText = getString(R.string.psdk_sms_bind_phone_number2, mContent);
        String serviceText = getString(R.string.psdk_sms_bind_phone_number3, mServiceNum);
        if (FontUtils.getFontType() == -1 || FontUtils.getFontType() == 0) {
            contentText = getString(R.string.psdk_sms_bind_phone_number3, mContent);
            formatPhone = getString(R.string.psdk_sms_bind_phone_number, formatPhone);
        }
        mSendMessagePhone.setText(formatPhone);
        mSendMessageCode.setText(contentText);
        mSendTargetPhone.setText(serviceText);
        mMainLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);

        // Sets one accessibility description for the whole block. It uses the bean's phone when
        // mPhoneNumber was cleared for the 61 entry.
        if (this.talkInfoInfo != null) {
            String count = this.mPhoneNumber;
            if (PBUtils.isEmpty(count) && isFromConSecLoginType()) {
                PsdkLoginSecondVerifyBean bean = useVerifyBean();
                if (bean != null) {
                    count = bean.getPhone();
                }
            }
            this.talkInfoInfo.setContentDescription("请使用手机" + count + "编辑短信" + this.mContent + "发送至" + this.mServiceNum);
        }
    }

    private void showErrorPager() {
        mErrorLayout.setVisibility(View.VISIBLE);
        mMainLayout.setVisibility(View.GONE);
    }

    /**
     * Every status check path goes through the countdown round, so a round already running is
     * never duplicated.
     */
    private void checkSmsStatus() {
        showCountDownDialogAndCheckResult();
    }

    /**
     * 验证中心流程下，通过验证中心接口检查短信验证结果
     */
    private void doInitpageAction() {
        // Inspect-flow check. A success ends the round with an empty auth code. Failures and
        // network errors are only logged, so the round goes on until a later tick succeeds or the
        // count runs out.
        if (!isAdded())
            return;
        PassportApi.verifyCenterVerify(HttpParamsEncrypt.encrypt(mPhoneNumber), new RequestCallback() {
            @Override
            public void onSuccess() {
                onCheckStatusSuccess("");
            }

            @Override
            public void onFailed(String code, String msg) {
                PassportLog.d(PAGE_TAG, "doInitpageAction onNetworkError");
            }

            @Override
            public void onNetworkError() {
                PassportLog.d(PAGE_TAG, "doInitpageAction onNetworkError");
            }
        });
    }

    /**
     * Starts a polling round unless one is already running. It shows the countdown, resets the
     * tick count, and schedules a new task to run at once and then every 10 * 200 = 2000 ms.
     */
    private void showCountDownDialogAndCheckResult() {
        if (!mIsTimerTaskRunning) {
            mCountdownDialog.show();
            mCountNum = 0;
            initTimerTask();
            mIsTimerTaskRunning = true;
            mTimer.schedule(mTimerTask, 0, 10 * 200);
        }
    }

    /**
     * Carries round results from the polling threads to the main thread. The WeakReference lets
     * the page be collected while messages are still queued; after that, those messages are
     * dropped. Any what value other than SUCCESS is handled as a failure.
     */
    private static class SMSHandler extends Handler {
        static final int SUCCESS = -1;
        static final int FAIL = 1;
        private WeakReference<PhoneVerifyUpSMSUI> smsuiWeakReference;

        SMSHandler(PhoneVerifyUpSMSUI smsui) {
            smsuiWeakReference = new WeakReference<>(smsui);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhoneVerifyUpSMSUI smsui = smsuiWeakReference.get();
            if (smsui == null) {
                return;
            }
            switch (msg.what) {
                case SUCCESS:
                    smsui.onSendMessageSuccess();
                    break;
                case FAIL:
                default:
                    smsui.onSendMessageFail(null, null);
                    break;
            }
        }
    }

    /**
     * Runs on the main thread after a successful check. In the inspect flow, the presenter acts on
     * the page action alone. Otherwise the presenter checks the auth code, plus the encrypted uid
     * for the 61 entry.
     */
    private void onSendMessageSuccess() {
        if (mCountdownDialog != null) {
            mCountdownDialog.dismiss();
        }
        resetBtnSelectStatus();
        if (isInspectFlow()) {
            handleSuccessInspectVerify();
        } else {
            String uidEnc = "";
            // The bean's uid is used first and clears the phone and area code. Without a bean, the
            // uid saved in initData is used only in the switch-account case. The saved uid is
            // dropped after this one use.
            if (isFromConSecLoginType()) {
                PsdkLoginSecondVerifyBean bean = useVerifyBean();
                if (bean != null) {
                    uidEnc = bean.getUidEnc();
                    mPhoneNumber = "";
                    mAreaCode = "";
                } else if (PsdkSwitchLoginHelper.Companion.isFromSwitchStuff() && !PBUtils.isEmpty(uiEncdTemp)) {
                    uidEnc = uiEncdTemp;
                }
                uiEncdTemp = "";
            }
            mSmsCodePresenter.handleSmsCode(getCurrentPageAction(), getUserAuthCode(), uidEnc);
        }
    }

    /**
     * Closes both the countdown dialog and the checking dialog, whichever is showing.
     */
    private void  dismissLoading() {
        if (mCountdownDialog != null) {
            mCountdownDialog.dismiss();
        }
        if (mLoadingBar != null) {
            mLoadingBar.dismiss();
        }
    }

    /**
     * Shows failure feedback on the main thread; the handler passes null for both arguments. Codes
     * P00180 and P00182 get the remote-switch dialog. Other codes go to handleSecondLoginCode
     * first, and the retry dialog appears only when that returns false.
     */
    private void onSendMessageFail(String errorCode, String msg) {
        resetBtnSelectStatus();
        dismissLoading();
        PBPingback.show("sxdx_yzsb");

        if (getCurrentPageAction() == 4 || getCurrentPageAction() == 5) {
            PBPingback.show("duanxin_sxfail2");
        }
        if ("P00180".equals(errorCode) || "P00182".equals(errorCode)) {
            ConfirmDialog.showWhenRemoteSwiterOff(mActivity, msg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PBPingback.click("sxdx_yzsb", "sxdx_yzsb_qr");
                }
            });
        } else if (!new PsdkLoginSecondVerify(mActivity).handleSecondLoginCode(errorCode, msg)) {
            ConfirmDialog.show(mActivity, getString(R.string.psdk_sms_check_fail_tips),
                    getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (errorCode != null) {
                                PBPingback.appendClickPingback(getRpage(), false, errorCode, "1/1");
                                PBPingback.click("sxdx_yzsb", "sxdx_yzsb_qr");
                            }
                            // OK re-runs initData, which loads the page data again for another
                            // attempt.
                            initData();
                        }
                    }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes the back key, so back does not close this dialog.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });

        }
    }

    /**
     * Each tick runs on the Timer thread. Ticks 1 to 15 each send one status check. Tick 16, 30
     * seconds after the start at 2000 ms apart, posts FAIL, cancels the task and marks the round
     * stopped. The flag check keeps a round that already succeeded from also posting FAIL.
     */
    private void initTimerTask() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mCountNum++;
                if (mCountNum > 15) {
                    if (mIsTimerTaskRunning) {
                        Message message = new Message();
                        message.what = SMSHandler.FAIL;
                        mHandler.sendMessage(message);
                        cancel();
                        mIsTimerTaskRunning = false;
                        PassportLog.d(PAGE_TAG, "check message finish");
                    }
                } else {
                    PassportLog.d(PAGE_TAG, "check message");
                    requestAuthCode();
                }
            }
        };
    }

    /**
     * Sends one check per tick. The request carries the request type as text, the encrypted phone,
     * the area code, "1" and the token. Responses are asynchronous, so several can be in flight,
     * and only the first success while the round runs is used.
     */
    private void requestAuthCode() {
        if (isInspectFlow()) {
            doInitpageAction();
        } else {
            PassportApi.checkUpSmsStatus("" + getRequestType(), HttpParamsEncrypt.encrypt(mPhoneNumber), mAreaCode, "1", mUpToken, new ICallback<String>() {
                @Override
                public void onFailed(Object data) {
                    PassportLog.d(PAGE_TAG, "check message fail");
                    sendUpLoginFailQos(data, "ubi.action-check");
                }

                @Override
                public void onSuccess(String data) {
                    onCheckStatusSuccess(data);
                }
            });
        }
    }

    /**
     * Reports a failed login only when the user is not logged in and the page action is 4 or 5.
     * The message is the String itself, the class name of a Throwable, or networkError for
     * anything else, such as null.
     */
    private void sendUpLoginFailQos(Object data, String action) {
        if (!com.iqiyi.psdk.base.PB.isLogin() && (4 == pageActionUpSms || pageActionUpSms == 5)) {
            String errorMsg = data instanceof String ? (String) data : (data instanceof Throwable ? PBUtils.getObjectClassName(data) : "networkError");
            PBLoginRecord.getInstance().setResultMsg("-1", errorMsg, action);
            PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
        }

    }

    /**
     * Called from network callbacks, and it acts only while a round is running, so later successes
     * are ignored. It stores the auth code, posts SUCCESS and cancels this task. The shared Timer
     * stays usable for another round.
     */
    private void onCheckStatusSuccess(String authCode) {
        if (mIsTimerTaskRunning) {
            mAuthCode = authCode;
            Message message = new Message();
            message.what = SMSHandler.SUCCESS;
            mHandler.sendMessage(message);
            mTimerTask.cancel();
            mTimerTask = null;
            mIsTimerTaskRunning = false;
            PassportLog.d(PAGE_TAG, "check message success");
        }
    }

    /**
     * The inspect flow needs no auth code; the presenter proceeds from the page action alone.
     */
    private void handleSuccessInspectVerify() {
        mSmsCodePresenter.handlePageAction(getCurrentPageAction());
    }

    /**
     * Uses request type 43 for the 61 entry. Every other entry maps its page action through
     * RequestTypeMapper.
     */
    private int getRequestType() {
        return isFromConSecLoginType() ? 43 : RequestTypeMapper.getRequestType(pageActionUpSms);
    }

    @Override
    public PUIPageActivity getAttachActivity() {
        return mActivity;
    }

    @Override
    public void showLoadingBar(String showText) {
        mActivity.showLoginLoadingBar(showText);
    }

    @Override
    public void dismissLoadingBar() {
        mActivity.dismissLoadingBar();
    }

    @Override
    public AccountBaseUIPage getAttachPage() {
        return this;
    }

    @Override
    public boolean isPageAvailable() {
        return isAdded();
    }

    @Override
    public boolean isInspectFlow() {
        return this.isInspectFlow;
    }

    @Override
    public String getCurAreaCode() {
        return this.mAreaCode;
    }

    @Override
    public String getCurPhoneNum() {
        return this.mPhoneNumber;
    }

    /**
     * Returns null; this page gets its auth code from the status poll, stored in mAuthCode.
     */
    @Override
    public ReceiveSmsHandler getHandleSmsCodeHandler() {
        return null;
    }

    @Override
    public String getUserAuthCode() {
        return this.mAuthCode;
    }

    @Override
    public int getCurrentPageAction() {
        return this.pageActionUpSms;
    }

    @Override
    public String getPageRpage() {
        return getRpage();
    }

    @Override
    public void onVerifyAuthCodeFailed() {

    }

    @Override
    public String getSecurePhoneNum() {
        return mSecurePhone;
    }

    @Override
    public boolean isFromSecondInspect() {
        return isFromSecondInspect;
    }

    @Override
    public boolean isMainDeviceChangePhone() {
        return isMdeviceChangePhone;
    }

    /**
     * Continues with the activity's handling after a successful login.
     */
    @Override
    public void isMatchMultiAccount() {
        mActivity.doLogicAfterLoginSuccess();
    }

    @Override
    public String getToDeleteDeviceId() {
        return mToDeleteDeviceId;
    }

    /**
     * Clears the selected state that both buttons use to block repeated taps. It is called on
     * resume, on success and on failure.
     */
    private void resetBtnSelectStatus() {
        mSendMessageBt.setSelected(false);
        mCheckMessageBt.setSelected(false);
    }

    /**
     * Dispatches by view id for the page and the share dialog. The order of branches matters: the
     * third branch takes every id except the check and send-by-other buttons, so those two fall
     * through to the last two branches.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.sms_error_layout == id) {
            mErrorLayout.setVisibility(View.GONE);
            initData();
        } else  if (R.id.sms_bind_phone_send == id) {
            //短信发送
            if (!mSendMessageBt.isSelected()) {
                // The selected state blocks repeat taps until resetBtnSelectStatus. The flag that
                // starts polling in onResume is set only when some app can take the intent.
                PBPingback.click("sxdx_fsdx_ksfs", "sxdx_fsdx");
                mSendMessageBt.setSelected(true);
                // The smsto: URI with the service number opens an SMS composer, and the sms_body
                // extra prefills it with mContent.
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("smsto:" + mServiceNum));
                intent.putExtra("sms_body", mContent);
                try {
                    if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                        startActivity(intent);
                        mHaveSentMessage = true;
                    } else {
                        PBLog.d("passport", "can not send message");
                        PToast.toast(com.iqiyi.psdk.base.PB.app(), "本机无法发送信息");
                    }
                } catch (Throwable e) {
                    PBExceptionUtils.printStackTrace(e);
                }
                PBPingback.click("send_immediat", getRpage());
            }
        } else  if (R.id.sms_bind_phone_check != id && R.id.sms_up_send_by_other_bt != id) {
            if(R.id.sms_clip_phone_number == id) {
                PBPingback.click("duanxin_qtsx_fzfx","Passport","duanxin_qtsx");
                CopyPhoneNumber(mActivity, mServiceNum, true);
            } else if (R.id.sms_up_share_message_bt == id) {
                PBPingback.click("duanxin_qtsx_fzfx","Passport","duanxin_qtsx");
                showShareDialog();
            } else if (R.id.share_popup_cancel == id) {
                closeShareDialog();
            } else if (R.id.share_popup_menu_choice_qq == id) {
                closeShareDialog();
                sendMessageToThird(2);
            } else if (R.id.share_popup_menu_choice_wechat == id) {
                closeShareDialog();
                sendMessageToThird(1);
            }
        } else if (isFromNewDialog()) {
            // In the new dialog, the check and send-by-other buttons start polling at once, with
            // no confirmation and no selected-state guard.
            PBPingback.click("duanxin_qtsx_yfs", "duanxin_qtsx");
            mCheckMessageBt.setSelected(true);
            checkSmsStatus();
        } else {
            //验证
            if (!mCheckMessageBt.isSelected()) {
                // Outside the new dialog, the user must confirm that the SMS was sent. Only OK
                // selects the button and starts the round; cancel only sends a pingback.
                String confirmTips = getString(R.string.psdk_sms_confirm_tips);
                ConfirmDialog.show(mActivity, confirmTips,
                        getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PBPingback.click("sxdx_fbjts_qx", "duanxin_qtsx");
                            }
                        }, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCheckMessageBt.setSelected(true);
                                checkSmsStatus();
                                PBPingback.click("duanxin_qtsx_yfs", "duanxin_qtsx");
                            }
                        });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the presenter.
        mSmsCodePresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the copy on the UI thread: directly when already on the main looper, otherwise posted
     * through the activity.
     */
    private void CopyPhoneNumber(final Context context, final String copyString, final boolean isShowToast) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            copyToClipBoard(context, copyString, isShowToast);
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    copyToClipBoard(context, copyString, isShowToast);
                }
            });
        }
    }

    /**
     * Reports success only if the clipboard holds a clip after it is set. A missing clipboard
     * service or a SecurityException gives a failure toast instead, when toasts are enabled.
     */
    private void copyToClipBoard(Context context, String copyString, boolean isShowToast) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", copyString);
            if (cmb != null) {
                cmb.setPrimaryClip(clipData);
                if (cmb.hasPrimaryClip()) {
                    showClipToast("复制成功", isShowToast);
                } else {
                    showClipToast("复制失败", isShowToast);
                }
            } else {
                showClipToast("复制失败", isShowToast);
            }
        } catch (SecurityException exception) {
            PBExceptionUtils.printStackTrace(exception);
            showClipToast("无复制权限", isShowToast);
        }
    }

    private void showClipToast(String tipString, boolean isShow) {
        if (isShow) {
            PToast.toast(mActivity, tipString);
        }
    }

    /**
     * Applies only to PhoneAccountActivity hosts. Lite upSms entry outside elder mode gets a fixed
     * title; every other case gets the not-current-phone string.
     */
    private void updateTitle() {
        if (mActivity instanceof PhoneAccountActivity) {
            if (!FontUtils.isElderModel() && fromLiteUpSmsPage()) {
                ((PhoneAccountActivity) mActivity).setTopTitle("发短信验证");
            } else {
                ((PhoneAccountActivity) mActivity).setTopTitle(R.string.psdk_title_not_current_phone);
            }
        }
    }

    private boolean isFromNewDialog() {
        return PBLoginFlow.get().isSmsLoginNewDialog();
    }

    /**
     * Share dialog, built on first use and reused afterwards.
     */
    public Dialog dialog;
    /**
     * Container whose content description is set in showSuccessPage.
     */
    private PLL talkInfoInfo;

    /**
     * 选择第三方分享
     */
    private void showShareDialog() {
        // The share text is always copied. The copy toast appears only when neither WeChat nor QQ
        // is available, and in that case no dialog opens.
        boolean wxInstalled = PackageUtils.isWechatInstalled(mActivity);
        final boolean qqInstalled = PL.client().sdkLogin().isQQSdkEnable(mActivity);
        CopyPhoneNumber(mActivity, getShareMessage(), !(wxInstalled || qqInstalled));
        if (!qqInstalled && !wxInstalled) {
            return;
        }
        // Built only once. The app availability at that first build decides which options are
        // visible and clickable, and later calls reuse the dialog as it is.
        if (dialog == null) {
            dialog = new Dialog(mActivity, R.style.psdk_Theme_dialog);
            View shareView = LayoutInflater.from(mActivity).inflate(R.layout.psdk_up_sms_share_layout, null);
            dialog.setContentView(shareView);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            }

            if (wxInstalled) {
                shareView.findViewById(R.id.share_popup_menu_choice_wechat).setVisibility(View.VISIBLE);
                shareView.findViewById(R.id.share_popup_menu_choice_wechat).setOnClickListener(this);
            }
            if (qqInstalled) {
                shareView.findViewById(R.id.share_popup_menu_choice_qq).setVisibility(View.VISIBLE);
                shareView.findViewById(R.id.share_popup_menu_choice_qq).setOnClickListener(this);
            }
            shareView.findViewById(R.id.share_popup_cancel).setOnClickListener(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    private void closeShareDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 发送到第三方
     * @param type 1:微信 2:qq
     */
    private void sendMessageToThird(int type) {
        // Hands the type (1 for the WeChat option, 2 for QQ), a fixed rpage and the share text to
        // the login client's shareMessage.
        Bundle bundle = new Bundle();
        bundle.putInt("PSDK_SHARE_TYPE", type);
        bundle.putString("PSDK_SHARE_RPAGE", "duanxin_sx");
        bundle.putString("PSDK_SHARE_MESSAGE", getShareMessage());
        PL.client().sdkLogin().shareMessage(bundle);
    }

    /**
     * Formats mContent and mServiceNum into the share template. The same text is copied and
     * shared.
     */
    private String getShareMessage() {
        return mActivity.getString(R.string.psdk_up_share_message_format, mContent, mServiceNum);
    }


    /**
     * Created in onViewCreated and detached in onDestroy.
     */
    private PsdkSmsCodePresenter mSmsCodePresenter;

    /**
     * Prefers the manager's current bean and refreshes the cache with it. It returns the cached
     * bean when the manager has none, or null when neither exists.
     */
    private PsdkLoginSecondVerifyBean useVerifyBean() {
        PsdkLoginSecondVerifyBean psdkLoginSecondVerifyBean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
        if (psdkLoginSecondVerifyBean != null) {
            verifyBeanTemp = psdkLoginSecondVerifyBean;
        } else {
            psdkLoginSecondVerifyBean = verifyBeanTemp;
        }
        return psdkLoginSecondVerifyBean;
    }
}
