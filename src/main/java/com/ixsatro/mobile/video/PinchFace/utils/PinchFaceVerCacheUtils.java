package com.ixsatro.mobile.video.PinchFace.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceCacheBean;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceTabCacheBean;

/**
 * Stores the pinch-face version caches (items seen per part, and per tab) as json in the
 * preferences, where the home page reads them back.
 */
public class PinchFaceVerCacheUtils {

    /**
     * The caches live in the app's own preferences, which need no setup here.
     */
    public static void init(Context context) {
    }

    public static void saveFooterMenuMap(PinchFaceCacheBean cacheBean) {
        // Replaces the whole stored cache; nothing is merged. Gson writes a null bean as "null".
        SSPreference.getInstance().putString(SSPreference.PrefID.PINCH_FACE_CACHE, new Gson().toJson(cacheBean));
    }

    public static void saveMenuTabMap(PinchFaceTabCacheBean tabCacheBean) {
        // Same rule for the tab cache, which is kept under its own key.
        SSPreference.getInstance().putString(SSPreference.PrefID.PINCH_FACE_TAB_CACHE, new Gson().toJson(tabCacheBean));
    }
}
