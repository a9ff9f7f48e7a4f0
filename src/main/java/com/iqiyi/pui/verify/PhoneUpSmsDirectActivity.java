/*
 * Runs an upstream SMS verification in which the user sends a text and the server then confirms
 * it. It first fetches a service number, message body and token from the server: through
 * verifyCenterInit in the inspect flow, otherwise through getUpSmsInfo. It then opens the system
 * SMS composer prefilled with them. When the user returns, the onStop/onResume flags start a Timer
 * that polls the server every 2 seconds. Results are posted to SMSHandler, which hands success to
 * PsdkSmsCodePresenter. The presenter's navigation requests are forwarded to the SMS login
 * activity held by PBLoginFlow, and this activity then finishes.
 */
package com.iqiyi.pui.verify;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.psdk.base.verify.PsdkLoginSecondVerifyBean;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.CountdownDialog;
import com.iqiyi.pui.dialog.LoadingProgressDialog;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.util.ReceiveSmsHandler;
import com.iqiyi.pui.verify.mvp.ISmsCodeContract;
import com.iqiyi.pui.verify.mvp.PsdkSmsCodePresenter;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;

/**
 * 上行验证
 */
public class PhoneUpSmsDirectActivity extends PUIPageActivity implements ISmsCodeContract.IView{
	public static final String TAG = "PhoneUpSmsDirectActivity";

	private LoadingProgressDialog mLoadingBar;
    private String mAreaCode;
    private String mPhoneNumber;
	private String mAuthCode;
	/**
	 * Page action number taken from key_bundle. It selects the request type through
	 * RequestTypeMapper, the rpage name, which failure pingbacks fire, and, for value 130, the pay
	 * failure callback on key presses.
	 */
	private int page_action_upsms;
	private boolean isInspectFlow;

	private String mEmail;
	private String mSecurePhone;
    private CountdownDialog mCountdownDialog;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Number of timer ticks since polling started. It is reset to 0 on each start, and a value
     * above 15 ends polling as a failure.
     */
    private int mCountNum = 0;
    /**
     * Together with jumpToMessagePage this forms a handshake. Opening the composer sets
     * jumpToMessagePage, onStop turns it into mHaveSentMessage, and onResume consumes
     * mHaveSentMessage to start polling, so polling begins only after this activity was actually
     * stopped.
     */
    private boolean mHaveSentMessage = false;
    private boolean jumpToMessagePage = false;
    /**
     * True from scheduling the task until success or timeout. It blocks a second concurrent start
     * and decides whether a late check result still counts.
     */
    private boolean mIsTimerTaskRunning = false;
    private boolean isFromSecondInspect; //是否来自二次验证
    private boolean isMdeviceChangePhone; //是否主设备换绑手机号
    private String mToDeleteDeviceId;
    /**
     * When this equals 61, the request type becomes 43 and an encrypted uid from
     * PsdkLoginSecVerifyManager replaces the phone number.
     */
    private int mPageNumFrom;

    private PsdkSmsCodePresenter mSmsCodePresenter;

    /**
     * Moves poll results from the Timer thread onto the thread that created it, which is the main
     * thread here because initDialog runs from onCreate.
     */
    private static class SMSHandler extends Handler {
		static final int SUCCESS = -1;
		static final int FAIL = 1;
		
		/**
		 * Holds the activity weakly, so queued messages do not keep a destroyed activity alive.
		 */
		private WeakReference<PhoneUpSmsDirectActivity> smsuiWeakReference;

		SMSHandler(PhoneUpSmsDirectActivity phoneSmsActivity) {
			smsuiWeakReference = new WeakReference<>(phoneSmsActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            PhoneUpSmsDirectActivity activity = smsuiWeakReference.get();
			// A message that arrives after the activity is gone or finishing is dropped.
			if (activity == null || activity.isFinishing()) {
				return;
			}
            // Any what other than SUCCESS counts as failure and passes null code and message, so
            // onSendMessageFail always takes its toast branch from here.
            if (msg.what != SUCCESS) {
                activity.onSendMessageFail(null,null);
            } else {
                activity.onSendMessageSuccess();
            }
		}
	}

	private SMSHandler mHandler;
	
