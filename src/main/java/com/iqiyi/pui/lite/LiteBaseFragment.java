/*
 * Base for lite login fragments. It adds a finish that notifies the self-info guide listener, and
 * an account switch that opens one-tap mobile login or SMS login.
 */
package com.iqiyi.pui.lite;

import com.iqiyi.passportsdk.login.IOnSelfInfoGuideListener;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;

/**
 * Lite 登录页面的基类
 */
public abstract class LiteBaseFragment extends PBLiteBaseFragment {

    public void finishActivityAndCallback() {
        // The activity finishes first, then the listener is called with null. With no listener
        // set, this only finishes.
        finishActivity();
        IOnSelfInfoGuideListener listener = LoginFlow.get().getOnSelfInfoGuideListener();
        if (listener != null) {
            listener.onSuccess(null);
        }
    }

    /**
     * 切换账号
     */
    protected void changeAccount() {
        // 预取号成功时进入手机号一键登录，否则进入短信登录
        if (MobileLoginHelper.isMobilePrefechSuccess()) {
            LiteMobileLoginUI.show(mActivity);
            return;
        }
        LiteSmsLoginUI.show(mActivity);
    }
}
