/*
 * Runs the SMS verification page with the parent's SMS login UI, but sends and checks codes
 * through PsdkMetroHandler, which returns JSON with errcode and errmsg. The "other login" choices
 * and lists are hidden. The result is reported to the OnLoginSuccessListener held in PBLoginFlow,
 * and that listener is cleared after one call, so only one of success or cancel reaches it. It is
 * shown under the parent's tag, so it takes the same slot as the parent page.
 */
package com.iqiyi.pui.lite;

import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.OnLoginSuccessListener;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.util.PsdkMetroHandler;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * @see LiteSmsLoginUI
 */

public class LiteMotroSmsVerifyUI extends LiteSmsLoginUI {

    PsdkMetroHandler handler = new PsdkMetroHandler();

    public static void show(LiteAccountActivity activity) {
        LiteMotroSmsVerifyUI smsLoginUI = new LiteMotroSmsVerifyUI();
        smsLoginUI.show(activity, "LiteSmsLoginUI");
    }

    public static void show(LiteAccountActivity activity, Bundle bundle) {
        LiteMotroSmsVerifyUI smsLoginUI = new LiteMotroSmsVerifyUI();
        smsLoginUI.setArguments(bundle);
        smsLoginUI.show(activity, "LiteSmsLoginUI");
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        PBPingback.show("cr_verify");
    }

    @Override
    protected boolean isShowOtherChoice() {
        return false;
    }

    @Override
    protected void checkPhoneAndSendSms(final String phone, final String code) {
        showLoading();
        handler.sendSms(phone, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissLoading();
                String code = PsdkJsonUtils.readString(response, "errcode");
                String msg = PsdkJsonUtils.readString(response, "errmsg");
                tvSubmit.setEnabled(true);
                setSubmitColor(2);
                if ("0".equals(code)) {
                    PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
                    requestNewFocus();
                } else {
                    msg = PBUtils.isEmpty(msg) ? "高铁网络异常" : msg;
                    PToast.toast(mActivity, msg);
                }
            }

            @Override
            public void onFailed(Object t) {
                dismissLoading();
                tvSubmit.setEnabled(true);
                setSubmitColor(2);
                PToast.toast(mActivity, R.string.psdk_net_err);
            }
        });
    }

    @Override
    protected boolean isShowOtherList() {
        return false;
    }

    @Override
    protected void handleLoginWithSms(String phone, String authCode) {
        handler.checkSms(phone, authCode, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                dismissLoading();
                String code = PsdkJsonUtils.readString(object, "errcode");
                String msg = PsdkJsonUtils.readString(object, "errmsg");
                if ("0".equals(code)) {
                    finishActivity();
                    sendSuccessCallback();
                } else {
                    msg = PBUtils.isEmpty(msg) ? "登录失败" : msg;
                    PToast.toast(mActivity, msg);
                    clearAuthCode();
                }
            }

            @Override
            public void onFailed(Object object) {
                dismissLoading();
                PToast.toast(mActivity, R.string.psdk_net_err);
            }
        });
    }

    /**
     * Calls the stored listener, if any, and then clears it. A later cancel therefore finds no
     * listener and reports nothing.
     */
    private void sendSuccessCallback() {
        OnLoginSuccessListener callback = PBLoginFlow.get().getOnLoginSuccessListener();
        if (callback != null) {
            callback.loginSuccess();
        }
        PBLoginFlow.get().setOnLoginSuccessListener(null);
    }

    private void sendCancelCallback() {
        OnLoginSuccessListener callback = PBLoginFlow.get().getOnLoginSuccessListener();
        if (callback != null) {
            callback.onLoginFailed();
        }
        PBLoginFlow.get().setOnLoginSuccessListener(null);
    }

    @Override
    public void onClickBackKey() {
        super.onClickBackKey();
        sendCancelCallback();
    }

    @Override
    public void onClickTopFinishBtn() {
        // 手动关闭的时候，告诉调用方失败了。
        sendCancelCallback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PBPingback.showTime("cr_verify", "");
    }
}
