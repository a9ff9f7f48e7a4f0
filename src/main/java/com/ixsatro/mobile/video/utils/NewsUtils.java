package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Helpers of the news feed.
 */
public class NewsUtils {

    /** How long the feed may stay in the background before it is refreshed on return. */
    private static final long BACKGROUND_EXPIRE_MS = 30 * 60 * 1000L;

    /** A 16:9 news picture at the size level (1 big, 2 middle, 3 small, 4 smallest). */
    public static String convertPicUrl(int level, String url) {
        // Shape 5 is the 16:9 ratio in PicUtils.
        return PicUtils.convertPicUrl(level, 5, url);
    }

    /** The recommend channel, whose title holds "推荐". */
    public static boolean isNewsRecommend(String title) {
        return title != null && title.contains("推荐");
    }

    public static Activity getActivity(Context context) {
        return Utils.scanForActivity(context);
    }

    /** Whether the page left the foreground (at the given time) long enough ago to refresh. */
    public static boolean isExpiredBackGround(long pausedAtMillis) {
        return System.currentTimeMillis() - pausedAtMillis > BACKGROUND_EXPIRE_MS;
    }
}
