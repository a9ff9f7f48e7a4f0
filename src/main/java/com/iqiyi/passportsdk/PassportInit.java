package com.iqiyi.passportsdk;

import android.content.Context;

import com.iqiyi.passportsdk.external.PassportConfig;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBUserCache;
import com.iqiyi.psdk.base.db.PBUserTable;
import com.ixsatro.mobile.video.login.passport.GphoneClient;
import com.ixsatro.mobile.video.login.passport.GphoneContext;
import com.ixsatro.mobile.video.login.passport.GphoneUIConfig;
import com.ixsatro.mobile.video.login.passport.PassportCallbackImpl;

/**
 * Starts the account SDK for the app: the app's client, request parameters and page config, the
 * stored user, and the app's listener of logins and logouts. initDB registers the user table of
 * the app's database, before the database's registration is closed.
 */
public final class PassportInit {
    private PassportInit() {
    }

    public static void init(Context context) {
        PassportConfig config = new PassportConfig.Builder()
                .setCache(new PBUserCache())
                .setGetter(new GphoneContext())
                .setClient(new GphoneClient())
                .setUIConfig(new GphoneUIConfig())
                .build();
        PB.init(context, config, new PassportCallbackImpl(), (String) null);
    }

    public static void initDB(Context context) {
        new PBUserTable(context);
    }
}