	/**
	 * These three values come from the server and must all be non-empty before the composer opens.
	 * They are not saved in onSaveInstanceState; after recreation, initData calls getUpInfo again
	 * to fetch them.
	 */
	private String mServiceNum;
	private String mContent;
	private String mUpToken;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initView();
        // A fresh start reads key_bundle from the intent; a recreated activity restores the same
        // keys that onSaveInstanceState wrote.
        if (savedInstanceState == null) {
			getCurrentData();
		} else {
			mAreaCode = savedInstanceState.getString("areaCode", "");
			mPhoneNumber = savedInstanceState.getString("phoneNumber", "");
			isInspectFlow = savedInstanceState.getBoolean("KEY_INSPECT_FLAG", false);
			page_action_upsms = savedInstanceState.getInt("page_action_vcode");
			mEmail = savedInstanceState.getString("email");
			isFromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
			mSecurePhone = savedInstanceState.getString("psdk_hidden_phoneNum");
            isMdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            mToDeleteDeviceId = savedInstanceState.getString("key_to_delete_id");
            mPageNumFrom = savedInstanceState.getInt("psdk_key_page_from");
		}
		// initData reads key_bundle again, overwriting area code, phone, page action and both
		// inspect flags even after a restore. It then starts the server fetch; initDialog runs
		// only afterwards, which is early enough because the Timer and handler are first needed in
		// onResume.
		initData();
        //创建对话框对象
		initDialog();
	}

    /**
     * The page action arrives here as a string and is parsed to an int in start, so a non-numeric
     * value becomes whatever PBUtils.parseInt returns.
     */
    public static void show(Activity activity, Bundle bundle) {
        String strPhoneNumber = PBUtils.getStringExtra(bundle, "phoneNumber");
        String strAreaCode = PBUtils.getStringExtra(bundle, "areaCode");
        String strPageActionVCode = PBUtils.getStringExtra(bundle, "page_action_vcode");
        start(activity, strPhoneNumber, strAreaCode, strPageActionVCode);
    }

    //发起上行验证界面跳转
    private static void start(Activity activity, String phoneNumber, String areaCode, String pageActionVCode) {
        if (activity == null) {
            PBLog.d(TAG, "activity is null ,so return");
            return;
        }
        Intent intent = new Intent(activity, PhoneUpSmsDirectActivity.class);//创建intent并将对应activity的参数结合传入
        // The caller's extras are copied over, so flags inside its key_bundle, such as
        // KEY_INSPECT_FLAG or from_second_inspect, carry into this activity.
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("page_action_vcode", pageActionVCode);
        Bundle keyBundle = intent.getBundleExtra("key_bundle");
        // A new Bundle is built from the caller's key_bundle, so the values put below do not alter
        // the caller's Bundle object; phone, area code and the parsed page action override
        // whatever was there.
        keyBundle = keyBundle != null ? new Bundle(keyBundle) : new Bundle();
        keyBundle.putString("phoneNumber", phoneNumber);
        keyBundle.putString("areaCode", areaCode);
        keyBundle.putInt("page_action_vcode", PBUtils.parseInt(pageActionVCode));
        intent.putExtra("key_bundle", keyBundle);
        activity.startActivity(intent);
    }

    /**
     * 初始化view
     */
    private void initView() {
        PsdkImmersionBarUtils.initImmersionBar(this);
    }

    @Override
	protected void onDestroy() {
		PBLog.d(TAG, "onDestory");
		super.onDestroy();
        PsdkImmersionBarUtils.destroyImmersionBar(this);
        // Cancelling the Timer stops further polls, so no check runs against a destroyed activity;
        // purge drops cancelled tasks from its queue.
        if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
            mTimer = null;
		}
        if (mCountdownDialog != null && mCountdownDialog.isShowing()) {
            mCountdownDialog.dismiss();
        }
		if(mLoadingBar != null && mLoadingBar.isShowing()){
			mLoadingBar.dismiss();
		}

		// Detaching stops the presenter from calling back into this view after destruction.
		if(mSmsCodePresenter != null){
            mSmsCodePresenter.detachView();
        }

