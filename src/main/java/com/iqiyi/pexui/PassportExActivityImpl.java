/*
 * Adapts PhoneAccountActivity to incoming intents and page setup. Cross-app authorization extras
 * and app links with path "/login" and a cburl lead to AuthorizationActivity at once when logged
 * in. Otherwise an OnLoginSuccessListener is set on LoginFlow to act after login, and each path
 * returns an IF_ACTION_* code. The app-link path stores an AuthorizationCall in LoginFlow, which
 * onActivityResult reads to open cburl in a webview through the client and then clears. initUiMap
 * binds UiId ordinals to page classes, and finish may start an in-app page when an app-link launch
 * leaves this activity alone in its task.
 */
package com.iqiyi.pexui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.interflow.core.LoginUISession;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.OnLoginSuccessListener;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.pexui.editinfo.PhoneEditPersonalInfoUI;
import com.iqiyi.pexui.editinfo.PhoneEditRealInfoPage;
import com.iqiyi.pexui.mdevice.PhoneDeviceDetailUI;
import com.iqiyi.pexui.mdevice.PhoneMainDeviceManagerPageV2;
import com.iqiyi.pexui.mdevice.PhoneNumberUI;
import com.iqiyi.pexui.mdevice.PhoneOnlineDetailUI;
import com.iqiyi.pexui.mdevice.PhoneOnlineDeviceUI;
import com.iqiyi.pexui.mdevice.PhonePrimaryDeviceUINew;
import com.iqiyi.pexui.mdevice.PhoneSecurityCenterPage;
import com.iqiyi.pexui.mdevice.PhoneUnderLoginUI;
import com.iqiyi.pexui.mdevice.SafeDeviceDeleteUI;
import com.iqiyi.pexui.register.PhoneBindNewUserUI;
import com.iqiyi.pexui.register.PhoneNumberChangeUI;
import com.iqiyi.pexui.verify.PhoneVerifyPhoneNum;
import com.iqiyi.pexui.youth.PsdkYouthAppealPage;
import com.iqiyi.pexui.youth.PsdkYouthIdentityVerifyPage;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.PassportExActivityAbs;

import java.lang.ref.WeakReference;
import java.util.List;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.interflow.AuthorizationActivity;

public class PassportExActivityImpl extends PassportExActivityAbs {

    /**
     * Stores the host activity used by every method below.
     */
    public PassportExActivityImpl(PhoneAccountActivity act) {
        this.mActivity = act;
    }

    @Override
    public int getInterflowAciton(Intent intent) {
        // Only intents that LoginUISession accepts through hasAndSetInterflowExtra take this path.
        // Any other intent returns IF_ACTION_OFF.
        if (LoginUISession.getInstance().hasAndSetInterflowExtra(intent)) {
            // 跨应用授权：已登录则直接跳转授权页，未登录则在登录成功后跳转
            OnLoginSuccessListener onLoginSuccessListener = new Jump2AuthorizationWhenLogin();
            // When logged in, authorization starts immediately and this activity is closed with
            // finish(0, 0).
            if (PL.isLogin()) {
                onLoginSuccessListener.onLoginSuccess();
                mActivity.finish(0, 0);
                return IF_ACTION_LOGIN;
            } else {
                LoginFlow.get().setOnLoginSuccessListener(onLoginSuccessListener);
                return IF_ACTION_UNLOGIN;
            }
        }
        return IF_ACTION_OFF;
    }


    /**
     * Builds an action 3 AuthorizationCall from the current LoginUISession fields. It starts
     * AuthorizationActivity through PL.app() with FLAG_ACTIVITY_NEW_TASK set, since it runs
     * without this activity.
     */
    private static class Jump2AuthorizationWhenLogin extends OnLoginSuccessListener {
        @Override
        public void onLoginSuccess() {
            AuthorizationCall call = new AuthorizationCall();
            call.action = 3;
            call.data = LoginUISession.getInstance().packageName;
            call.agentType = LoginUISession.getInstance().agenttype;
            call.needCheckIqiyiAuth = LoginUISession.getInstance().needCheckIqiyiAuth;
            Intent intent = new Intent();
            intent.setClassName(PL.app().getPackageName(), AuthorizationActivity.class.getName());
            intent.putExtra("INTENT_LOGINCALL", call);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PL.app().startActivity(intent);
        }
    }

    @Override
    public int getUriAciton(Intent intent) {
        // Only a data URI whose path is exactly "/login" and that has a non-empty cburl is acted
        // on. Every other intent returns IF_ACTION_OFF.
        Uri uri = intent.getData();
        if (uri == null) {
            return IF_ACTION_OFF;
        }

        final String path = uri.getPath();
        String cburl = null;
        if ("/login".equals(path)) {
            // Set for any "/login" link, even one without cburl, and this flag later changes what
            // finish does.
            isFromAppLinks = true;
            cburl = uri.getQueryParameter("cburl");
            // An empty cburl is turned into null so that the single null check below covers both
            // cases.
            if (TextUtils.isEmpty(cburl))
                cburl = null;
            if (cburl != null) {
                if (PL.isLogin()) {
                    AuthorizationCall lc = new AuthorizationCall();
                    lc.action = 1;
                    lc.data = cburl;
                    // Kept in LoginFlow so onActivityResult can read cburl back when the
                    // REQUEST_CODE_AUTHORIZATION result arrives.
                    LoginFlow.get().setAuthorizationCall(lc);
                    Intent authorizationIntent = new Intent(mActivity, AuthorizationActivity.class);
                    authorizationIntent.putExtra("INTENT_LOGINCALL", lc);
                    mActivity.startActivityForResult(authorizationIntent, REQUEST_CODE_AUTHORIZATION);
                    return IF_ACTION_LOGIN;
                } else {
                    LoginFlow.get().setOnLoginSuccessListener(new Jump2WebviewWhenLogin(cburl));
                    return IF_ACTION_UNLOGIN;
                }
            }
        }
        return IF_ACTION_OFF;

    }

