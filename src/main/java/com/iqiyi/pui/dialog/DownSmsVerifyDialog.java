/*
 * Dialog fragment that asks the server to send an SMS verification code for a given request type
 * and then lets the user type the code. The code can be sent either before the dialog exists (show
 * with showDialog true, which displays the fragment only after the send succeeds) or from inside
 * the dialog (first open without a prior send, the resend button, or a return from the inner
 * slider check). getSmsCode stores any secondary-check result from the response before calling
 * back, and sendSms then shows the fragment, launches a slider check, or posts messages to
 * ReceiveSmsHandler. The handler drives the resend button through countDown() and reCount(). A
 * finished code is passed to the listener set with setVerifyCodeListener, and verifyCodeFail()
 * clears the input after a rejection.
 */
package com.iqiyi.pui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.util.ReceiveSmsHandler;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.video.module.icommunication.Callback;

import psdk.v.PTV;
import psdk.v.PVCE;

/**
 * <p> 下发短信验证码校验弹窗 </p>
 */


public class DownSmsVerifyDialog extends DialogFragment implements ReceiveSmsHandler.IUI {

    public static final String TAG = "VerifyCodeDialog";
    private PVCE mEtVerifyCode;
    private PTV mTvResend;
    private String mPhone;
    /**
     * True only after the public show(...) path has already sent a code, so onCreateDialog does
     * not send a second one.
     */
    private boolean mHasSent = false;
    private int mRequestType;
    /**
     * Passed to the slider check when the first send happens outside the dialog; onActivityResult
     * here reacts only to the inner code.
     */
    public static final int SLIDE_REQUET_CODE = 9482;
    private static final int INNER_SLIDE_REQUET_CODE = 9583;

    /**
     * Implements the IUI callbacks countDown() and reCount(), which it calls in response to the
     * empty messages posted by this class.
     */
    private final ReceiveSmsHandler mHandler = new ReceiveSmsHandler(this);
    private Callback<String> mListener;
    private PBActivity mActivity;

    /**
     * Sends the code first; the fragment is shown only when the server answers success, using the
     * activity passed in here, because mActivity is set only after attach.
     */
    public void show(int requestType, String phone, PBActivity activity, Fragment fragment, String token) {
        mHasSent = true;
        mRequestType = requestType;
        mPhone = phone;
        sendSms(activity, fragment, token, true);
    }

    /**
     * Depends on mActivity and mEtVerifyCode, so it should only be called after the dialog has
     * been created.
     */
    public void verifyCodeFail(String message) {
        PToast.toast(mActivity, message);
        mEtVerifyCode.setText(null);
        mEtVerifyCode.setErrorPending();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mActivity stays null when the host is not a PBActivity, and onCreateDialog would then
        // build the dialog with a null context.
        if (context instanceof PBActivity) {
            mActivity = (PBActivity) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(mActivity, R.style.psdk_Theme_dialog);
        View layout = View.inflate(mActivity, R.layout.psdk_verify_down_sms_code_dialog_layout, null);
        PBUIHelper.setLiteBgWithAllRound(layout, PBUtils.dip2px(8));
        dialog.setContentView(layout);

        // Values from the arguments, when present, replace those from show(...).
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPhone = bundle.getString("phone");
            mRequestType = bundle.getInt("requestType");
        }
        // Sets the dialog size and position to wrap-content height, a fixed width of 270dp and
        // centered.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = PBUtils.dip2px(270);
            params.gravity = Gravity.CENTER;
        }
        initView(layout);

        // When the fragment opens without a prior send, for example when it is shown directly with
        // arguments, it requests the code itself with showDialog false.
        if (mHasSent) {
            // 在外部已经给准备验证码,这里只需要触发UI变化
            mHandler.sendEmptyMessage(1);
        } else {
            sendSms(mActivity, this, null, false);
        }

