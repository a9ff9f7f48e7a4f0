/*
 * Runs a dialog for up-SMS verification. The user is shown a service number and message text,
 * sends that SMS from their own phone, and the dialog polls the server until it sees the message.
 * show() fetches the number and text through getSmsCode. The verify button starts a Timer that
 * polls every two seconds, at most fifteen times, and the result goes back through SMSHandler to
 * the thread that built the dialog. That thread then runs either the login chain
 * (loginOrRegisterBySms, then smsLoginByAuth) or the inspect chain (handleSuccessInspectVerify),
 * and any dismissal ends in onDestroy, which stops polling.
 */
package org.velreren.pad.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.EntryptByAES;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.register.LoginOrRegisterCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.psdk.base.verify.PsdkLoginSecondVerifyBean;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.CountdownDialog;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.velreren.android.corejar.utils.StringUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.pad.PadLoginUtils;

import psdk.view.PB;
import psdk.v.PLL;
import psdk.v.PTV;

public class PadSendMsgVerifyDialog {

    private static final String TAG = "PadSendMsgVerifyDialog";

    private PBActivity mActivity;
    private View mRootView;
    private Dialog mDialog;

    private PTV mReceivePhoneNumber;
    private PTV verifyCodeNumber;
    private PB verifyButton;
    private PLL msgTimeOutPll;

    private CountdownDialog mCountdownDialog;
    private SMSHandler mHandler;
    /**
     * Page code of the caller. Only the value 61 is tested; it switches on second-verify
     * behaviour: the back button, requests keyed by uid-enc instead of phone, and request type 43
     * for fetching and polling.
     */
    private int mPageNumFrom;
    private String mAreaCode;
    private String mPhoneNumber;
    /**
     * When true, fetching and polling use the verify-center calls, and a confirmed SMS leads to a
     * phone check instead of a login.
     */
    private boolean isInspectFlow;

    /**
     * Mapped to a request type by RequestTypeMapper. After login it is compared with 1, 4 and 5 to
     * choose pingbacks, the last-login-way record and the toast text.
     */
    private int pageAction;

    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * True from scheduling a poll run until its first success, its timeout or dismissal. It blocks
     * a second run and makes sure at most one result is posted per run.
     */
    private boolean mIsTimerTaskRunning = false;

    /**
     * Ticks of the current poll run, reset to 0 each time polling starts; the Timer thread
     * increments it.
     */
    private int mCountNum = 0;
    /**
     * Code returned by the up-SMS status check and passed to the login call; the inspect flow sets
     * it to an empty string.
     */
    private String mAuthCode;
    /**
     * Uid-enc saved when the info request is sent from page 61. onSendMessageSuccess falls back to
     * it during switch-login if the verify bean is gone by then, and it is cleared after that use
     * and in onDestroy.
     */
    private String uiEncdTemp = "";

    //retrieve from server
    private String mServiceNum;
    private String mContent;
    /**
     * Sent with every status poll in the login flow; if it comes back empty, the error panel is
     * shown instead of the number.
     */
    private String mUpToken;

    private PadSendMsgVerifyDialog() {
    }

