/*
 * Adapts the shared passport interface to the app's own login state: user id, name, avatar, VIP
 * flags and auth token are read from SSPreference and SSApp, and login and logout are handed to
 * LoginUtils. Each login request first registers an extra success callback with LoginUtils and
 * only then starts login. The only local state is the last configuration passed to
 * onConfigRationChange, which decides whether loginWithSuccessCallback opens login in full-screen
 * landscape mode.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.business.lib.api.passport.PEPassport;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.login.LoginUtils;

public class PEPassportImpl implements PEPassport {
    /**
     * Last configuration received through onConfigRationChange; stays null until the first call,
     * and while null login opens in the default mode.
     */
    private Configuration mNewConfig;

    @Override
    public boolean isLogin() {
        return LoginUtils.isLogin();
    }

    @Override
    public boolean isUserStatusChange(int[] vipTypes) {
        // Returns false for any array, so the string overload reports a change only when the login
        // state differs.
        return false;
    }

    @Override
    public boolean isUserStatusChange(boolean loginStatus, String vipTypes) {
        // A mismatch between the caller's remembered login state and the current one counts as a
        // change without looking at VIP types.
        boolean isLogin = isLogin();
        if (loginStatus != isLogin) {
            return true;
        }
        // Stays null for a null or empty string, and the array overload then receives null.
        int[] vipTypeArr = null;
        if (!TextUtils.isEmpty(vipTypes)) {
            String[] vipTypeList = vipTypes.split(",");
            if (null != vipTypeList && vipTypeList.length > 0) {
                vipTypeArr = new int[vipTypeList.length];
                for (int i = 0; i < vipTypeList.length; i++) {
                    vipTypeArr[i] = 0;
                }
                // Each entry is trimmed and parsed on its own; an entry that fails to parse keeps
                // its preset 0, so "14, x" yields [14, 0].
                try {
                    for (int i = 0; i < vipTypeList.length; i++) {
                        try {
                            String vipType = vipTypeList[i].trim();
                            vipTypeArr[i] = Integer.parseInt(vipType);
                        } catch (NumberFormatException e) {

                        }
                    }
                } catch (Exception e) {

                }

            }
        }
        return isUserStatusChange(vipTypeArr);
    }

    @Override
    public String getUid() {
        return SSPreference.getInstance().getUserId();
    }

    @Override
    public String getAvatarUrl() {
        return SSPreference.getInstance().getUserAvatar();
    }

    @Override
    public String getNickName() {
        return SSPreference.getInstance().getUserName();
    }

    @Override
    public String getUserIsPkg() {
        return SSPreference.getInstance().getPkg();
    }

    @Override
    public String getDeviceId() {
        return SSDevice.Dev.getDeviceID(SSApplication.getInstance());
    }

    @Override
    public void loginWithSuccessCallback(Callback<String> successCallback) {
        // Registered before login starts so that LoginUtils already holds the callback when login
        // completes.
        LoginUtils.setPeExtraLoginCallback(successCallback);
        // 当窗口为全屏状态下触发登录时，需要以全屏横屏方式进行登录
        if (null != mNewConfig && mNewConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LoginUtils.login(SSApplication.getInstance(), true);
        } else {
            LoginUtils.login(SSApplication.getInstance());
        }

    }

    @Override
    public void loginWithSuccessCallbackOnWindowHasFocus(View view, Callback<String> successCallback) {
        // The wrapper delays delivery until the view's window has focus, so the caller's success
        // handling runs only once its screen is in front again.
        LoginUtils.setPeExtraLoginCallback(new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                if (view.hasWindowFocus()) {
                    if (null != successCallback) {
                        successCallback.onSuccess(data);
                    }
                } else {
                    // One-shot listener: focus-lost events are ignored, and it removes itself on
                    // the first focus gain before delivering, so each login success reaches the
                    // callback at most once.
                    view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                        @Override
                        public void onWindowFocusChanged(boolean hasFocus) {
                            if (!hasFocus) {
                                return;
                            }

                            view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                            if (null != successCallback) {
                                successCallback.onSuccess(data);
                            }

                        }
                    });
                }
            }
        });

        // Unlike loginWithSuccessCallback, this path always uses the default login mode, whatever
        // the orientation.
        LoginUtils.login(SSApplication.getInstance());
    }

    @Override
    public String getIQYAllVipTypes() {
        // Joins the flags as a comma-separated list in fixed order: normal only gives "14", pro
        // only "18", both "14,18", neither an empty string.
        StringBuilder vipTypes = new StringBuilder();
        if (isSportVipNormal()) {
            vipTypes.append("14");
        }
        if (isSportVipPro()) {
            if (vipTypes.length() > 0) {
                vipTypes.append(",");
            }
            vipTypes.append("18");
        }
        return vipTypes.toString();
    }

    @Override
    public boolean isSportVipPro() {
        return SSPreference.getInstance().isVipPlus();
    }

    @Override
    public boolean isSportVipNormal() {
        return SSPreference.getInstance().isVip();
    }

    @Override
    public boolean isSportVip() {
        // True only when both the normal and the pro flag are set.
        return isSportVipNormal() && isSportVipPro();
    }

    @Override
    public String getAuthToken() {
        return SSApp.getInstance().getUserAuthToken();
    }

    @Override
    public String getEncUserId() {
        return "";
    }

    @Override
    public void initParams(String rpage) {

    }

    @Override
    public void logout() {
        LoginUtils.logout();

    }

    @Override
    public void changeAccount() {

    }

    @Override
    public void onConfigRationChange(Configuration newConfig) {
        mNewConfig = newConfig;

    }
}
