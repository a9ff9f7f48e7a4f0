/*
 * Reacts to the passport SDK's login-state events. It updates the app's own session through
 * LoginUtils and, on logout, tells other components through EventBus.
 */
package com.ixsatro.mobile.video.login.passport;

import android.app.Activity;

import com.iqiyi.passportsdk.external.PassportCallback;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class PassportCallbackImpl implements PassportCallback {
    private static final String TAG = "登录监听事件";
    /**
     * Finishes login only when BaseActivity.filterMainActivity yields an activity; with null,
     * nothing happens. If the handling throws, the app logs out again and toasts "登录失败" (login
     * failed).
     */
    @Override
    public void onLogin() {
        Logcat.d(TAG, "登录onLogin");
        try {
            Activity activity = BaseActivity.filterMainActivity();
            if (activity != null) {
                LoginUtils.loginSuccess(activity, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoginUtils.logout();
            ToastUtil.showShortToast("登录失败");
        }
    }

    @Override
    public void onLoginUserInfoChanged() {
        Logcat.d(TAG, "登录onLoginUserInfoChanged");
        LoginUtils.userInfoAsync(SSApplication.mSSAphoneApp);
    }

    /**
     * Clears the local session before posting "user_logout" with 0 on the default EventBus, so
     * subscribers see the logged-out state. If logoutBase throws, the event is not posted and the
     * exception is only printed.
     */
    @Override
    public void onLogout() {
        Logcat.d(TAG, "登录onLogout");
        try {
            LoginUtils.logoutBase();
            EventBus.getDefault().post(new MessageEvent("user_logout",0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
