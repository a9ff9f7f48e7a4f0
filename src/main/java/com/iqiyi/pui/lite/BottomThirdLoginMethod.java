/*
 * Builds the list of third-party login channels for the bottom login sheet and handles the click
 * that starts authorization login. addLoginChannel reads a stored JSON array of channel names and
 * passes each one through addLoginType to a checkAdd helper. It falls back to
 * addLoginChannelDefault when that string is empty or fails to parse. Each helper appends a fixed
 * key such as "PSDK_WECHAT" to the caller's list only when its own check passes.
 * checkAddAppLoginType also stores the chosen package in PBLoginFlow, which doAppAuthLoginDirect
 * reads later. onClickAuth asks InterflowSdk for user info, then either logs in directly with an
 * interflow token or opens InterflowActivity.
 */
package com.iqiyi.pui.lite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.interflow.callback.AuthUserInfoBundleCallback;
import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.login.OtherWayViewUtil;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.util.LoginMatchUtil;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PCheckBox;
import psdk.v.PLL;

/**
 * 底部三方登录弹框内容以及授权登录等相关逻辑
 */
public class BottomThirdLoginMethod {

    /**
     * Log tag for the channel-selection debug lines below.
     */
    public static final String TAG = "OTHER_LOGIN_BOTTOM";

    /**
     * 获取协议选择 View 对象
     */
    public static PLL getProtocolLayout(Fragment fragment) {
        // Any other fragment type, or null, yields null, so callers must check the result.
        if (fragment instanceof PBLiteBaseFragment) {
            return ((PBLiteBaseFragment)fragment).getProtocolLayout();
        }
        return null;
    }

    @SuppressWarnings("unused")
    /**
     * 底部三方登录弹框 点击登录按钮后，初始化协议选择状态
     */
    public static void initCheckBoxInfo(View checkBox) {
        // Any other view, including null, fails the instanceof test and leaves the stored protocol
        // choice unchanged.
        if (checkBox instanceof PCheckBox) {
            PBLoginFlow.get().setSelectProtocol(((PCheckBox) checkBox).isChecked());
        }
    }

    public static View getCheckboxView(Fragment fragment) {
        // Six fragment types are tested in this order and the first match supplies its checkbox;
        // anything else, including null, returns null.
        if (fragment instanceof AbstractSmsLoginUi) {
            return ((AbstractSmsLoginUi)fragment).getCheckBox();
        } else if (fragment instanceof AbsLiteSuperPwdLoginUI) {
            return ((AbsLiteSuperPwdLoginUI)fragment).getCheckBox();
        } else if (fragment instanceof LiteQrLoginUI) {
            return ((LiteQrLoginUI)fragment).getCheckBox();
        } else if (fragment instanceof LiteNoValidateLoginUI) {
            return ((LiteNoValidateLoginUI)fragment).getCheckBox();
        } else if (fragment instanceof LiteMobileLoginUI) {
            return ((LiteMobileLoginUI)fragment).getCheckBox();
        } else if (fragment instanceof LiteReSnsLoginUI) {
            return ((LiteReSnsLoginUI)fragment).getCheckBox();
        }
        return null;
    }


    /**
     * 底部三方登录弹框 点击登录按钮后，处理授权登录的情况
     */
    public static void onClickAuth(final String pkgName, final LiteAccountActivity activity) {
        // Nothing happens unless the package name is non-empty and registered in SignChecker's
        // auth list.
        if (!PBUtils.isEmpty(pkgName) && SignChecker.getAuthLists()
                .containsKey(pkgName)) {
            InterflowSdk.getIqiyiUserInfo(new AuthUserInfoBundleCallback() {
                @Override
                public void onFail() {
                    // A failure to read user info is handled the same way as a user who is not
                    // logged in: the auth page flag is false.
                    startAuthActivity(false, activity);
                }

                @Override
                public void onGetUserInfo(Bundle bundle) {
                    boolean hasLogin = bundle.getBoolean("KEY_INFO_ISLOGIN");
                    // When the key is absent this defaults to true, so a mismatch still leads to
                    // the auth page.
                    boolean needIqiyiAuth = bundle.getBoolean("KEY_NEED_IQIYI_AUTH", true);
                    //判断是否有登陆.
                    if (hasLogin) {
                        CallerInfo callerInfo = SignChecker.getAuthLists().get(pkgName);
                        //获取手机端授权配置
                        String spAgentType = PBSpUtil.getAuthAgentType(2);
                        //当前手机与app授权配置不匹配
                        boolean isMisMatch = (callerInfo != null && !PBUtils.isEmpty(callerInfo.agentType) && !PBUtils
                                .isContainsAgentType(spAgentType, callerInfo.agentType));
                        // Example: callerInfo.agentType is set, the stored type 2 value does not
                        // contain it, and needIqiyiAuth is true, so InterflowActivity opens with
                        // KEY_SHOW_AUTH_PAGE true. A null callerInfo or an empty agentType counts
                        // as a match and logs in directly.
                        if (isMisMatch && needIqiyiAuth) {
                            startAuthActivity(true, activity);
                        } else {
                            doAppAuthLoginDirect(activity);
                        }
                    } else {
                        startAuthActivity(false, activity);
                    }
                }
            });
        }
    }

