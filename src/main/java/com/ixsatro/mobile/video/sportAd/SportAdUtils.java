package com.ixsatro.mobile.video.sportAd;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests to the sports ad server and the tracking reports of the ads shown. Every request
 * carries the slot (label) and content, the user's member status, the carrier, the network, the
 * system and the app version (the codes of SportAdConfig).
 */
public class SportAdUtils {

    /**
     * Null until init runs. Until then the carrier and net parameters fall back to the "other"
     * codes, and report sends an empty user agent.
     */
    private static Context sContext;
    private static String sAppVersion = "";

    /**
     * Told whether the ad request came back; T is the entity the answer is parsed into (String
     * gets the raw answer).
     */
    public abstract static class ADCallBack<T> {
        public abstract void onGetADSuccess(T entity);

        public abstract void onGetADFailure(String error);
    }

    public static void init(Context context) {
        // The application context is kept so that this static field never holds an Activity.
        sContext = context.getApplicationContext();
        try {
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            // The version parameter is always a string. It is empty when the package lookup fails
            // or has no version name.
            sAppVersion = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            sAppVersion = "";
        }
    }

    /**
     * The app's user agent: the one the splash page read from its WebView, else the system
     * default.
     */
    public static String getAppUserAgent(Context context) {
        // Only the first call does any work. Once SystemUtil.USER_AGENT is filled, it is returned
        // as it is.
        if (!TextUtils.isEmpty(SystemUtil.USER_AGENT)) {
            return SystemUtil.USER_AGENT;
        }
        try {
            SystemUtil.USER_AGENT = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // A failed read is not cached, so the next call tries the system default again.
            return "";
        }
        return SystemUtil.USER_AGENT;
    }

    /**
     * Parameters of an ad request for slot label, content vid, category c and location l.
     */
    public static Map<String, String> generateParams(String label, String vid, String c, String l) {
        // The common parameters go in first, so a slot key with the same name would overwrite
        // them.
        Map<String, String> params = commonParams();
        params.put("label", label);
        params.put("vid", vid);
        params.put("c", c);
        params.put("l", l);
        return params;
    }

    public static Map<String, String> generateParams(String label, String vid, String c, String l, Map<String, String> extParams) {
        Map<String, String> params = generateParams(label, vid, c, l);
        if (extParams != null) {
            // Extra parameters go in last and win over any key of the same name, including the
            // common ones such as uid or version.
            params.putAll(extParams);
        }
        return params;
    }

    /**
     * Parameters of a request to the new ad interface: the slot id, the content, the ad type and
     * the position.
     */
    public static Map<String, String> generateNewParams(String slotId, String vid, String adType, String pos) {
        Map<String, String> params = commonParams();
        params.put("slot_id", slotId);
        params.put("vid", vid);
        params.put("type", adType);
        params.put("pos", pos);
        return params;
    }

    private static Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SSPreference.getInstance().getUserId());
        params.put("member", memberStatus());
        params.put("carrier", sContext == null ? SportAdConfig.CarrierConfig.STATUS_OTHER
                : new SIMCardInfo(sContext).getOperatorType());
        params.put("net", netType());
        params.put("os", SportAdConfig.OsConfig.OS_ANDROID);
        params.put("platform", SportAdConfig.PlatformConfig.PLATFORM_ANDROID);
        params.put("version", sAppVersion);
        return params;
    }

    private static String memberStatus() {
        // An empty user id counts as not logged in, whatever the member flag says.
        if (TextUtils.isEmpty(SSPreference.getInstance().getUserId())) {
            return SportAdConfig.MemberConfig.STATUS_NO_LOGIN;
        }
        return SSPreference.getInstance().isMemberUser()
                ? SportAdConfig.MemberConfig.STATUS_MEMBER : SportAdConfig.MemberConfig.STATUS_NO_MEMBER;
    }

    private static String netType() {
        if (sContext == null) {
            return SportAdConfig.NetTypeConfig.NETTYPE_OTHER;
        }
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return SportAdConfig.NetTypeConfig.NETTYPE_OTHER;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return SportAdConfig.NetTypeConfig.NETTYPE_WIFFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return SportAdConfig.NetTypeConfig.NETTYPE_MOBILE;
        }
        return SportAdConfig.NetTypeConfig.NETTYPE_OTHER;
    }

    /**
     * Requests the ads of the slot; the answer is parsed into the callback's type argument
     * (SportAdEntity when it can't be told).
     */
    @SuppressWarnings("unchecked")
    public static <T> void reqSportAd(Map<String, String> params, ADCallBack<T> callBack) {
        // Only the direct superclass is read. An anonymous new ADCallBack<X>() {} yields X. A raw
        // subclass, a type variable or a deeper subclass keeps SportAdEntity, which the callback
        // must then accept.
        Class<T> classType = (Class<T>) SportAdEntity.class;
        Type type = callBack.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // The cast is unchecked. T is taken on trust from the callback's declaration.
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                classType = (Class<T>) arg;
            }
        }
        reqSportAd(params, callBack, classType);
    }

    public static <T> void reqSportAd(Map<String, String> params, ADCallBack<T> callBack, Class<T> classType) {
        request(AppUrl.APP_GET_AD_URL, params, callBack, classType);
    }

    public static <T> void reqSportsAD(String label, String vid, String c, String l, ADCallBack<T> callBack, Class<T> classType) {
        reqSportAd(generateParams(label, vid, c, l), callBack, classType);
    }

    public static void reqSportAdNew(Map<String, String> params, ADCallBack<ADEntity> callBack) {
        request(AppUrl.APP_GET_AD_NEW_URL, params, callBack, ADEntity.class);
    }

    /**
     * The pause-snapshot ad of a video (ADRetData.snapshot).
     */
    public static void reqSnapShotAD(String videoId, ADCallBack<ADEntity> callBack) {
        reqSportAdNew(generateNewParams("snapshot", videoId, "", ""), callBack);
    }

    private static <T> void request(String url, Map<String, String> params, final ADCallBack<T> callBack, final Class<T> classType) {
        JSONObject query = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as "", and the others are trimmed, so " 12 " goes out as
                // "12".
                query.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().trim());
            }
        }
        HttpUtils.httpGet(url, query, new HttpUtils.RequestCallBack<T>() {
            @Override
            public Class getClassType() {
                return classType;
            }

            @Override
            public void onSuccess(T response) {
                // The callback may be null. The request is still sent and its answer is dropped.
                if (callBack != null) {
                    callBack.onGetADSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (callBack != null) {
                    callBack.onGetADFailure(error);
                }
            }
        });
    }

    /**
     * Sends each tracking url (impressions or clicks) once; the answers are not read.
     */
    public static void report(List<String> urls) {
        // A null list sends nothing. Null or empty entries are skipped one by one by
        // report(String).
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            report(url);
        }
    }

    public static void report(String url) {
        // Only urls starting with "http" are sent, which covers https. Anything else is dropped
        // without notice.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        HttpUtils.client.newCall(new okhttp3.Request.Builder().url(url)
                .header("User-Agent", sContext == null ? "" : getAppUserAgent(sContext)).build())
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, java.io.IOException e) {
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                        // The body is never read. Closing the response releases the connection
                        // back to the client.
                        response.close();
                    }
                });
    }

    /**
     * Reports a click of the app's own ads (buoys and pop-ups) to its tracking url.
     */
    public static void adSportReport(String url) {
        report(url);
    }
}
