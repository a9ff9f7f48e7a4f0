/*
 * Sets the logging and debug flags and then initializes the shared singletons in a fixed order,
 * passing the same Context to each. Logcat.DEBUG comes from isDebug, while SSConfig.ISDEBUG is the
 * inverse of isRelease, so the two flags can differ.
 */
package com.ixsatro.mobile.common.init;

import android.content.Context;

import com.ixsatro.mobile.common.cache.SSCache;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSConfig;
import com.ixsatro.mobile.common.config.SSDirMgmt;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.task.SSExecutor;

public final class SSInit {

    public static void init(Context context, boolean includeDir, boolean isDebug, boolean isRelease) {
        Logcat.DEBUG = isDebug;
        SSConfig.ISDEBUG = !isRelease;

        // The executor is the only component initialized without the Context.
        SSExecutor.getInstance().init();
        SSApp.getInstance().init(context);
        // Directory setup is skipped when includeDir is false; the cache, data and database steps
        // still run after it.
        if(includeDir)
            SSDirMgmt.getInstance().init(context);
        SSCache.getInstance().init(context);
        SSDas.getInstance().init(context);
        Db.getInstance().init(context);
    }
}