    /**
     * 直接进行授权登录
     */
    private static void doAppAuthLoginDirect(final LiteAccountActivity activity) {
        // A null activity returns before the loading bar or the start pingback.
        if(activity == null){
            return;
        }
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_login));
        PBLoginStatistics.sendLoginStartPingbackNew("appAuthInner",
                "appauth");
        // Both outcomes dismiss the loading bar shown above. Only success finishes the activity.
        InterflowSdk.getInterflowToken(new ICallback() {
            @Override
            public void onSuccess(final Object o) {
                PBPingback.sendPingBackWithVipDay("pssdkhf-iqauthscs");
                activity.dismissLoadingBar();
                // Sent through LocalBroadcastManager, so only receivers registered in this process
                // get it.
                Intent intent = new Intent("BRORDCAST_INTERFLOW_LOGIN_SUCCESS");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                PToast.toast(activity, R.string.psdk_login_success);
                PBUserBehavior.setLastLoginWay("login_last_by_auth");

                // Uses the package stored in PBLoginFlow by checkAddAppLoginType, not the pkgName
                // that was passed to onClickAuth.
                PBUserBehavior.setLastAuthLoginApp(PBLoginFlow.get().getPkgName());
                CallerInfo callerInfo = SignChecker.getAuthLists().get(PBLoginFlow.get().getPkgName());
                if (callerInfo != null) {
                    // Saved under the same type 2 that onClickAuth reads through
                    // getAuthAgentType(2), so later mismatch checks compare against this value.
                    PBSpUtil.saveAuthAgentType(callerInfo.agentType, 2);
                }
                activity.finish();
            }

            @Override
            public void onFailed(Object o) {
                activity.dismissLoadingBar();
                // On failure the activity stays open, so the user can pick another channel.
                PToast.toast(activity, R.string.psdk_login_failure);
                PBLoginExceptionPingback.sendLoginExceptionPingbackNew("appAuthInner", o,
                        "getInterflowToken");
            }
        });
    }

    /**
     * hasLogin is forwarded as KEY_SHOW_AUTH_PAGE, along with page ids and the display settings of
     * the current activity.
     */
    private static void startAuthActivity(boolean hasLogin, LiteAccountActivity activity) {
        Bundle bundle = new Bundle();
        //传递当前页面的pageid
        LoginFlow loginFlow = LoginFlow.get();
        bundle.putString("rpage", loginFlow.getS2());
        bundle.putString("block", loginFlow.getS3());
        bundle.putString("rseat", loginFlow.getS4());
        bundle.putBoolean("key_landscape", activity.isLandscapeMode());

        bundle.putBoolean("KEY_SHOW_AUTH_PAGE", hasLogin);
        bundle.putBoolean("KEY_NO_SEARCH_ACCREDIT_APP", true);
        bundle.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", activity.isTransUi());
        bundle.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", activity.getTransPageBg());
        bundle.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", activity.getTransPageBgUrl());
        bundle.putInt("KEY_CHANGE_UI_DARK_LIGHT", activity.getCustomUi());

        InterflowActivity.start(activity, bundle, null);
        // Runs after InterflowActivity is started and before this activity finishes.
        PBLoginFlow.get().setCallCancel(false);
        activity.finish();
    }

    public static void addLoginChannel(LiteAccountActivity activity, List<String> list) {
        // A null activity or list returns without adding any channel.
        if(activity == null || list == null) {
            return;
        }
        String loginMsg = PassportSpUtils.getThirdLoginMsg();
        // An empty stored config shows all default channels, QR included.
        if (PBUtils.isEmpty(loginMsg)) {
            //如果是空的也展示所有
            addLoginChannelDefault(activity, list, true);
            return;
        }
        try {
            JSONArray loginArray = new JSONArray(loginMsg);
            // Channels are added in the array's order. A name repeated in the array is added
            // again, because the helpers never check the list.
            for (int i = 0; i < loginArray.length(); i++) {
                String type = loginArray.getString(i);
                addLoginType(type, activity, list);
            }
        } catch (JSONException e) {
            // Entries added before a failing element stay in the list, and the defaults are
            // appended after them.
            PBExceptionUtils.printStackTrace(e);
            //如果解析失败则展示默认渠道
            addLoginChannelDefault(activity, list, true);
        }
    }

    /**
     * Default order: QR (only when hasQR), WeChat, Douyin, QQ, the authorized app, Weibo, then
     * Baidu. Fingerprint is never added here.
     */
    public static void addLoginChannelDefault(PBActivity activity, List<String> list, boolean hasQR) {
        if(hasQR) {
            checkAddQr(activity, list);
        }
        checkAddWx(activity, list);
        checkAddDouYinLogin(activity, list);
        checkAddQQ(activity, list);
        checkAddAppLoginType(activity, list);
        checkAddSina(activity, list);
        checkAddBaidu(list);
    }


    private static void addLoginType(String loginType, LiteAccountActivity activity, List<String> list) {
        // Empty or unknown names add nothing. "biometrics" is the only route that adds the
        // fingerprint channel.
        if(PBUtils.isEmpty(loginType)) {
            return;
        }
        switch (loginType) {
            case "wechat": {
                checkAddWx(activity, list);
                break;
            }
            case "douyin": {
                checkAddDouYinLogin(activity, list);
                break;
            }
            case "qq": {
                checkAddQQ(activity, list);
                break;
            }
            case "weibo": {
                checkAddSina(activity, list);
                break;
            }
            case "iqiyi": {
                checkAddAppLoginType(activity, list);
                break;
            }
            case "iqqr": {
                checkAddQr(activity, list);
                break;
            }
            case "biometrics": {
                checkAddFinger(activity, list);
                break;
            }
            case "baidu": {
                // This is the last case, so the missing break falls through to nothing.
                checkAddBaidu(list);
            }
        }
    }

    public static void checkAddAppLoginType(PBActivity activity, List<String> list) {
        if(activity == null) {
            return;
        }
        try {
            // Adds only the first registered app that passes the login-enable, support and version
            // checks, then returns, so at most one package is added. It also records that package
            // in PBLoginFlow.
            for (Map.Entry<String, CallerInfo> entry : SignChecker.getAuthLists().entrySet()) {
                CallerInfo callerInfo = entry.getValue();
                if (callerInfo != null && PL.client().sdkLogin().isIqiyiLoginEnable() && InterflowSdk.isSupportByPkg(activity, callerInfo.pkgName) && InterflowSdk
                        .isAppVersionSupport(activity, callerInfo.pkgName)) {
                    list.add(callerInfo.pkgName);
                    PBLoginFlow.get().setPkgName(callerInfo.pkgName);
                    PBLog.d(TAG, "Auth app is:" + callerInfo.pkgName);
                    return;
                }
            }
        } catch (ConcurrentModificationException e) {
            // If iteration throws, the exception is only logged and no package is added.
            PBExceptionUtils.printStackTrace(e);
        }
    }

    public static void checkAddWx(PBActivity activity, List<String> list) {
        if (OtherWayViewUtil.showWeixin(activity, false)) {
            list.add("PSDK_WECHAT");
        }
    }

    public static void checkAddQQ(PBActivity activity, List<String> list) {
        if (OtherWayViewUtil.showQQLite(activity)) {
            list.add("PSDK_QQ");
        }
    }

    public static void checkAddSina(PBActivity activity, List<String> list) {
        if (OtherWayViewUtil.showWeiboLite(activity)) {
            list.add("PSDK_SINA");
        }
    }

    public static void checkAddBaidu(List<String> list) {
        // Baidu needs both SDK enablement and protocol agreement, and it takes no activity.
        boolean isSdkEnable = PL.client().sdkLogin().isBaiduSdkLoginEnable();
        boolean isProtocol = PBUtils.isProtocolAgreed();
        PBLog.d(TAG, "checkAddBaidu, isSdkEnable : " + isSdkEnable + "isProtocol : " + isProtocol);
        if (isSdkEnable && isProtocol) {
            list.add("PSDK_BAIDU");
        }
    }

    private static void checkAddQr(PBActivity activity, List<String> list) {
        if(activity == null) {
            return;
        }
        // The QR icon stays hidden for agent type "21" even when it is enabled.
        if (PB.client().sdkLogin().openQrLoginIcon() && !"21".equals(PB.getter().getAgentType())) {
            list.add("PSDK_QR");
        }
    }

    public static void checkAddFinger(PBActivity activity, List<String> list) {
        if (FingerLoginHelper.matchFingerLoginWithoutCheckShow(activity)) {
            list.add("PSDK_FINGER");
        }
    }

    public static void checkAddDouYinLogin(PBActivity activity, List<String> list) {
        if(LoginMatchUtil.INSTANCE.openDouYinLogin(activity)) {
            list.add("PSDK_DOU_YIN");
        }
    }
}
