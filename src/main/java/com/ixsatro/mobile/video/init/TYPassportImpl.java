/*
 * Answers passport queries. Login state comes from LoginUtils, and the uid, avatar and nickname
 * are read from the SSPreference singleton on each call.
 */
package com.ixsatro.mobile.video.init;

import com.ixsatro.business.api.passport.ITYPassport;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.login.LoginUtils;

/**
 * 单点登录实现
 */
public class TYPassportImpl implements ITYPassport {

    @Override
    public boolean isLogin() {
        return LoginUtils.isLogin();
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
}