        dialog.setCanceledOnTouchOutside(false);
        PBPingback.pingBackWidthS3("21", "start_reviewLogin",
                "start_xms_reviewLogin", "", "playing", "", "", "");
        return dialog;
    }

    private void initView(View layout) {
        mEtVerifyCode = layout.findViewById(R.id.et_verify_code);
        mTvResend = layout.findViewById(R.id.tv_resend);
        TextView tvCancel = layout.findViewById(R.id.tv_cancel);
        TextView tvDes = layout.findViewById(R.id.tv_phone);

        // Passes the phone number through PBUtils.getFormatNumber with "****" before putting it
        // into the sent-to text.
        String phone = PBUtils.getFormatNumber(null, mPhone, "****");
        tvDes.setText(getString(R.string.psdk_sms_sended, phone));

        // 设置验证码输入监听
        mEtVerifyCode.setInputFinishListener(this::verifyCode);
        tvCancel.setOnClickListener(v -> dismiss());
        mTvResend.setOnClickListener(v -> {
            sendSms(mActivity, this, null, false);
            PBPingback.pingBackWidthS3("20", "start_reviewLogin",
                    "start_xms_reviewLogin", "start_xms_empower", "playing", "", "", "");
        });
    }

    /**
     * showDialog true means the dialog is not on screen yet, so the outcome decides whether to
     * show it; false means the views exist and the outcome is reported through the handler.
     */
    private void sendSms(PBActivity activity, Fragment fragment, String innerToken, boolean
            showDialog) {
        // The resend button exists only after initView, which is why it is touched only on the
        // in-dialog path.
        if (!showDialog) {
            // 不是首次发送，则先禁用重发按钮
            mTvResend.setEnabled(false);
        }
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        getSmsCode(mRequestType, innerToken, new ICallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject data) {
                // Responses that arrive after the activity has started finishing are ignored.
                if (activity.isFinishing()) {
                    return;
                }
                activity.dismissLoadingBar();
                String code = data.optString("code");
                String message = PsdkJsonUtils.readString(data, "msg");
                // 内部滑块校验
                CheckEnvResult checkEnvSecondaryResult = PBLoginFlow.get().getSecondaryCheckEnvResult();
                // A00000 shows the dialog or starts the countdown. P00223 launches a slider check
                // unless the stored level is 3, using the request code that matches the path, so
                // the dialog reacts only to the inner one. Any other code falls through to a
                // toast.
                if ("A00000".equals(code)) {// 下发成功
                    if (showDialog) {
                        DownSmsVerifyDialog.this.show(activity.getSupportFragmentManager(), TAG);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } else if ("P00223".equals(code) && checkEnvSecondaryResult.getLevel() != 3) {
                    // 拉起滑块
                    PBUIHelper.toSlideInspection(activity, fragment, showDialog ? SLIDE_REQUET_CODE : INNER_SLIDE_REQUET_CODE, checkEnvSecondaryResult.getToken(), mRequestType, mPhone);
                } else {
                    // On the first send there is no dialog to reset, so only the toast appears; an
                    // in-dialog send also posts message 2.
                    if (!showDialog) mHandler.sendEmptyMessage(2);
                    PToast.toast(activity, message);
                }
            }

            @Override
            public void onFailed(Object error) {
                if (activity.isFinishing()) {
                    return;
                }
                activity.dismissLoadingBar();
                // Unlike the success branch, a network failure posts message 2 on both paths.
                mHandler.sendEmptyMessage(2);
                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A passed slider yields a token that is sent with a new request; a cancelled or failed
        // slider posts message 2 instead.
        if (requestCode == INNER_SLIDE_REQUET_CODE) {//内部滑块返回
            if (resultCode == Activity.RESULT_OK) {
                String innerToken = data != null ? data.getStringExtra("token") : null;
                sendSms(mActivity, this, innerToken, false);
            } else {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * 验证验证码提交
     */
    private void verifyCode(String code) {
        // Without a listener the entered code is dropped and no pingback is sent.
        if (mListener != null) {
            PBPingback.pingBackWidthS3("20", "start_reviewLogin",
                    "start_xms_reviewLogin", "sub_xms_empower", "playing", "", "", "");
            mListener.onSuccess(code);
        }
    }

    public void setVerifyCodeListener(Callback<String> listener) {
        mListener = listener;
    }


    @Override
    public void countDown(int delay) {
        // getString needs an attached fragment, so callbacks that arrive after detach are ignored.
        if (!isAdded()) return;
        // While counting, the button is disabled, uses text color level 3 and shows the remaining
        // seconds.
        mTvResend.setTextcolorLevel(3);
        mTvResend.setEnabled(false);
        mTvResend.setText(getString(R.string.psdk_resend_count, delay));
    }

    @Override
    public void reCount() {
        if (!isAdded()) return;
        // After the count, the button is enabled again, switches to color level 4 and shows the
        // resend label.
        mTvResend.setTextcolorLevel(4);
        mTvResend.setEnabled(true);
        mTvResend.setText(getString(R.string.psdk_modify_pwd_emailsent_resend));
    }

    /**
     * innerToken is null on normal sends and carries the slider token after an inner slider check.
     */
    private static void getSmsCode(int reqType, String innerToken, ICallback<JSONObject>
            call) {
        String cookie = PBUtil.getAuthcookie();
        HttpRequest<JSONObject> smsCodeRequest = PL.getBaseApi().getSmsCodeNoPhone(reqType,
                "", "1", cookie, innerToken, "", "0");

        smsCodeRequest.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String code = data.optString("code");
                // For P00223 the nested data.data object gives level, token and auth_type, which
                // are stored in PBLoginFlow before the caller's callback reads them.
                if ("P00223".equals(code)) {
                    // 获取二次校验结果
                    JSONObject json = PsdkJsonUtils.readObj(data, "data");
                    JSONObject internalData = PsdkJsonUtils.readObj(json, "data");
                    if (internalData != null) {
                        CheckEnvResult checkEnvSecondaryResult = new CheckEnvResult();
                        checkEnvSecondaryResult.setLevel(internalData.optInt("level"));
                        checkEnvSecondaryResult.setToken(internalData.optString("token"));
                        checkEnvSecondaryResult.setAuthType(internalData.optInt("auth_type"));
                        PBLoginFlow.get().setSecondaryCheckEnvResult(checkEnvSecondaryResult);
                    }
                }
                call.onSuccess(data);
            }

            @Override
            public void onFailed(Object object) {
                call.onFailed(object);
            }
        });
        // The request is dispatched only after its callback is attached.
        PL.getHttpProxy().request(smsCodeRequest);
    }
}