    /**
     * Builds a centred 270×375 dp window with a transparent background, so the root view's 12 dp
     * rounded background is what shows. The dismiss listener sends every dismissal, from any path,
     * into onDestroy.
     */
    public PadSendMsgVerifyDialog(PBActivity activity, Bundle arguments) {
        mActivity = activity;
        mRootView = LayoutInflater.from(activity).inflate(R.layout.pad_dialog_send_msg_verify, null);
        PBUIHelper.setLiteBgWithAllRound(mRootView, PBUtils.dip2px(12.0f));
        mDialog = new Dialog(mActivity, R.style.psdk_Theme_dialog);
        mDialog.setContentView(mRootView);
        // The back key and outside taps cannot close it; only the buttons and the result callbacks
        // do.
        mDialog.setCancelable(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDestroy();
            }
        });
        Window dialogWindow = mDialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = PBUtils.dip2px(270.0f);
            attributes.height = PBUtils.dip2px(375.0f);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Order matters: initView reads the values from initData, and getSmsCode (run from show())
        // needs the views and mHandler that initView creates.
        initData(arguments);
        initView();
    }

    public void show() {
        // The fetch starts after the dialog is showing, because each fetch callback returns early
        // when isDialogShowing() is false.
        mDialog.show();
        getSmsCode();
    }

    public static void show(PBActivity activity, Bundle arguments) {
        new PadSendMsgVerifyDialog(activity, arguments).show();
    }

    private void initView() {
        PBLog.d(TAG, "initView");

        View closeView = mRootView.findViewById(R.id.send_msg_verify_close);
        PTV holdView = mRootView.findViewById(R.id.send_msg_verify_hint);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.dismissLoadingBar();
                mDialog.dismiss();
            }
        });
        // Visible only for page code 61. It closes this dialog first, then reopens the
        // second-verify dialog.
        View backBtn = mRootView.findViewById(R.id.send_msg_verify_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.dismissLoadingBar();
                mDialog.dismiss();
                if (isFromSecondVerifyPage()) {
                    PadSecondVerifyDialog.show(mActivity);
                }
            }
        });
        // The hint text and the back button both depend on the caller page. From page 61 the user
        // can step back; from anywhere else the back button is hidden.
        if (isFromSecondVerifyPage()) {
            backBtn.setVisibility(View.VISIBLE);
            holdView.setText("为了您的账户安全\n请发送短信验证");
        } else {
            backBtn.setVisibility(View.GONE);
            holdView.setText("您接受的短信验证码次数已达上限\n为了您的账户安全，请发送短信验证");
        }

        PTV phoneNumberView = mRootView.findViewById(R.id.send_msg_verify_phone_number);
        mReceivePhoneNumber = mRootView.findViewById(R.id.send_msg_verify_msg_number_content);
        verifyCodeNumber = mRootView.findViewById(R.id.send_msg_verify_msg_content);
        phoneNumberView.setText(getFormatPhone());
        verifyButton = mRootView.findViewById(R.id.send_msg_verify_bt);
        // showLoading leaves this button unclickable until a fetch finishes, whether the fetch
        // succeeds or fails, so polling cannot start while a fetch is still pending.
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySmsFromService();
            }
        });

        // The handler and Timer are created before getSmsCode runs in show(), and before
        // any poll can be scheduled.
        mHandler = new SMSHandler(this);
        mTimer = new Timer();

        mCountdownDialog = new CountdownDialog(mActivity);
        // Thirty matches the poll schedule: ticks every 2000 ms from 0 ms reach the timeout tick
        // at 30000 ms.
        mCountdownDialog.setCountdownNum(30);
        mCountdownDialog.setTipsText(mActivity.getString(R.string.psdk_sms_checking_message_countdown));

        msgTimeOutPll = mRootView.findViewById(R.id.msg_error_refresh_layout);
        PB refreshBt = mRootView.findViewById(R.id.pad_sms_click_refresh_pb);
        msgTimeOutPll.setVisibility(View.GONE);
        // Re-runs the fetch. The same panel appears after a polling timeout, so refreshing is also
        // the way to recover from one.
        refreshBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
                msgTimeOutPll.setVisibility(View.GONE);
            }
        });

        // Close icon inside the error panel. Taps after dismissal are ignored; from page 61 it
        // returns to the second-verify dialog.
        ImageView clickForCloseView = mRootView.findViewById(R.id.send_msg_verify_error_close);
        clickForCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDialogShowing()) return;

                if (isFromSecondVerifyPage()) {
                    mDialog.dismiss();
                    PadSecondVerifyDialog.show(mActivity);
                } else {
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * The button stays disabled while polling; resetBtnSelectStatus enables it again on success or
     * timeout.
     */
    private void verifySmsFromService() {
        verifyButton.setClickable(false);
        showCountDownDialogAndCheckResult();
    }

    /**
     * A missing key yields 0, "" or false. A null bundle leaves every field at its default.
     */
    private void initData(Bundle arguments) {
        if (arguments != null) {
            mPageNumFrom = arguments.getInt("psdk_key_page_from");
            mAreaCode = arguments.getString("areaCode", "");
            mPhoneNumber = arguments.getString("phoneNumber", "");
            pageAction = arguments.getInt("page_action_vcode");
            isInspectFlow = arguments.getBoolean("KEY_INSPECT_FLAG");
        }
    }

    private boolean isFromSecondVerifyPage() {
        return mPageNumFrom == 61;
    }

    private void showErrorToast() {
        Toast.makeText(mActivity, "验证失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * isLogin is false for fetching and polling and true for the login call. For example, from
     * page 61 the fetch and the polls use 43, while the login uses the type mapped from
     * pageAction.
     */
    private int getRequestType(boolean isLogin) {
        if (isFromSecondVerifyPage() && !isLogin) {
            return 43;
        } else {
            return RequestTypeMapper.getRequestType(pageAction);
        }
    }

    /**
     * 向后台请求上行短信的号码和内容
     */
    private void getSmsCode() {
        // Outside page 61 both area code and phone are required. If either is missing, a toast is
        // shown and the dialog is dismissed, which also runs onDestroy.
        if (!isFromSecondVerifyPage() && (PsdkUtils.isEmpty(mAreaCode) || PsdkUtils.isEmpty(mPhoneNumber))) {
            PBLog.d(TAG, "area code is null or phone is null");
            showErrorToast();
            mDialog.dismiss();
            return;
        }
        showLoading(true);
        if (isInspectFlow) {
            PBLog.d(TAG, "is verify");
            PassportApi.verifyCenterInit(mPhoneNumber, mAreaCode, new ICallback<VerifyCenterInitResult>() {
                @Override
                public void onSuccess(VerifyCenterInitResult result) {
                    // A callback that arrives after dismissal is ignored, so no views on a closed
                    // dialog are touched; the close and back buttons hide the loading bar. The same
                    // guard appears in the other callbacks.
                    if (!isDialogShowing()) return;

                    showLoading(false);
                    mServiceNum = result.getServiceNum();
                    mContent = result.getContent();
                    mUpToken = result.getToken();
                    if (PsdkUtils.isEmpty(mServiceNum) || PsdkUtils.isEmpty(mContent)
                            || PsdkUtils.isEmpty(mUpToken)) {
                        showErrorPage();
                    } else {
                        showMessageInfo(mServiceNum, mContent);
                    }
                }

                @Override
                public void onFailed(Object obj) {
                    if (!isDialogShowing()) return;

                    showLoading(false);
                    showErrorPage();
                }
            });
        } else {
            PBLog.d(TAG, "is login");
            String uiEncd = "";
            // On page 61 the request identifies the user by uid-enc only, so the phone is cleared.
            // The uid-enc is also kept in uiEncdTemp for later.
            if (isFromSecondVerifyPage()) {
                PsdkLoginSecondVerifyBean verifyBean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
                mPhoneNumber = "";
                if (verifyBean != null) {
                    uiEncd = verifyBean.getUidEnc();
                    uiEncdTemp = uiEncd;
                }
            }
            // The response is handled by requestCallback, which is also reused by every refresh.
            PassportApi.getUpSmsInfo(getRequestType(false), mPhoneNumber, mAreaCode, uiEncd, requestCallback);
        }
    }

    private boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    private void showMessageInfo(String serviceNumber, String smsContent) {
        mReceivePhoneNumber.setText(serviceNumber);
        verifyCodeNumber.setText(smsContent);
    }

    /**
     * Couples the verify button to the activity's loading bar: the button is disabled while
     * loading and enabled when loading ends.
     */
    private void showLoading(boolean show) {
        if (show) {
            verifyButton.setClickable(false);
            mActivity.showLoginLoadingBar("加载中...");
        } else {
            verifyButton.setClickable(true);
            mActivity.dismissLoadingBar();
        }

    }

    private void showCountDownDialogAndCheckResult() {
        // Repeated taps during a run do not schedule a second task.
        if (!mIsTimerTaskRunning) {
            mCountdownDialog.show();
            mCountNum = 0;
            // A new TimerTask is needed for each run, because Timer.schedule throws
            // IllegalStateException for a task that has been cancelled.
            initTimerTask();
            mIsTimerTaskRunning = true;
            // No initial delay and a 2000 ms period. Ticks 1 to 15 (0 to 28000 ms) each poll once,
            // and tick 16 at 30000 ms reports the timeout.
            mTimer.schedule(mTimerTask, 0, 2000);
        }
    }

    private void initTimerTask() {
        // run() executes on the Timer's background thread, so its results reach the UI through
        // mHandler and not directly.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mCountNum++;
                if (mCountNum > 15) {
                    // If a success or a dismissal has already cleared the flag, no FAIL message is
                    // posted.
                    if (mIsTimerTaskRunning) {
                        Message msg = new Message();
                        msg.what = SMSHandler.FAIL;
                        mHandler.sendMessage(msg);
                        // Cancels only this task; mTimer stays usable for a later run started from
                        // the verify button.
                        this.cancel();
                        mIsTimerTaskRunning = false;
                        PassportLog.d(TAG, "check message finish");
                    }
                } else {
                    PassportLog.d(TAG, "check message");
                    requestAuthCode();
                }
            }
        };
    }

    private void requestAuthCode() {
        // Each tick sends an asynchronous request without waiting for the previous one, so
        // responses can overlap; onCheckStatusSuccess keeps only the first success.
        if (isInspectFlow) {
            doInitpageAction();
        } else {
            // The request type is sent as a string and the phone is encrypted with
            // HttpParamsEncrypt. A failure is only logged, and polling continues until the timeout
            // tick.
            PassportApi.checkUpSmsStatus("" + getRequestType(false), HttpParamsEncrypt.encrypt(mPhoneNumber), mAreaCode, "1", mUpToken, new ICallback<String>() {
                @Override
                public void onSuccess(String code) {
                    onCheckStatusSuccess(code);
                }

                @Override
                public void onFailed(Object obj) {
                    PassportLog.d(TAG, "check message fail");
                }
            });
        }
    }


    /**
     * Can run on a network callback thread. The flag check lets exactly one SUCCESS through per
     * run, and cancelling the task stops the ticks that remain.
     */
    private void onCheckStatusSuccess(String authcode) {
        if (mIsTimerTaskRunning) {
            mAuthCode = authcode;
            Message msg = new Message();
            msg.what = SMSHandler.SUCCESS;
            mHandler.sendMessage(msg);
            mTimerTask.cancel();
            mTimerTask = null;
            mIsTimerTaskRunning = false;
            PassportLog.d(TAG, "check message success");
        }
    }

    /**
     * On page 61 this shows the verify bean's phone as it is stored; otherwise it formats the area
     * code and number with PBUIHelper.
     */
    private String getFormatPhone() {
        if (isFromSecondVerifyPage()) {
            PsdkLoginSecondVerifyBean verifyBean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
            if (verifyBean != null) {
                return verifyBean.getPhone();
            }
        }
        return PBUIHelper.getFormatNumber(mAreaCode, mPhoneNumber);
    }


    /**
     * Bound to the looper of the thread that created it in initView. The weak reference means a
     * pending message does not keep the dialog alive; if the dialog has been collected, the
     * message is dropped.
     */
    private static class SMSHandler extends Handler {
        static final int SUCCESS = -1;
        static final int FAIL = 1;

        private WeakReference<PadSendMsgVerifyDialog> smsUiWeakReference;

        SMSHandler(PadSendMsgVerifyDialog uiTemp) {
            smsUiWeakReference = new WeakReference<PadSendMsgVerifyDialog>(uiTemp);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PadSendMsgVerifyDialog dialog = smsUiWeakReference.get();
            if (null == dialog) return;

            // Any value other than SUCCESS (-1) counts as failure, not just FAIL.
            if (msg.what != SUCCESS) {
                dialog.onSendMessageFail();
            } else {
                PBLog.d(TAG, "handleMessage success");
                dialog.onSendMessageSuccess();
            }
        }
    }

    private void resetBtnSelectStatus() {
        verifyButton.setClickable(true);
    }

    /**
     * Closes the countdown and re-enables the button, then branches. The inspect flow goes to the
     * phone check; the login flow goes to the SMS login.
     */
    private void onSendMessageSuccess() {
        dismissLoading();
        resetBtnSelectStatus();
        String uiEncd = "";
        if (isInspectFlow) {
            handleSuccessInspectVerify();
            return;
        }
        // On page 61 the login carries only uid-enc: phone and area code are cleared when the bean
        // exists. If the bean is gone, the uid-enc saved at fetch time is used, but only during
        // switch-login.
        if (isFromSecondVerifyPage()) {
            PsdkLoginSecondVerifyBean verifyBean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
            if (verifyBean != null) {
                uiEncd = verifyBean.getUidEnc();
                mPhoneNumber = "";
                mAreaCode = "";
            } else {
                if (PsdkSwitchLoginHelper.Companion.isFromSwitchStuff() && !PBUtils.isEmpty(uiEncdTemp)) {
                    uiEncd = uiEncdTemp;
                }
            }
            uiEncdTemp = "";
        }
        loginOrRegisterBySms(uiEncd);
    }

    /**
     * Shows the error panel with its timeout text; its refresh button fetches a new number and
     * message.
     */
    private void onSendMessageFail() {
        resetBtnSelectStatus();
        dismissLoading();
        msgTimeOutPll.setVisibility(View.VISIBLE);
        PTV tips = msgTimeOutPll.findViewById(R.id.send_msg_verify_error_info);
        tips.setText("已超时，请刷新");
    }

    private final ICallback<JSONObject> requestCallback = new ICallback<JSONObject>() {
        @Override
        public void onSuccess(JSONObject obj) {
            if (!isDialogShowing()) return;

            showLoading(false);
            String code = PsdkJsonUtils.readString(obj, "code");
            String msg = PsdkJsonUtils.readString(obj, "msg");
            PBLoginRecord.getInstance().setResultMsg(code, msg, "ubi.action-get");
            // Only "A00000" counts as success; any other code is sent to onFailed(null), which
            // shows the error panel.
            if ("A00000".equals(code)) {
                JSONObject data = PsdkJsonUtils.readObj(obj, "data");
                // If data is absent, the three fields keep whatever they held before, and the
                // emptiness check below decides from those values.
                if (data != null) {
                    mServiceNum = data.optString("serviceNum");
                    mContent = data.optString("content");
                    mUpToken = data.optString("upToken");
                }
                if (PsdkUtils.isEmpty(mServiceNum) || PsdkUtils.isEmpty(mContent)
                        || PsdkUtils.isEmpty(mUpToken)) {
                    showErrorPage();
                } else {
                    showMessageInfo(mServiceNum, mContent);
                }
            } else {
                onFailed(null);
            }
        }

        @Override
        public void onFailed(Object obj) {
            if (!isDialogShowing()) return;

            showLoading(false);
            showErrorPage();
        }

    };

    private void showErrorPage() {
        msgTimeOutPll.setVisibility(View.VISIBLE);
        PTV tips = msgTimeOutPll.findViewById(R.id.send_msg_verify_error_info);
        tips.setText("上行短信获取失败，请刷新");
    }

    /**
     * Closes only the countdown dialog; the activity's loading bar is handled separately.
     */
    private void dismissLoading() {
        if (null != mCountdownDialog) {
            mCountdownDialog.dismiss();
        }
    }

    /**
     * Runs on any dismiss. Cancelling the Timer stops all further polls, and clearing the running
     * flag drops a status check still in flight, so no result is posted after the dialog is gone.
     * The Timer is not recreated, so this instance must not be shown again.
     */
    private void onDestroy() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        mIsTimerTaskRunning = false;

        if (null != mCountdownDialog && mCountdownDialog.isShowing()) {
            mCountdownDialog.dismiss();
        }
        uiEncdTemp = "";
    }

    public int getCurrentPageAction() {
        return pageAction;
    }

    private void loginOrRegisterBySms(String uiEncd) {
        // A final local copy that hides the field of the same name, so the callbacks below see the
        // uid-enc used for this login. A non-empty value marks the second-verify path: it skips
        // the failure pingbacks and becomes isFromConSecVerify.
        final String uiEncdTemp = uiEncd;
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        PBLoginMgr.getInstance().loginOrRegisterBySms(getRequestType(true), mAreaCode, mPhoneNumber, mAuthCode, uiEncd, new LoginOrRegisterCallback() {
            @Override
            public void onSuccess(String token, boolean isNewUser) {
                if (!isDialogShowing()) return;

                // Pingback for page action 1 when the account turns out to exist already.
                if (getCurrentPageAction() == 1 && !isNewUser) {
                    PBPingback.show("ar_alreadyreg");
                }
                smsLoginByAuth(token, isNewUser, !PBUtils.isEmpty(uiEncdTemp));
            }


            @Override
            public void onFailed(String code, String message) {
                if (!isDialogShowing()) return;

                mActivity.dismissLoadingBar();
                if (PBUtils.isEmpty(uiEncdTemp)) {
                    PBLoginStatistics.sendLoginFailedPingbackNew("sl_upsms");
                }
                // For these two codes a confirm dialog is shown, and this dialog is closed when
                // that one is dismissed.
                if ("P00180".equals(code) || "P00182".equals(code)) {
                    ConfirmDialog.showWhenRemoteSwiterOff(mActivity, message, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDialog.dismiss();
                        }
                    });
                } else if (!new PsdkLoginSecondVerify(mActivity).handleSecondLoginCode(code, message)) {
                    toastOnUiThread(message);
                    mDialog.dismiss();
                }
            }

            // A network error keeps this dialog open, so the user can tap verify again and start a
            // new poll run.
            @Override
            public void onNetworkError() {
                if (!isDialogShowing()) return;

                mActivity.dismissLoadingBar();
                toastOnUiThread(mActivity.getString(R.string.psdk_tips_network_fail_and_try));
                if (PBUtils.isEmpty(uiEncdTemp)) {
                    PBLoginStatistics.sendLoginFailedPingbackNew("sl_upsms");
                }
            }
        }, "");
    }

    /**
     * Exchanges the token from loginOrRegisterBySms for a logged-in session. The loading bar shown
     * by loginOrRegisterBySms stays up until one of these callbacks hides it.
     */
    private void smsLoginByAuth(final String token, final boolean isNewUser, final boolean isFromConSecVerify) {
        PL.loginByAuth(token, isNewUser, new RequestCallback() {
            @Override
            public void onFailed(final String code, final String message) {
                if (!isDialogShowing()) return;

                mActivity.dismissLoadingBar();
                toastOnUiThread(message);
                if (!isFromConSecVerify) {
                    PBLoginStatistics.sendLoginFailedPingbackNew("sl_upsms");
                }
                mDialog.dismiss();
            }

            @Override
            public void onSuccess() {
                if (!isDialogShowing()) return;

                if (isFromConSecVerify) {
                    PBPingback.show("viplgctrl_upsmssuc");
                }
                PBSpUtil.setNewRegUser(isNewUser);
                if (getCurrentPageAction() == 4 || getCurrentPageAction() == 5) {
                    UserBehavior.setLastLoginWay("LoginBySMSUI");
                    PadLoginUtils.INSTANCE.sendPadShowPingBack("mbaupsmslgnok");
                }
                if (getCurrentPageAction() == 1) {
                    UserBehavior.setLastLoginWay("LoginBySMSUI");
                }
                if (!isDialogShowing()) return;

                mActivity.dismissLoadingBar();
                if (com.iqiyi.psdk.base.PB.isLogin()) {
                    String loginUserId = com.iqiyi.psdk.base.PB.user().getLoginResponse().getUserId();
                    // The phone is saved AES-encrypted under the user's own preferences name, and
                    // only if it is numeric. On page 61 the phone was cleared, so nothing is saved
                    // there.
                    if (PBUtils.isNumeric(mPhoneNumber) && !StringUtils.isEmpty(loginUserId)) {
                        PBSP.saveKeyValue("SUCCESS_LOGIN_USER_PHONE", EntryptByAES.encrypt(mPhoneNumber), PBSpUtil.getSpNameUserId(loginUserId));
                    }
                    if (PBUtils.isNumeric(mAreaCode) && !StringUtils.isEmpty(loginUserId)) {
                        PBSpUtil.saveCurrentAreaCode(loginUserId, mAreaCode);
                    }
                }
                // Page action 1 with a new user gets the registration toast; every other case gets
                // the login toast.
                if (getCurrentPageAction() == 1 && isNewUser) {
                    toastOnUiThread(mActivity.getString(R.string.psdk_phone_my_account_reg_success));
                } else {
                    toastOnUiThread(mActivity.getString(R.string.psdk_login_success));
                }
                mActivity.doLogicAfterLoginSuccess();
            }

            @Override
            public void onNetworkError() {
                if (!isDialogShowing()) return;

                if (!isFromConSecVerify) {
                    PBLoginStatistics.sendLoginFailedPingbackNew("sl_upsms");
                }
                mActivity.dismissLoadingBar();
                toastOnUiThread(mActivity.getString(R.string.psdk_tips_network_fail_and_try));
            }
        });
    }

    /**
     * An empty message falls back to the generic login-failure text. Posting to the UI handler
     * lets this be called from any thread.
     */
    private void toastOnUiThread(final String msg) {
        final String showMsg;
        showMsg = PBUtils.isEmpty(msg) ? mActivity.getString(R.string.psdk_login_failure) : msg;
        PsdkUtils.sUIHandler.post(new Runnable() {
            @Override
            public void run() {
                PToast.toast(mActivity, showMsg);
            }
        });
    }

    /**
     * Called on the Timer thread on each poll tick in the inspect flow, and skipped once the
     * dialog is closed. Success reports an empty auth code, and failures are only logged.
     */
    private void doInitpageAction() {
        if (!isDialogShowing()) return;

        PassportApi.verifyCenterVerify(HttpParamsEncrypt.encrypt(mPhoneNumber), new RequestCallback() {
            @Override
            public void onSuccess() {
                onCheckStatusSuccess("");
            }

            @Override
            public void onFailed(String code, String message) {
                PassportLog.d(TAG, "doInitpageAction onNetworkError");
            }

            @Override
            public void onNetworkError() {
                PassportLog.d(TAG, "doInitpageAction onNetworkError");
            }
        });
    }

    /**
     * Checks the phone after the SMS has been seen. The loading bar stays up on success, where
     * PhoneVerifyHandler takes over with the same area code and phone.
     */
    private void handleSuccessInspectVerify() {
        final PhoneVerifyHandler hanlder = new PhoneVerifyHandler();
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        hanlder.onNormalVerify(mAreaCode, mPhoneNumber, new IVerifyCallback() {
            @Override
            public void onSuccess(String phoneNumber) {
                if (!isDialogShowing()) return;

                hanlder.handleNormalVerifyResult(mActivity, mAreaCode, mPhoneNumber);
            }

            @Override
            public void onFailed(String response, String msg) {
                if (!isDialogShowing()) return;

                mActivity.dismissLoadingBar();
                // "G00000" reopens the security verify page. Any other non-empty code shows its
                // message in a confirm dialog that closes this one, and an empty code is treated
                // as a network failure.
                if ("G00000".equals(response)) {
                    reOpenVerifyPhonePage();
                } else if (!TextUtils.isEmpty(response)) {
                    ConfirmDialog.show(mActivity, msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDialog.dismiss();
                        }
                    });
                } else {
                    toastOnUiThread(mActivity.getString(R.string.psdk_tips_network_fail_and_try));
                    mDialog.dismiss();
                }
            }
        });

    }

    /**
     * Dismisses first, so onDestroy stops polling, then opens the security verify dialog with the
     * second-inspect flag and the same area code and phone.
     */
    private void reOpenVerifyPhonePage() {
        PBLog.d(TAG, "reOpenVerifyPhonePage");
        mDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_second_inspect", true);
        bundle.putString("areaCode", mAreaCode);
        bundle.putString("phoneNumber", mPhoneNumber);
        PadSecurityVerifyDialog.show(mActivity, bundle);
    }

}
