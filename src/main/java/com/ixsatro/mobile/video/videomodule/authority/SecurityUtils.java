/*
 * Appends a user-id query parameter read from SSPreference to a non-empty request URL; null or
 * empty input is returned unchanged.
 */
package com.ixsatro.mobile.video.videomodule.authority;

import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSPreference;

public class SecurityUtils {
    public static String appendUrl(String mUrl){
        if(!TextUtils.isEmpty(mUrl)){
            mUrl = mUrl + "&iqiyiUserId="+ SSPreference.getInstance().getIqiUid();
        }
        return mUrl;
    }
}
