/*
 * When the user is logged in, rewrites every need_login=1 in a non-empty URI to need_login=0;
 * otherwise returns it unchanged.
 */
package com.ixsatro.mobile.video.searchmodule.utils;

import android.text.TextUtils;

import com.ixsatro.mobile.video.login.LoginUtils;

public class LoginUriCheckUtil {

    public static String check(String inputUri) {
        if (LoginUtils.isLogin() && !TextUtils.isEmpty(inputUri)) {
            inputUri = inputUri.replace("need_login=1", "need_login=0");
        }
        return inputUri;
    }
}
