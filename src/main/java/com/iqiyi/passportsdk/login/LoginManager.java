package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.login.PBLoginMgr;

/**
 * The account pages' view of the login manager ({@link PBLoginMgr}): device id, the phone
 * verification state and the membership lookup after a login.
 */
public class LoginManager {
    /**
     * Built eagerly and holds no state of its own; every call is passed on to PBLoginMgr.
     */
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public String getQC005() {
        return PBLoginMgr.getInstance().getQC005();
    }

    public void setVerificationState(int state) {
        PBLoginMgr.getInstance().setVerificationState(state);
    }

    public void queryVerificationState(RequestCallback callback) {
        // The auth cookie is read at call time, so the query is for whoever is logged in when this
        // is called.
        PBLoginMgr.getInstance().queryVerificationState(PBUtil.getAuthcookie(), callback);
    }

    public void getVipInfoFromBoss(UserInfo.LoginResponse response, boolean isUpdate, PwdLoginCallback cb,
                                   RequestCallback callback) {
        PBLoginMgr.getInstance().getVipInfoFromBoss(response, isUpdate, cb, callback);
    }
}
