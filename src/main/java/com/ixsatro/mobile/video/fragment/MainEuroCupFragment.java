/*
 * Hosts an embedded web page whose address comes from the fragment arguments. The address gets the
 * specialId put in place of a placeholder, plus the user id, token and device id as query
 * parameters. init reads the arguments, finds the web view and registers a local receiver for
 * login and logout; both events reload the page so it carries the new user values. lazyLoad loads
 * the page only if it has not loaded yet, visibility changes open or close the web view's layer,
 * and onDestroy unregisters the receiver and destroys the web view.
 */
package com.ixsatro.mobile.video.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.BasePresenter;

public class MainEuroCupFragment extends BaseMvpFragment {
    /**
     * Argument key for the page address; the other two values use the literal keys "specialId" and
     * "channelId".
     */
    public static final String PARAM_URL = "param_url";
    private static final String TAG = "MainEuroCupFragment";
    private boolean isPrepared = false;
    private boolean mIsVisibleToUser;
    private String srcUrl;
    private String specialId;
    private String channelId;
    private PECommonBaseWebView commonWebView;


    /**
     * @param url       url 参数
     * @param channelId 栏目id
     */
    public static MainEuroCupFragment newInstance(String url, String specialId, String channelId) {
        // Values travel in the arguments Bundle, and init reads them back.
        MainEuroCupFragment fragment = new MainEuroCupFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_URL, url);
        bundle.putString("specialId", specialId);
        bundle.putString("channelId", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG, "欧洲杯lazyLoad");
        // With no address from the arguments, lazy loading does nothing.
        if (TextUtils.isEmpty(srcUrl)) {
            return;
        }
        // isLoad keeps repeated lazyLoad calls from reloading a page that has already loaded.
        if (commonWebView != null && !commonWebView.isLoad()) {
            loadWebData();
        }
    }

    private void loadWebData() {

        if (commonWebView != null) {
            // The embedded screen type is set again before every load, including reloads after
            // login or logout.
            commonWebView.setScreenType(PEExtendedWebView.ScreenType.Embedded.getValue());
            // When srcUrl or specialId is empty, this is an empty string and that is what gets
            // loaded.
            String url = convertSpecialUrl();
            commonWebView.loadUrl(url, false);
            Logcat.d(TAG, "欧洲杯专题开始加载url=" + url);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_euro_cup_h5;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the fragment drives the web view itself.
        return null;
    }

    @Override
    protected void init() {
        if (getArguments() != null) {
            srcUrl = getArguments().getString(PARAM_URL);
            specialId = getArguments().getString("specialId");
            channelId = getArguments().getString("channelId");
        }
        Logcat.d(TAG, "欧洲杯专题url=" + srcUrl);
        commonWebView = view.findViewById(R.id.fl_common_web);
        isPrepared = true;

        // The receiver is registered here and removed in onDestroy, so both actions reach it for
        // the fragment's whole life.
        loginBroadcast = LocalBroadcastManager.getInstance(mActivity);
        loginReceiver = new LoginBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        intentFilter.addAction("user_logout");
        loginBroadcast.registerReceiver(loginReceiver, intentFilter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logcat.d(TAG, "setUserVisibleHint=" + isVisibleToUser);
        //在调用checkShowPushDialog()方法之前先赋值
        mIsVisibleToUser = isVisibleToUser;
        checkShowPushDialog();
        // Called before init has found the web view, this has no effect.
        setLayer(isVisibleToUser);
    }


    public void setLayer(boolean isVisibleToUser) {
        Logcat.d(TAG, "setLayer=" + isVisibleToUser);
        if (isVisibleToUser) {
            if (commonWebView != null) {
                commonWebView.openLayer();
            }
        } else {
            if (commonWebView != null) {
                commonWebView.closeLayer();
            }
        }
    }

    private void checkShowPushDialog() {


    }

    private LoginBroadcastReceiver loginReceiver;
    private LocalBroadcastManager loginBroadcast;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver only if init registered it.
        if (loginReceiver != null && loginBroadcast != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }

        if (commonWebView != null) {
            commonWebView.onDestroy();
        }
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            Logcat.d(TAG, "登录或者退出调用action:" + action);

            // Both actions reload even when the page has already loaded, so the address is rebuilt
            // with the current user id and token.
            if ("login_success".equals(action) || "user_logout".equals(action)) {
                loadWebData();
            }
        }
    }


    /**
     * For example, srcUrl "page?a=1&s=${special_s_id}" with specialId "7" becomes
     * "page?a=1&s=7&uid=…&app_token=…&deviceToken=…". Each addition is joined with "&", which
     * assumes srcUrl already has a query string.
     */
    private String convertSpecialUrl() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(srcUrl) && !TextUtils.isEmpty(specialId)) {
            sb.append(srcUrl.replace("${special_s_id}", specialId));
            sb.append("&");
            sb.append("uid" + "=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            sb.append("&");
            sb.append("app_token" + "=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TOKEN));
            sb.append("&");
            sb.append("deviceToken" + "=" + RSDeviceUtil.shared().UUID);
        }
        return sb.toString();
    }

}
