package com.iqiyi.passportsdk.interflow.safe;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.ArrayMap;

import com.iqiyi.passportsdk.bean.UnderTakeInfo;
import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;

/**
 * Which other apps may ask this app for a login (package + signature digest), and what the login
 * page shows for each entry. Both lists come from the server's switches (stored by the switch
 * parser as JSON arrays) and from callers the server confirmed at run time.
 */
public class SignChecker {
    private static final String TAG = "SignChecker: ";
    static final String SP_NAME = "com.iqiyi.passportsdk.SharedPreferences";
    /** [{pkg, sign, name, icon, agenttype}] */
    static final String KEY_AUTH_LIST = "auth_list";
    /** [{rpage, block, type, title, url, dark_url, url_phone, ...}] */
    static final String KEY_UNDERTAKE_LIST = "undertake_list";
    static final String KEY_EXTRA_CALLERS = "psdk_extra_callers";

    public static final ArrayMap<String, CallerInfo> AUTHORIZED_CALLERS = new ArrayMap<>();
    private static final ArrayMap<String, UnderTakeInfo> UNDER_TAKES = new ArrayMap<>();
    private static volatile boolean sSkipCheckSign;
    private static boolean sCallersLoaded;

    public static boolean isSkipCheckSign() {
        return sSkipCheckSign;
    }

    /** Debug builds may skip the check of callers' signatures. */
    public static void setSkipCheckSign(boolean skip) {
        sSkipCheckSign = skip;
    }

    public static synchronized Map<String, CallerInfo> getAuthLists() {
        if (!sCallersLoaded) {
            loadAuthorizedCallers();
        }
        return AUTHORIZED_CALLERS;
    }

    public static synchronized Map<String, UnderTakeInfo> getUnderTakeLists() {
        if (UNDER_TAKES.isEmpty()) {
            loadUnderTakes();
        }
        return UNDER_TAKES;
    }

    public static CallerInfo getCallerInfo(String pkgName) {
        return getAuthLists().get(pkgName);
    }

    /** Reads the allowed callers: the server's list and those confirmed at run time. */
    public static synchronized void loadAuthorizedCallers() {
        String authList = PBSP.getValue(KEY_AUTH_LIST, "", SP_NAME);
        String extraCallers = PBSP.getValue(KEY_EXTRA_CALLERS, "", SP_NAME);
        readCallers(authList);
        readCallers(extraCallers);
        sCallersLoaded = !PBUtils.isEmpty(authList) || !PBUtils.isEmpty(extraCallers);
    }

    /** Allows a caller (confirmed by the server); {@code persist} keeps it for later starts. */
    public static synchronized void addAuthorizedCaller(String pkgName, String sign, boolean persist) {
        if (PBUtils.isEmpty(pkgName) || PBUtils.isEmpty(sign)) {
            return;
        }
        CallerInfo info = new CallerInfo();
        info.pkgName = pkgName;
        info.sign = sign;
        AUTHORIZED_CALLERS.put(pkgName, info);
        if (!persist) {
            return;
        }
        try {
            String text = PBSP.getValue(KEY_EXTRA_CALLERS, "", SP_NAME);
            JSONArray array = PBUtils.isEmpty(text) ? new JSONArray() : new JSONArray(text);
            array.put(new JSONObject().put("pkg", pkgName).put("sign", sign));
            PBSP.saveKeyValue(KEY_EXTRA_CALLERS, array.toString(), SP_NAME);
        } catch (JSONException e) {
            PBLog.d(TAG, "save caller failed: " + e);
        }
    }

    public static boolean checkCallerPackageSign(Context context, String pkgName) {
        return QYSignChecker.checkCallerPackageSign(context, pkgName);
    }

    /** The caller is in the allowed list with its signature. */
    public static boolean checkoutCallerListAndWhite(Context context, String pkgName) {
        if (isSkipCheckSign()) {
            return true;
        }
        CallerInfo info = getAuthLists().get(pkgName);
        if (info == null) {
            return false;
        }
        String sign = getPackageSign(context, pkgName);
        return !PBUtils.isEmpty(sign) && sign.equalsIgnoreCase(info.sign);
    }

    /** MD5 of the package's first signing certificate, lower-case hex; "" when unknown. */
    public static String getPackageSign(Context context, String pkgName) {
        if (context == null || PBUtils.isEmpty(pkgName)) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return md5Hex(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    static String md5Hex(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static void readCallers(String text) {
        if (PBUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null || PBUtils.isEmpty(o.optString("pkg"))) {
                    continue;
                }
                CallerInfo info = new CallerInfo();
                info.pkgName = o.optString("pkg");
                info.sign = o.optString("sign");
                info.appName = o.optString("name");
                info.icon = o.optString("icon");
                info.agentType = o.optString("agenttype");
                AUTHORIZED_CALLERS.put(info.pkgName, info);
            }
        } catch (JSONException e) {
            PBLog.d(TAG, "bad caller list: " + e);
        }
    }

    private static void loadUnderTakes() {
        String text = PBSP.getValue(KEY_UNDERTAKE_LIST, "", SP_NAME);
        if (PBUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                UnderTakeInfo info = new UnderTakeInfo();
                info.type = o.optInt("type");
                info.title = o.optString("title");
                info.url = o.optString("url");
                info.dark_url = o.optString("dark_url");
                info.urlPhone = o.optString("url_phone");
                info.urlPhoneDark = o.optString("url_phone_dark");
                info.urlQuick = o.optString("url_quick");
                info.urlQuickDark = o.optString("url_quick_dark");
                info.userScope = o.optString("user_scope");
                UNDER_TAKES.put(o.optString("rpage") + o.optString("block"), info);
            }
        } catch (JSONException e) {
            PBLog.d(TAG, "bad undertake list: " + e);
        }
    }
}
