package org.velreren.android.pingback.utils;

import android.text.TextUtils;

import org.velreren.android.pingback.Pingback;

/**
 * Kinds of pingbacks told apart by their parameters.
 */
public final class PingbackBizUtil {

    private PingbackBizUtil() {
    }

    /**
     * Click events carry t=20.
     */
    public static boolean isClick(Pingback pingback) {
        return "20".equals(pingback.getParams().get("t"));
    }

    /**
     * Pingbacks about recommended content carry the recommendation id r.
     */
    public static boolean isRecommendBiz(Pingback pingback) {
        return !TextUtils.isEmpty(pingback.getParams().get("r"));
    }
}
