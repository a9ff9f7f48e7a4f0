/*
 * Works out where an external launch came from and what it asked for. The Intent and String
 * overloads of getThirdPartLaunchSource hand off to the Uri overload, which reads ftype, subtype,
 * link_id, _psc and fv from links under the app scheme. getLaunchReferrer takes the referrer from
 * the link's "referrer" parameter, or else from the platform referrer, and trims URL-like values
 * to scheme, authority and path. saveInitType keeps the first and the latest launch type in static
 * fields, whose getters return -1 or "" until it is called. The remaining helpers read a
 * back-navigation target ("to") and a "cupid_init_sub_type" parameter.
 */
package org.velreren.context.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.UriUtils;

import java.lang.reflect.Field;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

public class DeepLinkUtil {

    private static final String TAG = "DeepLinkUtil";

    /**
     * Prefix that a Uri's whole string must start with before its query parameters are read; the
     * check is a plain startsWith on the full string.
     */
    private static final String IQIYI_SCHEMA = "iqiyi://mobile";
    /**
     * Default ftype for matching links that carry none, and the fixed ftype for http iqiyi.com
     * links in the Activity overload.
     */
    public static final String THIRD_PART_FTYPE = "27";
    public static final String SUB_TYPE_OTHER_PULL = "other_pullup";