    /**
     * Holds cburl until login succeeds, then asks the client to open it as a webview with a null
     * title.
     */
    private static class Jump2WebviewWhenLogin extends OnLoginSuccessListener {
        private final String cburl;

        public Jump2WebviewWhenLogin(String cburl) {
            this.cburl = cburl;
        }

        @Override
        public void onLoginSuccess() {
            Bundle requestData = new Bundle();
            requestData.putString("action", "webview");
            requestData.putString("title", null);
            requestData.putString("url", cburl);
            PL.client().clientAction(requestData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the authorization request is handled. Only an action 1 call opens
        // its URL, yet the stored call is cleared for every OK result so it is not reused.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_AUTHORIZATION) {
            AuthorizationCall call = LoginFlow.get().getAuthorizationCall();
            if (call != null && call.action == 1) {
                Bundle requestData = new Bundle();
                requestData.putString("action", "webview");
                requestData.putString("title", null);
                requestData.putString("url", call.data);
                PL.client().clientAction(requestData);
            }
            LoginFlow.get().setAuthorizationCall(null);
            mActivity.finish(0, 0);
        }
    }

    /**
     * For an app-link launch, scans up to 99 running tasks for this activity's task. If that task
     * holds exactly one activity, it starts an intent for a fixed URI limited to this package. The
     * MdeviceCache info is cleared in every case.
     */
    @Override
    public void finish() {
        if (isFromAppLinks) {
            ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(99);
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.id == mActivity.getTaskId()) {
                    if (task.numActivities == 1) {
                        Intent i = new Intent();
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse("qiyimobile://self/res.madeindexpage"));
                        i.setPackage(mActivity.getPackageName());
                        mActivity.startActivity(i);
                    }
                    break;
                }
            }
        }
        MdeviceCache.get().setMdeviceInfoNew(null);
    }

    @Override
    public void openPhoneNumberH5Page() {
        Bundle requestData = new Bundle();
        requestData.putString("phoneNumber", PassportUtil.getUserPhone());
        requestData.putString("areaCode", PassportUtil.getUserPhoneAreaCode());
        requestData.putString("email", PassportUtil.getUserEmail());
        requestData.putInt("page_action_vcode", 7);
        mActivity.openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), requestData);
    }


    @Override
    public void initUiMap() {
        mActivity.registerUIPage(UiId.UNDERLOGIN.ordinal(), PhoneUnderLoginUI.class);

        if (PBUtils.useNewManagePageV2()) {
            PassportLog.d("PhoneMainDeviceManagerPageV2", "hit useNewManagePageV2 ab test");
            mActivity.registerUIPage(UiId.PRIMARYDEVICE.ordinal(), PhoneMainDeviceManagerPageV2.class);

        } else {
            PassportLog.d("PhoneMainDeviceManagerPageV2", "no hit useNewManagePageV2 ab test");
            mActivity.registerUIPage(UiId.PRIMARYDEVICE.ordinal(), PhonePrimaryDeviceUINew.class);
        }

        mActivity.registerUIPage(UiId.PHONENUMBER.ordinal(), PhoneNumberUI.class);
        mActivity.registerUIPage(UiId.EDIT_PERSONAL_INFO.ordinal(), PhoneEditPersonalInfoUI.class);
        mActivity.registerUIPage(UiId.EDIT_NICKNAME_INFO_PAGE.ordinal(), PhoneEditRealInfoPage.class);
        mActivity.registerUIPage(UiId.EDIT_SELFINTRO_PAGE.ordinal(), PhoneEditRealInfoPage.class);
        mActivity.registerUIPage(UiId.CHANGE_PHONE.ordinal(), PhoneNumberChangeUI.class);
        mActivity.registerUIPage(UiId.ONLINE_DEVICE.ordinal(), PhoneOnlineDeviceUI.class);
        mActivity.registerUIPage(UiId.ONLINE_DETAIL.ordinal(), PhoneOnlineDetailUI.class);
        mActivity.registerUIPage(UiId.DEVICE_DETAIL.ordinal(), PhoneDeviceDetailUI.class);
        mActivity.registerUIPage(UiId.SAFE_DEVICE_DELETE.ordinal(), SafeDeviceDeleteUI.class);
        //注册短信验证码验证手机号码页面
        mActivity.registerUIPage(UiId.VERIFY_PHONE_NUM.ordinal(), PhoneVerifyPhoneNum.class);
        //注册青少年模式申诉页面
        mActivity.registerUIPage(UiId.YOUTH_APPEAL_PAGE.ordinal(), PsdkYouthAppealPage.class);
        mActivity.registerUIPage(UiId.YOUTH_VERIFY_PAGE.ordinal(), PsdkYouthIdentityVerifyPage.class);
        mActivity.registerUIPage(UiId.SECURITY_CENTER.ordinal(), PhoneSecurityCenterPage.class);
        mActivity.registerUIPage(UiId.CHANGE_BIND_PHONE_PAGE.ordinal(), PhoneBindNewUserUI.class);
    }


    @Override
    public void openMainDevicePage() {
        // mActivity must be a PUIPageActivity or this cast throws ClassCastException.
        WeakReference<PUIPageActivity> mRefUIpage = new WeakReference<PUIPageActivity>((PUIPageActivity)mActivity);
        PhoneMainDeviceManagerPageV2.toPrimaryDeviceUI(mRefUIpage.get());
    }


}