        mHaveSentMessage = false;
		jumpToMessagePage = false;
	}	

	@Override
    protected void onResume() {
		super.onResume();
		PBLog.d(TAG, "do onresume mHaveSentMessage " + mHaveSentMessage);
		// This becomes true only after onStop saw the composer open. Clearing both flags first
		// means one return from the SMS app starts exactly one polling round.
		if (mHaveSentMessage) {
			mHaveSentMessage = false;
            jumpToMessagePage =false;
			checkSmsStatus();
		}
	}
	
	@Override
    protected void onStop() {
		super.onStop();
		PBLog.d(TAG, "do onStop mHaveSentMessage " + mHaveSentMessage);
		// A stop caused by the SMS composer marks the message as sent; other stops leave
		// mHaveSentMessage unchanged.
		if(jumpToMessagePage) {
			mHaveSentMessage = true;
			jumpToMessagePage = false;
		}
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must stay identical to those read in onCreate, or restored values come back
		// as defaults.
		outState.putString("areaCode", mAreaCode);
		outState.putString("phoneNumber", mPhoneNumber);
		outState.putBoolean("KEY_INSPECT_FLAG", isInspectFlow);
		outState.putInt("page_action_vcode", page_action_upsms);
		outState.putString("email", mEmail);
		outState.putBoolean("from_second_inspect", isFromSecondInspect);
		outState.putString("psdk_hidden_phoneNum", mSecurePhone);
        outState.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        outState.putString("key_to_delete_id", mToDeleteDeviceId);
        outState.putInt("psdk_key_page_from", mPageNumFrom);
	}

    private void initData() {
		Bundle extras =PBUtils.getBundleExtra(getIntent(), "key_bundle");
		if (extras != null) {
            mAreaCode = extras.getString("areaCode");
            mPhoneNumber = extras.getString("phoneNumber");
			page_action_upsms = extras.getInt("page_action_vcode");
			isInspectFlow = extras.getBoolean("KEY_INSPECT_FLAG");
            isFromSecondInspect = extras.getBoolean("from_second_inspect");
        }
        // Without both phone and area code the activity finishes without any network request. The
        // presenter is still created below, so later callbacks such as onActivityResult find it
        // non-null.
        if (PBUtils.isEmpty(mPhoneNumber) || PBUtils.isEmpty(mAreaCode)) {
            finish();
        } else {
            getUpInfo();
        }
		mSmsCodePresenter = new PsdkSmsCodePresenter(this);
	}
	
	private void getCurrentData() {
		Intent intent = getIntent();
		Bundle bundle = PBUtils.getBundleExtra(intent, "key_bundle");
		if (bundle == null) {
			return;
		}
        // Missing strings default to an empty string here, while missing ints and booleans become
        // 0 and false.
        mAreaCode = bundle.getString("areaCode", "");
        mPhoneNumber = bundle.getString("phoneNumber", "");
		isInspectFlow = bundle.getBoolean("KEY_INSPECT_FLAG", false);
		page_action_upsms = bundle.getInt("page_action_vcode");
		mEmail = bundle.getString("email");
		isFromSecondInspect = bundle.getBoolean("from_second_inspect");
        isMdeviceChangePhone = bundle.getBoolean("isMdeviceChangePhone");
        mToDeleteDeviceId = bundle.getString("key_to_delete_id");
        mPageNumFrom = bundle.getInt("psdk_key_page_from");
	}

	private void getUpInfo() {
		// For the secondary-login page source the phone number is not required, because a uid is
		// sent instead.
		if (!isFromConSecLoginType()) {
            if (PsdkUtils.isEmpty(mAreaCode) || PsdkUtils.isEmpty(mPhoneNumber)) {
                showErrorToast();
                finish();
                return;
            }
        }
        showLoginLoadingBar(getString(R.string.psdk_loading_wait));
		// The inspect flow uses the verify-center endpoint, which returns the same three values
		// through a typed result instead of raw JSON.
		if (isInspectFlow) {
			PassportApi.verifyCenterInit(mPhoneNumber, mAreaCode, new ICallback<VerifyCenterInitResult>() {
                @Override
                public void onSuccess(VerifyCenterInitResult result) {
                    if (isFinishing()) {
                        return;
                    }
                    mServiceNum = result.getServiceNum();
                    mContent = result.getContent();
                    mUpToken = result.getToken();
                    // If any of the three values is empty, the activity finishes silently, since
                    // there is nothing to send.
                    if (!PsdkUtils.isEmpty(mServiceNum) && !PsdkUtils.isEmpty(mContent) && !PsdkUtils.isEmpty(mUpToken)) {
                        dismissLoadingBar();
                        jumpToSmsPage();
                    } else {
                        dismissLoadingBar();
                        finish();
                    }
                }

                @Override
                public void onFailed(Object object) {
                    if (isFinishing()) {
                        return;
                    }
                    dismissLoadingBar();
                    finish();
                }
            });
		} else {
            String uid = "";
			if (isFromConSecLoginType()) {
                final PsdkLoginSecondVerifyBean verifyBean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
                // The phone number is cleared so that only the encrypted uid identifies the user
                // in the request.
                mPhoneNumber = "";
                if (verifyBean != null) {
                    uid = verifyBean.getUidEnc();
                }
            }
			//返回信息是code，msg，data，返回内容是服务码，内容和uptoken
            PassportApi.getUpSmsInfo(getRequestType(), mPhoneNumber, mAreaCode, uid, requestCallback);
		}
	}

    /**
     * Handles the getUpSmsInfo response. Only code A00000 with all three data fields present opens
     * the composer; any other code is routed into onFailed(null).
     */
    private final ICallback<JSONObject> requestCallback = new ICallback<JSONObject>() {
		@Override
        public void onSuccess(JSONObject object) {
            if (isFinishing()) {
                return;
            }
            dismissLoadingBar();
			String code = PsdkJsonUtils.readString(object, "code");
            String msg = PsdkJsonUtils.readString(object, "msg");
            PBLoginRecord.getInstance().setResultMsg(code, msg, "ubi.action-get");
			// A missing data object leaves the three fields as they were, normally null, so the
			// emptiness check below ends in finish.
			if ("A00000".equals(code)) {
				JSONObject data = PsdkJsonUtils.readObj(object, "data");
                if (data != null) {
                    mServiceNum = data.optString("serviceNum");
                    mContent = data.optString("content");
                    mUpToken = data.optString("upToken");
                }
                //判断—三个数据全部非空
                if (!PsdkUtils.isEmpty(mServiceNum) && !PsdkUtils.isEmpty(mContent)
                        && !PsdkUtils.isEmpty(mUpToken)) {
                    jumpToSmsPage();
                } else {
                    finish();
                }
			} else {
				// Passing null makes sendUpLoginFailQos record the label networkError.
				onFailed(null);
			}
		}

        @Override
        public void onFailed(Object object) {
            if (isFinishing()) {
                return;
            }
            // The failure is recorded under the step name ubi.action-get before the page closes.
            sendUpLoginFailQos(object, "ubi.action-get");
            dismissLoadingBar();
            finish();
        }
    };

    private boolean isFromConSecLoginType() {
        return mPageNumFrom == 61;
    }

    /**
     * Example: with mPageNumFrom 61 the result is 43 regardless of the page action; otherwise it
     * depends only on page_action_upsms.
     */
    private int getRequestType() {
        if (isFromConSecLoginType()) {
            return 43;
        }
        return RequestTypeMapper.getRequestType(page_action_upsms);
    }

    @Override
    public void showLoadingBar(String msg) {
        // Shows the standard wait text regardless of the msg argument.
        showLoginLoadingBar(getString(R.string.psdk_loading_wait));
    }

    @Override
    public boolean isPageAvailable() {
        return !isFinishing();
    }

    @Override
    public boolean isInspectFlow() {
        return isInspectFlow;
    }

    @Override
    public String getCurAreaCode() {
        return mAreaCode;
    }

    @Override
    public String getCurPhoneNum() {
        return mPhoneNumber;
    }

    @Override
    public String getUserAuthCode() {
        return mAuthCode;
    }

    @Override
    public int getCurrentPageAction() {
        return page_action_upsms;
    }

    @Override
    public String getPageRpage() {
        return getRpage();
    }

    @Override
    public void onVerifyAuthCodeFailed() {
        showErrorToast();
        finish();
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

    @Override
    public void isMatchMultiAccount() {
        // A multi-account match is handled the same way as a completed login.
        doLogicAfterLoginSuccess();
    }

    @Override
    public String getToDeleteDeviceId() {
        return mToDeleteDeviceId;
    }

    /**
     * Runs on the main thread through SMSHandler once a poll succeeded. The inspect flow goes
     * straight to the page action, while the other flows verify the auth code the server returned.
     */
    private void onSendMessageSuccess() {
        if (mCountdownDialog != null) {
            mCountdownDialog.dismiss();
        }
        if (isInspectFlow) {
            handleSuccessInspectVerify();
        } else {
            String uid = "";
            // For the secondary-login source, phone and area code are cleared only when a verify
            // bean exists, so the presenter sees the uid alone.
            if (isFromConSecLoginType()) {
                final PsdkLoginSecondVerifyBean verifyBean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
                if (verifyBean != null) {
                    uid = verifyBean.getUidEnc();
                    mPhoneNumber = "";
                    mAreaCode = "";
                }
            }
            mSmsCodePresenter.handleSmsCode(page_action_upsms, mAuthCode, uid);
        }
    }

    private void handleSuccessInspectVerify() {
        mSmsCodePresenter.handlePageAction(page_action_upsms);
    }
	
	/**
	 * Logs failure pingbacks, with an extra one for page actions 4 and 5, and closes all dialogs.
	 * It then either shows a confirm dialog that finishes the activity when dismissed, or shows a
	 * toast and finishes at once.
	 */
	private void onSendMessageFail(String code, String resultMsg) {

		PBPingback.show("sxdx_yzsb");

        if (getCurrentPageAction() == 4 ||
            getCurrentPageAction() == 5) {
            PBPingback.show("duanxin_sxfail1");
        }
		dismissLoading();
		// Only these two codes take the confirm-dialog path; every other code, including null,
		// takes the toast path.
		if ("P00180".equals(code) || "P00182".equals(code)) {
			ConfirmDialog.showWhenRemoteSwiterOff(this, resultMsg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PBPingback.click("sxdx_yzsb", "sxdx_yzsb_qr");
                    finish();
                }
            });
		} else {
            showErrorToast();
            // Page actions 1, 4 and 5 also send the sl_upsms login-failure pingback.
            if (page_action_upsms == 1 ||
                    page_action_upsms == 4 ||
                    page_action_upsms == 5) {
                PBLoginStatistics.sendLoginFailedPingbackNew("sl_upsms");
            }
			finish();
		}
	}
	
	private void dismissLoading() {
        if (mCountdownDialog != null) {
            mCountdownDialog.dismiss();
        }
		if(mLoadingBar != null)
			mLoadingBar.dismiss();
	}
	
	private void sendUpLoginFailQos(Object object, String exStatus) {
		// Records only when no user is logged in and the page action is 4 or 5. The label is the
		// string itself for a String, the class name for a Throwable, and networkError for
		// anything else, including null.
		if (!PB.isLogin() && (4 == page_action_upsms || 5 == page_action_upsms)) {
			String exception = "networkError";
			if (object instanceof String) {
				exception = (String) object;
			} else if (object instanceof Throwable) {
				exception = PBUtils.getObjectClassName(object);
			}
            PBLoginRecord.getInstance().setResultMsg("-1", exception, exStatus);
            PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
		}
	}
	
	private void jumpToSmsPage() {
		// The smsto URI addresses the service number and sms_body prefills the content. The user
		// still has to press send in the SMS app.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mServiceNum));//此处有跳转短信页面
		intent.putExtra("sms_body", mContent);
        try {
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);//移动到手机短信页面
                // The flag is set only after startActivity returned, so a failed launch never
                // starts polling.
                jumpToMessagePage = true;
            } else {
                PBLog.d(TAG, "can not send message");
                sendUpLoginFailQos("deviceSmsError", "jump_sys_sms");
                PToast.toast(PB.app(), "本机无法发送信息");
                finish();
            }
        }catch (Throwable t) {
            PBLog.d(TAG, "can not send message");
            sendUpLoginFailQos(t, "jump_sys_sms");
            PBExceptionUtils.printStackTrace(t);
            finish();
        }
	}

    private void showErrorToast() {
        Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
    }

    private void initLoadingDialog() {
        mLoadingBar = new LoadingProgressDialog(this);
        Window window = mLoadingBar.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
		// The dialog cannot be cancelled by touch or back, so the user cannot dismiss it while a
		// check is running.
		mLoadingBar.setProgressStyle(android.R.attr.progressBarStyleSmall);
        mLoadingBar.setMessage(getString(R.string.psdk_sms_checking_message));
		mLoadingBar.setIndeterminate(true);
		mLoadingBar.setCancelable(false);
		mLoadingBar.setCanceledOnTouchOutside(false);
		// Returning true consumes every key, including back, while the dialog is showing.
		mLoadingBar.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
        mLoadingBar.setDisplayedText(getString(R.string.psdk_sms_checking_message));

        mCountdownDialog = new CountdownDialog(this);
		// 30 matches the polling span: 15 checks at 2-second intervals.
		mCountdownDialog.setCountdownNum(30);
        mCountdownDialog.setTipsText(getString(R.string.psdk_sms_checking_message_countdown));
    }

	//从短信页面返回后由onResume()调用，轮询上行短信的验证结果
	private void checkSmsStatus() {
        showCountDownDialogAndCheckResult();
	}

    private void showCountDownDialogAndCheckResult() {
        // The guard keeps a second onResume from starting a second overlapping poll loop.
        if(!mIsTimerTaskRunning){
            mCountdownDialog.show();
            mCountNum = 0;
            initTimerTask();
            mIsTimerTaskRunning = true;
            // The first run is immediate, then every 2 seconds. Checks happen at 0, 2, …, 28
            // seconds, and the 16th tick at 30 seconds reports failure.
            mTimer.schedule(mTimerTask, 0, 2000);
        }
    }

    private void initTimerTask() {
        // A fresh TimerTask is built for each round, because a cancelled TimerTask cannot be
        // scheduled again.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mCountNum++;
                // Example: on tick 16, mCountNum is 16, which is greater than 15, so FAIL is
                // posted once and the task cancels itself.
                if (mCountNum > 15) {
                    if(mIsTimerTaskRunning){
                        Message msg = new Message();
                        msg.what = SMSHandler.FAIL;
                        mHandler.sendMessage(msg);
                        this.cancel();
                        mIsTimerTaskRunning = false;
                        PassportLog.d(TAG, "check message finish");
                    }
                    return;
                } else {
                    PassportLog.d(TAG, "check message");
                    // Each tick sends a new request without waiting for the previous one, so
                    // several responses can be pending at once.
                    requestAuthCode();
                }
            }
        };
    }

    /**
     * The inspect flow checks through verifyCenterVerify. The other flows call checkUpSmsStatus
     * with the request type as a string, the encrypted phone, the area code and the token from
     * getUpSmsInfo.
     */
    private void requestAuthCode(){
	    if(isInspectFlow()){
            doInitPageAction();
        } else {
            // Any failure of this check ends the page at once, unlike the inspect flow, which
            // keeps polling after errors.
            PassportApi.checkUpSmsStatus("" + getRequestType(), HttpParamsEncrypt.encrypt(mPhoneNumber), mAreaCode, "1", mUpToken,
                    new ICallback<String>() {
                        @Override
                        public void onSuccess(String authCode) {
                            onCheckStatusSuccess(authCode);
                        }

                        @Override
                        public void onFailed(Object o) {
                            PassportLog.d(TAG, "check message fail");
                            showErrorToast();
                            sendUpLoginFailQos(o, "ubi.action-check");
                            finish();
                        }
                    });
        }
    }

    private void initDialog() {
		// The handler, Timer and both dialogs must exist before onResume starts polling, because
		// showCountDownDialogAndCheckResult uses all of them without null checks.
		mHandler = new SMSHandler(this);
		mTimer = new Timer();
		initLoadingDialog();
	}

	private void onCheckStatusSuccess(String authCode) {
        // Only the first success while polling is active is accepted. It stores the auth code,
        // posts SUCCESS and cancels the task.
        if(mIsTimerTaskRunning){
            mAuthCode = authCode;
            Message msg = new Message();
            msg.what = SMSHandler.SUCCESS;
            mHandler.sendMessage(msg);
            mTimerTask.cancel();
            mTimerTask = null;
            mIsTimerTaskRunning = false;
            PassportLog.d(TAG, "check message success");
        }  else {
            // A success that arrives when polling is no longer active, after a timeout or after an
            // earlier success, shows the failure toast and finishes.
            showErrorToast();
            finish();
        }
	}

	@Override
	protected boolean initUiBean() {
		return false;
	}

    @Override
    public PUIPageActivity getAttachActivity() {
        return this;
    }

    @Override
    public AccountBaseUIPage getAttachPage() {
        return null;
    }

    @Override
    public ReceiveSmsHandler getHandleSmsCodeHandler() {
        return null;
    }

    /**
     * Called on each tick in the inspect flow. A success carries an empty auth code, since that
     * flow needs none.
     */
    private void doInitPageAction() {
        if (isFinishing()) {
            return;
        }
        PassportApi.verifyCenterVerify(HttpParamsEncrypt.encrypt(mPhoneNumber),
            new RequestCallback() {
                @Override
                public void onSuccess() {
                    onCheckStatusSuccess("");
                }

                @Override
                public void onFailed(String code, String msg) {
					PassportLog.d(TAG, "doInitpageAction onNetworkError");
					// While polling is active, errors are ignored so that the next tick simply
					// retries; only once polling has stopped do they end the page.
					if (!mIsTimerTaskRunning) {
						showErrorToast();
                        finish();
                    }
                 }

				 @Override
				 public void onNetworkError() {
					 PassportLog.d(TAG, "doInitpageAction onNetworkError");
					 if (!mIsTimerTaskRunning) {
						 showErrorToast();
						 finish();
					 }
				 }
			});
    }

    @Override
    public String getRpage() {
        // Maps the page action to the rpage name used in pingbacks. Action 9 also depends on
        // whether LoginFlow reports a third-party or password login.
        if (page_action_upsms == 10) {
            return "al_hriskupsms";
        } else if(page_action_upsms == 4){
            return "sl_upsms";
        } else if (page_action_upsms == 9) {
			if(LoginFlow.get().isThirdpartyLogin()) {
				return "ol_verification_upsms";
			}
			else if (LoginFlow.get().isPwdLogin()) {
				return "al_verification_upsms";
			} else {
				return "verification_upsms";
			}
		} else if (page_action_upsms == 3) {
			return "psprt_xsbupsms";
		} else {
			return "upsms";
		}
    }

    @Override
	public void finish() {
		// Every exit path passes through here. When a user is logged in by then, the caller
		// receives RESULT_OK with up_sms_result set to success.
		if(PB.isLogin()){
		    // 已登录时回传成功结果
            Intent intent = new Intent();
            intent.putExtra("up_sms_result", "success");
            setResult(RESULT_OK, intent);
        }
		super.finish();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This runs for any key press, not only back, and the key still reaches default handling
        // afterwards.
        sendFailedCallbackForPayReg(page_action_upsms);
        return super.onKeyDown(keyCode, event);
    }

    private void sendFailedCallbackForPayReg(int currentPageAction) {
        if(currentPageAction == 130) {
            FingerLoginHelper.callbackFailedForPay("", "");
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the presenter, which handles the activities it started.
        mSmsCodePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void replaceUIPage(int type, boolean canBack, Object bean) {
        // This activity is not a page host: the page switch is delegated to the SMS login activity
        // when it is a PUIPageActivity, and this activity then closes in either case.
        Activity smsLoginActivity = PBLoginFlow.get().getSmsLoginActivity();
        if (smsLoginActivity instanceof PUIPageActivity) {
            ((PUIPageActivity) smsLoginActivity).replaceUIPage(type, canBack, bean);
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void jumpToPageId(int pageId, boolean canBack, boolean needNext, Bundle bundle) {
        Activity smsLoginActivity = PBLoginFlow.get().getSmsLoginActivity();
        if (smsLoginActivity instanceof PBActivity) {
            ((PBActivity) smsLoginActivity).jumpToPageId(pageId, canBack, needNext, bundle);
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void jumpToPrimaryDevicePage(boolean canBack, boolean needNext, Bundle bundle) {
        Activity smsLoginActivity = PBLoginFlow.get().getSmsLoginActivity();
        if (smsLoginActivity instanceof PBActivity) {
            ((PBActivity) smsLoginActivity).jumpToPrimaryDevicePage(canBack, needNext, bundle);
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void doLogicAfterLoginSuccess() {
        // When no PBActivity host is available, the parent's post-login logic runs here instead,
        // and the activity closes either way.
        Activity smsLoginActivity = PBLoginFlow.get().getSmsLoginActivity();
        if (smsLoginActivity instanceof PBActivity) {
            ((PBActivity) smsLoginActivity).doLogicAfterLoginSuccess();
        } else {
            super.doLogicAfterLoginSuccess();
        }
        if (!isFinishing()) {
            finish();
        }
    }

}
