/*
 * Runs the SMS-code step that confirms a switch to another account, then logs into that account. A
 * caller first calls show(...) with the request type, phone and area code. That stores the values,
 * sets mHasSent and requests a code; only when the server answers A00000 is the dialog itself
 * shown. onCreateView then starts the resend countdown instead of sending again. A completed code
 * goes through verifyLogin and then switchLoginReal. On success a toast is shown and both the
 * dialog and the host activity close. Resends, slide checks (returned through onActivityResult)
 * and the over-limit case all branch off sendSms, while ReceiveSmsHandler drives countDown and
 * reCount through messages 1 and 2.
 */
package com.iqiyi.pui.multiAccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountPresenter;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.iqiyi.pui.util.PBKeyboardUtils;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.util.ReceiveSmsHandler;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;

import psdk.view.PDV;
import psdk.v.PTV;
import psdk.v.PVCE;

public class MultiAccountSmsVerifyDialog extends DialogFragment implements ReceiveSmsHandler.IUI {

    /**
     * Set by the cast in onAttach, so the host activity must be a PBActivity or attaching throws
     * ClassCastException.
     */
    private PBActivity mActivity;
    private View mDialogView;
    private PVCE mEtVerifyCode;
    private PTV mTvResend;
    /**
     * Set to true by show(...) before the first request, so that onCreateView starts the countdown
     * instead of sending a second SMS.
     */
    private boolean mHasSent = false;

    /**
     * Only type 30 does anything in verifyCode and getPageActionByType; any other type shows the
     * dialog but never verifies.
     */
    private int mRequestType;
    private String mAreaCode;
    private String mPhone;

    /**
     * The handler calls back into this dialog's countDown and reCount; the code here sends message
     * 1 to start the resend countdown and message 2 to cancel it.
     */
    private final ReceiveSmsHandler mHandler = new ReceiveSmsHandler(this);
    /**
     * 30007 tags a slide check started from the first send, before the dialog exists; 30008 tags
     * one started from a resend inside the dialog, and only 30008 is handled in onActivityResult.
     */
    public static final int SLIDE_REQUET_CODE_FOR_MULTI_ACCOUNT = 30007;
    public static final int SLIDE_REQUET_CODE_FOR_INNER_MULTI_ACCOUNT = 30008;
    public static final String TAG = "MultiAccountSmsVerifyDialog-->";

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mActivity = (PBActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDialogView = inflater.inflate(R.layout.psdk_layout_multi_account_dialog, container);
        initDialogStyle();
        initView(mDialogView);
        // Reached through show(...): the first SMS already succeeded, so only the countdown is
        // started.
        if(mHasSent) {
            // start the resend count down
            mHandler.sendEmptyMessage(1);
        } else {
            // initView must run before this line, because the resend path disables mTvResend and
            // would fail on a null view.
            sendSms();
        }
        return mDialogView;
    }

