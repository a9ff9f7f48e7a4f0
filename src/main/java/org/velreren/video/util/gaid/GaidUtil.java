/*
 * Resolves the device's advertising ID from an in-memory value first, then from the value saved
 * through PrefUtil, and only then from Play services. On the main thread, getGaid hands the lookup
 * to a pooled executor and returns an empty string; on any other thread, the synchronized
 * getGaidSync runs inline. A non-empty result is kept in sGaid and saved, so later calls skip any
 * lookup.
 */
package org.velreren.video.util.gaid;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.velreren.baselib.privacy.PrivacyApi;

import java.lang.reflect.Method;

import org.velreren.video.util.ExecutorUtil;
import org.velreren.video.v2.util.PrefUtil;

public class GaidUtil
{
    private static final String GMS_PKG_NAME = "com.google.android.gms";
    /**
     * Cleared when the reflective lookup throws; from then on getGaidSync calls getGaidByService
     * directly.
     */
    private static boolean sGmsExist = true;
    private static String sGaid;

    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(sGaid)) {
            return sGaid;
        }
        String gaid = PrefUtil.getGaid(context);
        if (!TextUtils.isEmpty(gaid)) {
            sGaid = gaid;
            return gaid;
        }

        // Avoid blocking the main thread: fetch in the background and return empty for now
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorUtil.getFixedExecutors().submit(new Runnable() {
                @Override public void run() {
                    getGaidSync(context);
                }
            });
            // The caller gets "" even if the background lookup then succeeds, and sees the ID only
            // on a later call.
            return "";
        }

        return getGaidSync(context);
    }

    /**
     * Synchronized so that background lookups run one at a time; the repeated sGaid check lets a
     * waiting caller reuse the ID the previous holder just found.
     */
    private static synchronized String getGaidSync(Context context) {
        if (!TextUtils.isEmpty(sGaid)) {
            return sGaid;
        }

        if (!isGmsInstalled(context)) {
            return "";
        }

        String gaid;
        if (sGmsExist) {
            gaid = getGaidBySDK(context);
        } else {
            gaid = getGaidByService(context);
        }

        // Only non-empty IDs are saved, so an empty result lets the next call try again.
        if (!TextUtils.isEmpty(gaid)) {
            PrefUtil.saveGaid(context, gaid);
        }

        return gaid;
    }

    private static String getGaidBySDK(Context context) {
        String gaid = "";
        try {
            // Loaded by name so that a missing ads library ends in the catch below instead of
            // failing to link.
            Class<?> clz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method method = clz.getDeclaredMethod("getAdvertisingIdInfo", Context.class);
            method.setAccessible(true);
            Object adInfo = method.invoke(null, context);
            if (adInfo != null) {
                method = adInfo.getClass().getDeclaredMethod("getId");
                method.setAccessible(true);
                gaid = (String) method.invoke(adInfo);
            }

            if (!TextUtils.isEmpty(gaid)) {
                sGaid = gaid;
            }

            return gaid != null ? gaid : "";

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            sGmsExist = false;

        } catch (Throwable e) {
            e.printStackTrace();
            sGmsExist = false;
        }

        // Reached only after an exception; the lookup is retried through the in-package client.
        return getGaidByService(context);
    }

    private static String getGaidByService(Context context) {
        String gaid = "";
        try {
            AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null) {
                gaid = adInfo.getId();
            }

            if (!TextUtils.isEmpty(gaid)) {
                sGaid = gaid;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return gaid != null ? gaid : "";
    }

    private static boolean isGmsInstalled(Context context) {
        return PrivacyApi.getPhPkgInfo(context, GMS_PKG_NAME, 0) != null;
    }

}
