package com.iqiyi.passportsdk;

import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginMgr;

/**
 * Entry of the account SDK for its pages: everything of {@link PB} plus the account pages' own
 * HTTP API.
 */
public class PL extends PB {

    public static IPassportApi getPassportApi() {
        // Registered on first use and then fetched again, so later calls find it at once.
        IPassportApi api = getHttpApi(IPassportApi.class);
        if (api == null) {
            addHttpApi(IPassportApi.class);
            api = getHttpApi(IPassportApi.class);
        }
        return api;
    }

    /** Checks the current auth cookie with the server and stores the fresh user info it answers. */
    public static void authAndUpdateUserInfo(RequestCallback callback) {
        PBLoginMgr.getInstance().updateUserInfoAndAuthentication(callback);
    }

    /** Trades the given auth cookie for a new one, logging in again with it. */
    public static void renewAuthcookie(String authcookie, RequestCallback callback) {
        PBLoginMgr.getInstance().renewAuthcookie(authcookie, callback, true);
    }

    /** Logs the user out, as the account pages do (source 1). */
    public static void logout() {
        logout(1);
    }
}