    private void initView(View view) {
        mEtVerifyCode = view.findViewById(R.id.et_verify_code);
        mTvResend = view.findViewById(R.id.tv_resend);
        PDV pdvCancel = view.findViewById(R.id.psdk_iv_cancel);
        TextView tvPhone = view.findViewById(R.id.tv_phone);

        String hiddenPhone = PBUtils.getFormatNumber(null, mPhone, " **** ");
        tvPhone.setText(getString(R.string.psdk_sms_sended, hiddenPhone));

        // Verification starts by itself once the code field reports that input is finished; there
        // is no confirm button.
        mEtVerifyCode.setInputFinishListener(new PVCE.InputFinishListener() {
            @Override
            public void onFinish(String edtInfo) {
                verifyCode(edtInfo);
            }
        });

        mTvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSms();
            }
        });

        pdvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });

        PBKeyboardUtils.showKeyboard(mEtVerifyCode);
    }

    /**
     * Resend path: isFirst is false, so the resend button is disabled now and the countdown starts
     * on success; there is no slide token and no extra check.
     */
    private void sendSms() {
        sendSms(mActivity, this, null, false, false);
    }

    /**
     * isFirst marks the call from show(...), made before the dialog has a view; that is why
     * mTvResend and mHandler are touched only when it is false. token carries a slide-check result
     * and fragment receives the slide result, null on the first send.
     */
    private void sendSms(final PBActivity activity, final Fragment fragment, String token, final boolean isFirst, boolean needCheck) {
        if(!isFirst) {
            mTvResend.setEnabled(false);
        }
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        PBLoginMgr.getInstance().getSmsCode(mRequestType, mPhone, mAreaCode, token, needCheck, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The callback can arrive after the activity is gone; returning early skips both
                // the dismissal of the loading bar and any UI work.
                if(activity == null || activity.isFinishing()) {
                    return;
                }
                activity.dismissLoadingBar();
                String code = data.optString("code");
                String msg = data.optString("msg");
                CheckEnvResult secondaryCheckEnvResult = PBLoginFlow.get().getSecondaryCheckEnvResult();
                // On success the first send shows this fragment, and onCreateView then starts the
                // countdown because mHasSent is true. A resend starts the countdown directly.
                if("A00000".equals(code)) {
                    if(isFirst) {
                        //show dialog for verifying smscode
                        show(activity.getSupportFragmentManager(), TAG);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } else if("P00223".equals(code) && secondaryCheckEnvResult.getLevel() != 3){
                    PBUIHelper.toSlideInspection(activity, fragment, isFirst ? SLIDE_REQUET_CODE_FOR_MULTI_ACCOUNT
                            : SLIDE_REQUET_CODE_FOR_INNER_MULTI_ACCOUNT, secondaryCheckEnvResult.getToken(), mRequestType, mPhone);
                } else {
                    // Any other code on a resend stops the countdown so the user can retry; the
                    // first send has no visible dialog to reset.
                    if(!isFirst) {
                        //cancel count downing
                        mHandler.sendEmptyMessage(2);
                    }
                    // P00174 opens the upstream SMS choice instead of a plain toast of the server
                    // message.
                    if("P00174".equals(code)) {
                        showUpSmsChoiceDialog(activity, mRequestType, mAreaCode, mPhone, msg);
                    } else {
                        PToast.toast(activity, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object data) {
                if(activity == null || activity.isFinishing()) {
                    return;
                }
                activity.dismissLoadingBar();
                // Message 2 is sent even for a first send, the same as the P00223 and error paths
                // that do not show the dialog.
                mHandler.sendEmptyMessage(2);
                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
            }
        });

    }

    /**
     * 短信上行之前的弹框
     * 包含：自己上行、升级上行、取消
     */
    private void showUpSmsChoiceDialog(final PBActivity activity, final int requestType, final String areaCode, final String phone,
                                       final String dialogMessage) {
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }
        String message;
        // An empty server message falls back to the default over-limit text.
        if (PBUtils.isEmpty(dialogMessage)) {
            message = activity.getString(R.string.psdk_sms_over_limit_tips);
        } else {
            message = dialogMessage;
        }
        String title = activity.getString(R.string.psdk_title_tip);
        String cancel = activity.getString(R.string.psdk_btn_cancel);
        String smsSelfBtn = activity.getString(R.string.psdk_sms_btn_use_up);
        String smsUpBtn = activity.getString(R.string.psdk_sms_btn_other_phone_up);

        // Records that the upstream choice dialog was shown before it opens.
        PBPingback.show("sxdx_dxsx");
        // The first button sends an upstream SMS from the user's own phone and the second upgrades
        // to the upstream page; the cancel button gets a null listener.
        PBConfirmDialog.showWith3ButtonDialog(activity, "", title, message, smsSelfBtn, smsUpBtn, cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是自己上行的
                jumpToUpSmsSelf(activity, requestType, phone, areaCode);
                // The activity is stored in the login flow right after the jump is started.
                PBLoginFlow.get().setUpSmsLoginActivity(activity);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是升级上行
                //标记一下，是升级上行之前弹出的上行页面
                PBLoginFlow.get().setSmsLoginNewDialog(true);
                jumpToUpSmsPage(activity, requestType, phone, areaCode);
            }
        }, null);
    }


    private void jumpToUpSmsSelf(PBActivity pbActivity, final int requestType, String phone, String areaCode) {
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", areaCode);
        bundle.putString("phoneNumber", phone);
        // Both jump methods put the same three keys; the page action comes from
        // getPageActionByType, which also has a side effect.
        bundle.putInt("page_action_vcode", getPageActionByType(requestType));

        PBUIHelper.toUpSmsSelfActivity(pbActivity, bundle);
    }


    private void jumpToUpSmsPage(PBActivity pbActivity, final int requestType,String phone, String areaCode) {
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", areaCode);
        bundle.putString("phoneNumber", phone);
        bundle.putInt("page_action_vcode", getPageActionByType(requestType));
        pbActivity.jumpToUpSmsPage(false ,false, bundle);
    }

    /**
     * Type 30 maps to page action 9 and also sets the RegisterManager verify-phone state to 4,
     * which verifyLogin resets to 0 on success. Any other type maps to 0 and leaves that state
     * alone.
     */
    private int getPageActionByType(final int requestType) {
        int pageAction = 0;
        switch (requestType) {
            case 30:
                pageAction = 9;
                RegisterManager.getInstance().setVerifyPhone(4);
                break;
        }
        return pageAction;
    }

    /**
     * Entry point: it must be called on a fresh instance instead of FragmentManager.show, because
     * it fills the fields the dialog needs and shows the dialog only after the code has been sent.
     */
    public void show(int requestType, String phone, String areaCode, final PBActivity activity, String slideToken, boolean needCheck) {
        mHasSent = true;
        mRequestType = requestType;
        mPhone = phone;
        mAreaCode = areaCode;
        sendSms(activity, null, slideToken, true, needCheck);
    }

    /**
     * Codes for any request type other than 30 are ignored, so the field stays filled and nothing
     * happens.
     */
    private void verifyCode(String verifyCode) {
        if(mRequestType == 30) {
            verifyLogin(mAreaCode, mPhone, verifyCode);
        }
    }

    private void verifyLogin(String areaCode, String phone, String verifyCode) {
        // A new presenter is created for each attempt and passed on to switchLoginReal, so both
        // requests go through the same instance.
        final IMultiAccountContract.IPresenter presenter = new MultiAccountPresenter();
        // The token of the target account comes from the shared login flow that was set before
        // this dialog, and it is read without a null check.
        MultiAccountResult.MultiAccount multiAccount = LoginFlow.get().getMultiAccount();
        presenter.verifyLogin(multiAccount.token, verifyCode, areaCode, phone, new ICallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                // Each callback checks isAdded, because the dialog may be dismissed while the
                // request is running and getString or the view fields would then fail.
                if(!isAdded()) {
                    return;
                }
                // Clears the verify-phone state that getPageActionByType may have set to 4.
                RegisterManager.getInstance().setVerifyPhone(0);
                // On success the presenter delivers the auth token as a String, which is exchanged
                // for the real login next.
                String token = (String) obj;
                switchLoginReal(presenter, token);
            }

            @Override
            public void onFailed(Object obj) {
                if(!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                if (obj instanceof String) {
                    PToast.toast(mActivity, (String) obj);
                } else {
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
                // Clears the six-digit field and marks it as an error so the user types the code
                // again; all three failure branches below do the same.
                mEtVerifyCode.setText(null);
                mEtVerifyCode.setErrorPending();
            }
        });
    }

    /**
     * Second step: the auth token from verifyLogin is used to log in as the chosen account.
     */
    private void switchLoginReal(IMultiAccountContract.IPresenter presenter, String token) {
        presenter.loginbyAuth(token, new RequestCallback() {
            @Override
            public void onSuccess() {
                if(!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                MultiAccountResult.MultiAccount multiAccount = LoginFlow.get().getMultiAccount();
                // If the login flow no longer holds the account, the name is empty instead of
                // throwing an exception.
                String name = multiAccount != null ? multiAccount.name : "";
                String loginSuccessMsg = String.format(getString(R.string.psdk_use_account_login), name);
                PToast.toast(mActivity, loginSuccessMsg);
                // Closing also finishes the host activity, so the whole switch flow ends here.
                closeDialog();
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                if(!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, errorMsg);
                mEtVerifyCode.setText(null);
                mEtVerifyCode.setErrorPending();
            }

            @Override
            public void onNetworkError() {
                if(!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                mEtVerifyCode.setText(null);
                mEtVerifyCode.setErrorPending();
            }
        });
    }

    /**
     * Makes the window title-less with a transparent background, dims what is behind it to 0.3 and
     * centers it. Outside taps are ignored, and the back key closes both the dialog and the host
     * activity.
     */
    private void initDialogStyle() {
        Dialog dialog = this.getDialog();
        if(dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.3f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            layoutParams.gravity = Gravity.CENTER;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeDialog();
                    return  true;
                }
                return false;
            }
        });
    }

    /**
     * Dismissing alone would leave the host activity open and empty, so it is finished as well.
     */
    private void closeDialog() {
        this.dismiss();
        mActivity.finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A slide check passed on a resend sends the SMS again with the returned token, which may
        // be null if no data came back. Any other result for 30008 stops the countdown; 30007 is
        // not handled here.
        if(requestCode == SLIDE_REQUET_CODE_FOR_INNER_MULTI_ACCOUNT
                && resultCode == Activity.RESULT_OK) {
            String token = null;
            if(data != null) {
                token = data.getStringExtra("token");
            }
            sendSms(mActivity, this, token, false, false);
        } else if(requestCode == SLIDE_REQUET_CODE_FOR_INNER_MULTI_ACCOUNT) {
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void countDown(int countTime) {
        if(!isAdded()) {
            return;
        }
        mTvResend.setTextcolorLevel(3);
        mTvResend.setEnabled(false);
        mTvResend.setText(getString(R.string.psdk_resend_count, Integer.valueOf(countTime)));
    }

    @Override
    public void reCount() {
        if(!isAdded()) {
            return;
        }
        mTvResend.setTextcolorLevel(4);
        mTvResend.setEnabled(true);
        mTvResend.setText(getString(R.string.psdk_modify_pwd_emailsent_resend));
    }
}
