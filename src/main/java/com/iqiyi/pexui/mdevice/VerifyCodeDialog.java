/*
 * Dialog that sends an SMS code to a phone and reports the code the user types. Callers normally
 * use show(type, phone, ...), which records the request type, phone and device id and sends the
 * SMS. The fragment is attached only when the server answers A00000, and onCreateDialog then sees
 * mHasSent and posts to the handler instead of sending again. A complete code runs verifyCode,
 * which calls setMdevice for types 24 and 25 and unbindMdevice for type 52, then passes the code
 * to the VerifyCodeListener if one is set. Send errors can lead to a slide check, whose resend
 * result returns through onActivityResult, or to an up-SMS choice dialog.
 */
package com.iqiyi.pexui.mdevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.util.ReceiveSmsHandler;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.PBActivity;

import psdk.v.PTV;
import psdk.v.PVCE;

public class VerifyCodeDialog extends DialogFragment implements ReceiveSmsHandler.IUI {

    public static final String TAG = "VerifyCodeDialog";
    /**
     * Slide-check request code for the first send, started from the fragment passed to show; this
     * dialog's onActivityResult does not handle it.
     */
    public static final int SLIDE_REQUET_CODE = 9494;
    /**
     * Request code for slide checks raised by a resend; onActivityResult retries the send with the
     * returned token.
     */
    private static final int INNER_SLIDE_REQUET_CODE = 9595;

    private PVCE mEtVerifyCode;
    private PTV mTvResend;
    private PBActivity mActivity;

    private String mPhone;
    private int mRequestType;
    /**
     * Set by show(). It tells onCreateDialog that the SMS already went out, so opening the dialog
     * does not send a second one.
     */
    private boolean mHasSent = false;
    /**
     * Only show() sets this; it is forwarded to the up-SMS pages under key_to_delete_id.
     */
    private String mToDeleteDeviceId;

    private VerifyCodeListener mListener;

    /**
     * Built with this dialog as its IUI; the send flow posts messages 1 and 2 to it.
     */
    private final ReceiveSmsHandler mHandler = new ReceiveSmsHandler(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PBActivity, because any other host makes this cast throw.
        mActivity = (PBActivity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mActivity, R.style.psdk_Theme_dialog);
        View view = View.inflate(mActivity, R.layout.psdk_verify_code_dialog, null);
        PBUIHelper.setLiteBgWithAllRound(view,
                PBUtils.dip2px(8));
        dialog.setContentView(view);

        Bundle args = getArguments();
        // When arguments exist they overwrite what show() set, so both must agree. A missing key
        // yields a null phone or type 0.
        if (args != null) {
            mPhone = args.getString("phone");
            mRequestType = args.getInt("type");
        }
        // Type 52 (unbind, per getPageActionByType) logs its own pingback when the dialog is
        // built.
        if(mRequestType == 52){
            PBPingback.show("devmng-maincls-verpop");
        }
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = PBUtils.dip2px(270);
            layoutParams.gravity = Gravity.CENTER;
        }
        initView(view);
        // After show() the send has already succeeded, so message 1 is posted. A dialog opened any
        // other way sends the SMS now, with no token, through the non-first path.
        if (mHasSent) {
            mHandler.sendEmptyMessage(1);
        } else {
            sendSms();
        }

