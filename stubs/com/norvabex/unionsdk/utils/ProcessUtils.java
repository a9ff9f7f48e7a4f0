/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.unionsdk.utils;

import android.content.Context;

public class ProcessUtils {
    public String PingbackLog;
    public String IOUtils;

    public static Object isMainProcess(Context p0) {
        return null;
    }
}
