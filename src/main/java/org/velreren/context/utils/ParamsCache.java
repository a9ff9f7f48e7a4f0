/*
 * Lazily computes and caches device and app values in static fields. The values are the encoded
 * phone model, an encoded JSON holding the CPU clock, the MD5 of the IMEI, screen scale, screen
 * DPI and the package name. Each getter computes its value when the cached string is null or
 * empty, stores it, and returns it through checkNull, so callers receive "" instead of null.
 */
package org.velreren.context.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.baselib.security.MD5Algorithm;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.ui.ScreenTool;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

final class ParamsCache {

    private ParamsCache() {
    }

    private static String sDevUaEncoding;
    private static String sDevHwEncoding;
    private static String sIMEIMd5;
    private static String sScreenScale;
    private static String sScreenDpi;
    private static String sPkgName;

    static String getDevUaEncoding() {
        // The emptiness test means an empty result is not cached and is recomputed on the next
        // call.
        if (TextUtils.isEmpty(sDevUaEncoding)) {
            sDevUaEncoding = StringUtils.encoding(DeviceUtil.getMobileModel());
        }
        return checkNull(sDevUaEncoding);
    }

    static String getDevHwEncoding() {
        if (TextUtils.isEmpty(sDevHwEncoding)) {
            JSONObject json = new JSONObject();
            // If put throws, json stays empty and the encoded text of "{}" is cached instead.
            try {
                json.put("cpu", DevHdHelper.getCpuClock());
            } catch (JSONException e) {
                // ignored
            }
            sDevHwEncoding = StringUtils.encoding(json.toString());
        }
        return checkNull(sDevHwEncoding);
    }

    static String getIMEIMd5(Context context) {
        if (TextUtils.isEmpty(sIMEIMd5)) {
            // The hash is computed once per process from the first IMEI value returned, and later
            // calls reuse it.
            sIMEIMd5 = MD5Algorithm.md5(QyContext.getIMEI(context));
        }
        return checkNull(sIMEIMd5);
    }

    static String getScreenScale(Context context) {
        if (TextUtils.isEmpty(sScreenScale)) {
            // Scale and DPI are cached as their String.valueOf text, so they are never empty and
            // are computed only once.
            sScreenScale = String.valueOf(ScreenTool.getScreenScale(context));
        }
        return checkNull(sScreenScale);
    }

    static String getScreenDpi(Context context) {
        if (TextUtils.isEmpty(sScreenDpi)) {
            sScreenDpi = String.valueOf(ScreenTool.getScreenDpi(context));
        }
        return checkNull(sScreenDpi);
    }

    static String getPackageName(Context context) {
        if (TextUtils.isEmpty(sPkgName)) {
            sPkgName = context.getPackageName();
        }
        return checkNull(sPkgName);
    }

    /**
     * Every getter returns through this, so callers never have to handle null.
     */
    private static String checkNull(String orig) {
        return orig == null ? "" : orig;
    }
}