        // Taps outside the dialog do not close it, so a half-typed code is not lost.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void initView(View view) {
        mEtVerifyCode = view.findViewById(R.id.et_verify_code);
        mTvResend = view.findViewById(R.id.tv_resend);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        // The phone is shown masked with " **** " inside the sent-to message.
        String formatPhone = PBUtils.getFormatNumber(null, mPhone, " **** ");
        String smsSent = getString(R.string.psdk_sms_sended, formatPhone);
        tvPhone.setText(smsSent);
        mEtVerifyCode.setInputFinishListener(new PVCE.InputFinishListener() {
            @Override
            public void onFinish(String input) {
                // Fires when the code input is complete; the code then goes through verifyCode.
                verifyCode(input);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend takes the non-first path, which disables this label at once.
                sendSms();

            }
        });
    }

    private void sendSms() {
        sendSms(mActivity, this, null, false);
    }

    /**
     * 发送短信验证码
     */
    private void sendSms(final PBActivity activity, final Fragment fragment, String token, final boolean first) {
        // first is true only when called from show(), before any view exists, so mTvResend is
        // touched only on later sends.
        if (!first) {
            mTvResend.setEnabled(false);
        }
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        final String phoneAreaCode = PassportUtil.getUserPhoneAreaCode();
        MdeviceApiNew.getSmsCode(mRequestType, mPhone, phoneAreaCode, token, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The activity may have closed while the request ran; in that case nothing is
                // shown.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.dismissLoadingBar();
                String code = jsonObject.optString("code");
                String msg = PsdkJsonUtils.readString(jsonObject, "msg");

                CheckEnvResult result = PBLoginFlow.get().getSecondaryCheckEnvResult();
                // On A00000 a first send attaches the dialog and a resend posts message 1. On
                // P00223, unless the secondary check level is 3, a slide check opens with the
                // request code matching first. Otherwise a resend posts message 2, P00174 opens
                // the up-SMS choice, and any other code toasts msg.
                if ("A00000".equals(code)) {
                    if (first) {
                        show(activity.getSupportFragmentManager(), TAG);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } else if ("P00223".equals(code) && result.getLevel() != 3) {
                    PBUIHelper.toSlideInspection(activity, fragment, first ? SLIDE_REQUET_CODE : INNER_SLIDE_REQUET_CODE, result.getToken(), mRequestType, mPhone);
                } else {
                    if (!first) {
                        mHandler.sendEmptyMessage(2);
                    }
                    if ("P00174".equals(code)) {
                        showUpSmsChoiceDialog(activity, mRequestType, phoneAreaCode, mPhone, msg);
                    } else {
                        PToast.toast(activity, msg);
                    }

                }
            }

            @Override
            public void onFailed(Object object) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.dismissLoadingBar();
                // Message 2 is posted here even for a first send, while the dialog is not yet
                // shown.
                mHandler.sendEmptyMessage(2);
                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    private void showUpSmsChoiceDialog(final PBActivity activity, final int type, final String areaCode, final String phone, String tip) {
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }
        // The server tip is used when present; otherwise the default over-limit text is shown.
        if (PBUtils.isEmpty(tip)) {
            tip = activity.getString(R.string.psdk_sms_over_limit_tips);
        }
        String title = activity.getString(R.string.psdk_title_tip);
        String leftBtn = activity.getString(R.string.psdk_btn_cancel);
        String centerBtn = activity.getString(R.string.psdk_sms_btn_use_up);
        String rightBtn = activity.getString(R.string.psdk_sms_btn_other_phone_up);
        PBPingback.show("sxdx_dxsx");

        // The centre button opens the up-SMS self page and records the activity in PBLoginFlow.
        // The right button sets the SMS-login-new-dialog flag and opens the up-SMS page through
        // the activity. The left button has no listener.
        PBConfirmDialog.showWith3ButtonDialog(activity, "", title, tip, centerBtn, rightBtn, leftBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToUpSmsSelf(activity, type, phone, areaCode);
                PBLoginFlow.get().setUpSmsLoginActivity(activity);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBLoginFlow.get().setSmsLoginNewDialog(true);
                jumpToUpSmsPage(activity, type, phone, areaCode);
            }
        }, null);
    }

    private void jumpToUpSmsSelf(PBActivity activity, int pageType, String phone, String areaCode) {
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", areaCode);
        bundle.putString("phoneNumber", phone);
        // Both jump methods build the same bundle and differ only in the page they open.
        bundle.putInt("page_action_vcode", getPageActionByType(pageType));
        bundle.putString("key_to_delete_id", mToDeleteDeviceId);
        PBUIHelper.toUpSmsSelfActivity(activity, bundle);
    }

    private void jumpToUpSmsPage(PBActivity activity, int pageType, String phone, String areaCode) {
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", areaCode);
        bundle.putString("phoneNumber", phone);
        bundle.putInt("page_action_vcode", getPageActionByType(pageType));
        bundle.putString("key_to_delete_id", mToDeleteDeviceId);
        activity.jumpToUpSmsPage(false, false, bundle);
    }

    private int getPageActionByType(int type) {
        // Maps the SMS request type to the up-SMS page action: 29 gives 22 and 52 gives 23. Types
        // 24 and 25 both give 6 but record different mdevice types in RegisterManager, empty for
        // 24 and "1" for 25. Unknown types give 0.
        switch (type) {
            case 24://ACTION_AUTHCODE_ADD_MDEVICE
                RegisterManager.getInstance().setSetMdeviceType("");
                return 6;
            case 25://ACTION_AUTHCODE_ADD_MDEVICE_AFTER_REGISTER
                RegisterManager.getInstance().setSetMdeviceType("1");
                return 6;
            case 29://ACTION_AUTHCODE_DELETE_MDEVICE
                return 22;
            case 52://ACTION_AUTHCODE_UNBIND_MDEVICE
                return 23;
            default:
                return 0;
        }
    }

    /**
     * The fields must be set before sendSms, because both the request and the later onCreateDialog
     * read them.
     */
    public void show(int type, String phone, PBActivity activity, Fragment fragment, String token, String deleteId) {
        mHasSent = true;
        mRequestType = type;
        mPhone = phone;
        mToDeleteDeviceId = deleteId;
        sendSms(activity, fragment, token, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the resend slide check is handled here. Success retries with the token extra, which
        // stays null when no data comes back; any other result posts message 2.
        if (requestCode == INNER_SLIDE_REQUET_CODE && resultCode == Activity.RESULT_OK) {
            String token = null;
            if (data != null) {
                token = data.getStringExtra("token");
            }
            sendSms(mActivity, this, token, false);
        } else if (requestCode == INNER_SLIDE_REQUET_CODE) {
            mHandler.sendEmptyMessage(2);
        }
    }

    private void verifyCode(String code) {
        // Type 29 sends no request here; the listener alone handles it, as SafeDeviceDeleteUI does
        // by retrying the delete.
        if (mRequestType == 24 || mRequestType == 25) {
            //验证验证码
            MdeviceApiNew.setMdevice(mRequestType, PassportUtil.getUserPhoneAreaCode(), code, mPhone, mCallback);
            PassportLog.d(TAG, "request setMdevice");
        } else if (mRequestType == 52) {
            MdeviceApiNew.unbindMdevice(mRequestType, PassportUtil.getUserPhoneAreaCode(), code, mPhone, mCallback);
            PassportLog.d(TAG, "request unbindMdevice");
        }

        // The listener hears every completed code, whatever the type, before any request has
        // answered.
        if (mListener != null) {
            mListener.verifyCode(code);
        }
    }

    interface VerifyCodeListener {
        void verifyCode(String code);

        void onSuccess();
    }

    public void setVerifyCodeListener(VerifyCodeListener listener) {
        mListener = listener;
    }

    /**
     * Receives the result of setMdevice and unbindMdevice. A00000 calls the listener's onSuccess
     * and closes the dialog. Any other code, or a network failure, shows a toast, clears the input
     * and puts it in the error state so the user can type again.
     */
    private final ICallback<JSONObject> mCallback = new ICallback<JSONObject>() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            if (!isAdded()) {
                return;
            }
            String code = jsonObject.optString("code");
            if ("A00000".equals(code)) {
                if (mListener != null) {
                    mListener.onSuccess();
                }
                dismiss();
            } else {
                PassportLog.d(TAG, "code is " + code);
                String msg = jsonObject.optString("msg");
                PToast.toast(mActivity, msg);
                mEtVerifyCode.setText(null);
                mEtVerifyCode.setErrorPending();
            }
        }

        @Override
        public void onFailed(Object object) {
            if (!isAdded()) {
                return;
            }
            PToast.toast(mActivity, getString(R.string.psdk_tips_network_fail_and_try));
            mEtVerifyCode.setText(null);
            mEtVerifyCode.setErrorPending();
        }
    };

    /**
     * For example, second 42 shows the resend-count text with 42 in level-3 colour and keeps the
     * label disabled.
     */
    @Override
    public void countDown(int second) {
        if (!isAdded()) {
            return;
        }
        mTvResend.setTextcolorLevel(3);
        mTvResend.setEnabled(false);
        mTvResend.setText(getString(R.string.psdk_resend_count, second));
    }

    /**
     * Re-enables resend and restores its normal label in level-4 colour.
     */
    @Override
    public void reCount() {
        if (!isAdded()) {
            return;
        }
        mTvResend.setTextcolorLevel(4);
        mTvResend.setEnabled(true);
        mTvResend.setText(getString(R.string.psdk_modify_pwd_emailsent_resend));
    }
}