    /**
     * @Deprecated
     * @return {ftype, subtype, ""} for iqiyi.com http links, otherwise the result of the Intent variant
     * */
    @Deprecated
    public static String[] getThirdPartLaunchSource(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null && intent.getData() != null) {
            String ftype = "", subType = "";
            Uri data = intent.getData();
            String scheme = data.getScheme();
            String host = data.getHost();
            // Both http and https pass the startsWith check, and the host test is a substring
            // match.
            if (scheme != null && scheme.startsWith("http") && host != null && host.contains("iqiyi.com")) {
                //ftype: 外接链接 27; subtype: 外接GOOGLE渠道 191, 其他渠道 437
                ftype = THIRD_PART_FTYPE;
                Uri uri = null;
                try {
                    uri = ActivityCompat.getReferrer(activity);
                } catch (Exception e) {
                    ExceptionUtils.printStackTrace(e);
                }
                subType = uri == null || !uri.toString().contains("google") ? "437" : "191";
                // This branch returns three elements, while every other path except the
                // empty-intent case returns five.
                return new String[] {ftype, subType, ""};
            }
            else {
                // Links with another scheme or host go to the Intent overload, so the caller gets
                // a five-element array.
                return getThirdPartLaunchSource(intent);
            }
        }
        return new String[] {"", "" , ""};
    }

    /**
     * 读取外部渠道参数. 具体参数如下
     * @return {ftype, subtype, link_id, _psc, fv} array
     */
    public static String[] getThirdPartLaunchSource(Intent intent) {
        if (intent == null) {
            return new String[] {"", "", "", "", ""};
        }

        return getThirdPartLaunchSource(intent.getData());
    }

    /**
     * 读取外部渠道参数. 具体参数如下
     *
     * @return {ftype, subtype, link_id, _psc, fv} array
     */
    public static String[] getThirdPartLaunchSource(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return new String[] {"", "", "", "", ""};
        }

        return getThirdPartLaunchSource(Uri.parse(scheme));
    }

    // iqiyi://mobile?&ftype=25&subtype=taobao&_psc=abcd&link_id=abcd&fv=xxx
    public static String[] getThirdPartLaunchSource(Uri data) {
        if (data == null) {
            return new String[] {"", "", "", "", ""};
        }

        String uri = data.toString();
        String ftype = "",subType = "",linkId = "",psc = "",fv = "";
        // For any Uri without the prefix, all five entries stay "", ftype included.
        if (!TextUtils.isEmpty(uri) && uri.startsWith(IQIYI_SCHEMA)) {
            ftype = data.getQueryParameter("ftype");
            subType = data.getQueryParameter("subtype");
            linkId = data.getQueryParameter("link_id");
            psc = data.getQueryParameter("_psc");
            fv = data.getQueryParameter("fv");
            DebugLog.v(TAG, "data=", data, ", ftype=", ftype, ", subtype=", subType,
                    ", _psc=", psc, ",fv=", fv);

            if (TextUtils.isEmpty(ftype)) {
                ftype = THIRD_PART_FTYPE;
            }
            if (subType == null) {
                subType = "";
            }
            if (linkId == null) {
                linkId = "";
            }
            if (psc == null) {
                psc = "";
            }
            if (fv == null) {
                fv = "";
            }
        }
        return new String[] {ftype, subType, linkId, psc, fv};
    }

    /**
     * 获得外部渠道
     */
    public static String getLaunchReferrer(Activity activity) {
        String referrer = null;
        Intent intent = activity.getIntent();
        if (intent != null && intent.getData() != null) {
            //当前activity如果是动态的情况下可能需要在拦截页，需要手动获取referrer
            Uri data = intent.getData();
            // An explicit "referrer" query parameter takes precedence over the platform referrer.
            referrer = data.getQueryParameter("referrer");
            if (!TextUtils.isEmpty(referrer)) {
                DebugLog.v(TAG, "activity referrer from intent data=", referrer);
                return reBuildReferrer(referrer);
            }
        }

        Uri uri = null;
        try {
            // Failures here are printed and leave uri null, which produces an empty result.
            uri = ActivityCompat.getReferrer(activity);
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }

        //独立activity
        String ex_uri = uri != null ? uri.toString() : "";
        DebugLog.v(TAG, "activity referrer from intent extra=", ex_uri);
        return reBuildReferrer(ex_uri);
    }

    private static String reBuildReferrer (String referrer) {
        if (TextUtils.isEmpty(referrer)) {
            return "";
        }
        if (referrer.contains("://")) {
            try {
                Uri uri = Uri.parse(referrer);
                Uri.Builder builder = new Uri.Builder()
                        .scheme(uri.getScheme())
                        .authority(uri.getAuthority());
                if (uri.getPath() != null) {
                    builder.path(uri.getPath());
                }
                String referer = builder.build().toString();
                DebugLog.v(TAG, "build refer=", referrer, ", new refer=", referer);
                referrer = referer;
            } catch (ParseException e) {
                //ignore
            }
        }
        return referrer;
    }


    /**
     * 获取应用 referrer
     */
    public static String getAppReferrer(Activity activity) {
        String referrer = "";
        // Below Lollipop the result is always "".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Reads the Activity's private referrer field by reflection. If the field is
                // missing or access is refused, the exception is printed and the method returns
                // "".
                Field referrerField = Activity.class.getDeclaredField("mReferrer");
                referrerField.setAccessible(true);
                referrer = (String) referrerField.get(activity);
                if(!TextUtils.isEmpty(referrer)) {
                    referrer = new Uri.Builder().scheme("android-app").authority(referrer).build().toString();
                } else if(referrer == null) {
                    return "";
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return referrer;
    }

    /**
     * -1 and "" mean nothing has been saved yet. The sInit pair keeps the first saved values, and
     * the sLatest pair is overwritten on every call.
     */
    private static int sInitType = -1;
    private static int sLatestInitType = -1;
    private static String sInitSubType = "";
    private static String sLatestInitSubType = "";

    /**
     * 保存外部启动源.
     * @param type .
     * @param subType .
     */
    public static void saveInitType(int type, String subType) {
        sLatestInitType = type;
        sLatestInitSubType = subType;
        // Only the first call fills the sInit pair. If that call passes type -1, the next call is
        // treated as the first again.
        if (sInitType == -1) {
            sInitType = type;
            sInitSubType = subType;
        }
    }

    public static int getInitType() {
        return sInitType;
    }

    public static int getInitTypeLatest() {
        return sLatestInitType;
    }

    public static String getInitSubType() {
        return sInitSubType;
    }

    public static String getSubTypeLatest() {
        return sLatestInitSubType;
    }


    /**
     * Deeplink 根据URI的 to 参数回退 兼容 intent
     *
     * @return String 返回值为空或者非法值 进行第一个activity回退
     */
    public static String initBackPageToValue(Intent intent) {
        // The "to" query parameter of the data Uri is checked first, then the "to" string extra.
        // An exception in either lookup is printed and the next source is tried.
        String to = "";
        if (intent != null) {
            //Uri对象
            try {
                Uri uri = intent.getData();
                to = "";
                if (uri != null) {
                    to = uri.getQueryParameter("to");
                }
                if (!StringUtils.isEmpty(to)) {
                    return to;
                }
            } catch (Exception ex) {
                ExceptionUtils.printStackTrace(ex);
            }

            //intent扩展的内容
            try {
                to = intent.getStringExtra("to");
                if (!StringUtils.isEmpty(to)) {
                    return to;
                }
            } catch (Exception ex) {
                ExceptionUtils.printStackTrace(ex);
            }
        }

        //返回结果
        return StringUtils.isEmpty(to) ? "" : to;
    }

    /**
     * 获取分发定义cupid_init_sub_type
     */
    public static String getThirdPartLaunchCupid(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return "";
        }
        String cupidInitSubType = UriUtils.getQueryParameterSafe(intent.getData(), "cupid_init_sub_type");
        // An empty or missing value is logged and returned as "", never null.
        if (TextUtils.isEmpty(cupidInitSubType)) {
            DebugLog.v("DeepLinkUtil", "cupid_init_sub_type is null");
            return "";
        }
        return cupidInitSubType;
    }
}
