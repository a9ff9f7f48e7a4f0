package com.iqiyi.passportsdk;

import android.content.Context;

import com.iqiyi.passportsdk.external.PassportConfig;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBUserCache;
import com.iqiyi.psdk.base.db.PBUserTable;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.login.passport.GphoneClient;
import com.ixsatro.mobile.video.login.passport.GphoneContext;
import com.ixsatro.mobile.video.login.passport.GphoneUIConfig;
import com.ixsatro.mobile.video.login.passport.PassportCallbackImpl;
import com.ixsatro.mobile.video.utils.ToastUtil;

/**
 * The app's set-up of the account SDK: the user table first (initDB, before the shared database is
 * opened), then the SDK with the app's identity, client, UI settings, log, toast and callback.
 */
public final class PassportInit {

    private PassportInit() {
    }

    /**
     * Registers the SDK's user table with the shared database.
     */
    public static void initDB(Context context) {
        // Only the constructor's effect is wanted; the new object is not kept.
        new PBUserTable(context);
    }

    /**
     * Every part of the config is set before PB.init runs. The cast gives the null last argument a
     * definite String type.
     */
    public static void init(Context context) {
        PassportConfig config = new PassportConfig.Builder()
                .setCache(new PBUserCache())
                .setGetter(new GphoneContext())
                .setClient(new GphoneClient())
                .setUIConfig(new GphoneUIConfig())
                .setLog((tag, msg) -> Logcat.d(tag, msg))
                .setToast((ctx, msg) -> ToastUtil.showToast(msg))
                .build();
        PB.init(context, config, new PassportCallbackImpl(), (String) null);
    }
}
