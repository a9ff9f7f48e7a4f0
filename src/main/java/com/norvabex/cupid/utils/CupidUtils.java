/*
 * Static helpers for string encoding, package lookups and device status that reaches native code
 * through CupidJni.jniSetSdkStatus. initSdkStatus inspects a status string: a locale match queues
 * an AAID send, and privacy=1 sets mPrivacy and calls initHarmony. initHarmony queues one
 * device-status JSON with OS type, HarmonyOS version and pure mode, package presence and two app
 * version codes. Background work, including the splash data save, goes through one single-thread
 * executor, so tasks run one at a time in submission order. mSetPrivacyToSdk stops the device
 * status from being sent again after a success.
 */
package com.norvabex.cupid.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.CupidJni;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CupidUtils {
  private static final String BAIDU_BOX = "com.baidu.searchbox";
  private static String LOG_TAG = "[CUPID]015";

  /**
   * Example: "a" encodes to "YQ==" and becomes "YQ"; + and / are swapped for - and _, and padding
   * is dropped. Null or empty input gives "".
   */
  public static String base64EncodeUrlSafe(String str) {
    if (TextUtils.isEmpty(str)) {
      return "";
    }

    String encodedStr = CupidUtils.base64Encode(str);

    encodedStr = encodedStr.replace("+", "-");
    encodedStr = encodedStr.replace("/", "_");
    encodedStr = encodedStr.replace("=", "");
    return encodedStr;
  }

  public static String base64Encode(String str) {
    if (TextUtils.isEmpty(str)) {
      return "";
    }
    byte[] encodedStr;
    // getBytes uses the platform default charset, and NO_WRAP keeps the output on one line.
    encodedStr = Base64.encode(str.getBytes(), Base64.NO_WRAP);
    return new String(encodedStr);
  }

  public static boolean isValidStr(String str) {
    return null != str && !str.equals("");
  }

  public static boolean isAppInstalled(Context context, String packageName) {
    if (null == context || !CupidUtils.isValidStr(packageName)) {
      return false;
    }
    try {
      // getPackageInfo throws when the package is absent, and that path returns false.
      PackageInfo packageInfo = context.getPackageManager()
              .getPackageInfo(packageName, 0);
      return packageInfo != null;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * 判断系统是否鸿蒙操作系统
   *
   * @return true为鸿蒙系统
   */
  private static boolean isHarmonyOs(Context context) {
    // The checks run in order and stop at the first true. Each one catches its own failures and
    // reports false.
    return isHarmonyOSByOsBrand() || isHarmonyOSByFaManager(context) ||
            isHarmonyOsBySystemCapability();
  }

  /**
   * 通过判断是否存在OSBrand方法判断是否是鸿蒙系统
   *
   * @return true为鸿蒙系统
   */
  private static boolean isHarmonyOSByOsBrand() {
    try {
      final Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
      final Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
      // Only the exact string "harmony" counts; any reflection failure is logged and gives false.
      return "harmony".equals(osBrand);
    } catch (final ClassNotFoundException e) {
      Log.w(LOG_TAG, "isHarmonyOSByOsBrand ClassNotFoundException:" + e);
    } catch (final NoSuchMethodException e) {
      Log.w(LOG_TAG, "isHarmonyOSByOsBrand NoSuchMethodException:" + e);
    } catch (final Exception e) {
      Log.w(LOG_TAG, "isHarmonyOSByOsBrand Exception:" + e);
    }
    return false;
  }

  /**
   * 通过判断是否安装 com.huawei.ohos.famanager 判断是否是鸿蒙系统
   *
   * @return true为鸿蒙系统
   */
  private static boolean isHarmonyOSByFaManager(Context context) {
    try {
      return isAppInstalled(context, "com.huawei.ohos.famanager");
    } catch (Throwable e) {
      Log.w(LOG_TAG, "isHarmonyOSByFaManager:" + e);
    }
    return false;
  }

  /**
   * 通过判断是否获取鸿蒙系统能力判断是否是鸿蒙系统。
   *
   * @return true为鸿蒙系统
   */
  private static boolean isHarmonyOsBySystemCapability() {
    try {
      // Class.forName never returns null, so finding the class is enough for true; if the class is
      // absent it throws, and the result is false.
      Class<?> Class_SystemCapability = Class.forName("ohos.utils.system.SystemCapability");
      if (Class_SystemCapability != null) {
        return true;
      }
    } catch (Throwable e) {
      Log.w(LOG_TAG, "isHarmonyOsBySystemCapability throwable:" + e);
    }
    return false;
  }

  /**
   * 鸿蒙OS版本
   *
   * @return 非鸿蒙系统为"-1"; 读取失败为空串; 否则为版本号
   */
  private static String getHarmonyOSVersion(String osType) {
    // "5" is the osType initHarmony sets when isHarmonyOs is true. Other types give "-1", a
    // reflection failure gives "", and otherwise the property value is returned.
    if (!"5".equals(osType)) return "-1";
    try {
      Class<?> mClass = Class.forName("android.os.SystemProperties");
      return (String) mClass.getMethod("get",
              new Class<?>[]{String.class})
              .invoke(mClass, "hw_sc.build.platform.version");
    } catch (Exception e) {
      Log.w(LOG_TAG, "Set harmony os version occured exception: " + e.toString());
    }
    return "";
  }

  /**
   * @param context 上下文
   * @return 返回 pure_mode_state 的值，非鸿蒙系统或读取失败时为-1
   */
  private static int getHarmonyPureMode(Context context, String osType) {
    try {
      if (context != null && "5".equals(osType)) {
        // -1 is the default when the setting is unset, which matches the non-HarmonyOS result.
        return Settings.Secure.getInt(context.getContentResolver(),
                "pure_mode_state", -1);
      }
    } catch (RuntimeException e) {
      Log.w(LOG_TAG, "Set harmony pure mode occured exception: " + e.toString());
    }
    return -1;
  }

  /**
   * mPrivacy records that privacy=1 was seen, and mSetPrivacyToSdk turns true once device status
   * reaches native. Both are read on the calling thread and on the executor thread.
   */
  private static boolean mSetPrivacyToSdk = false;
  private static boolean mPrivacy = false;

  public static void initSdkStatus(String info) {
    Log.d(LOG_TAG, "CupidUtils.initSdkStatus():" + info);
    // Matches any info containing "locale" followed later by "tw_". The AAID fetch then runs on
    // the executor, and the AAID is sent only if non-empty.
    if (Pattern.matches(".*locale.*tw_.*", info)) {
      singleThreadExecutor.submit(() -> {
        String aaid = DeviceInfo.getAAID(Cupid.sContext_);
        if (aaid.length() != 0) {
          CupidJni.jniSetSdkStatus(aaid);
        }
      });
    }
    // The contains check skips JSON parsing when privacy is absent or status was already sent.
    // Only privacy exactly 1 triggers initHarmony, and a parse failure is printed and ignored.
    if (!mSetPrivacyToSdk && info.contains("privacy")) {
      try {
        JSONObject infoObj = new JSONObject(info);
        int privacy = infoObj.optInt("privacy");
        if (privacy == 1) {
          mPrivacy = true;
          initHarmony();
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    Log.d(LOG_TAG, "CupidUtils.initSdkStatus(): end");
  }

  public static void initHarmony() {
    singleThreadExecutor.submit(() -> {
      // Re-checked inside the task, so a second queued call after a successful send does nothing.
      if (mPrivacy && !mSetPrivacyToSdk) {
        JSONObject deviceStatus = null;
        try {
          deviceStatus = new JSONObject();
          String osType = CupidUtils.isHarmonyOs(Cupid.sContext_) ? "5" : "2";
          deviceStatus.put("os_type", osType);
          deviceStatus.put("harmony_version", getHarmonyOSVersion(osType));
          deviceStatus.put("harmony_pure_mode", getHarmonyPureMode(Cupid.sContext_, osType));
          deviceStatus.put("baidu_box_installed",
                  DeviceInfo.isAppInstalled(Cupid.sContext_, BAIDU_BOX) ? "1" : "");
          deviceStatus.put("ag_version", getAgVersionCode());
          deviceStatus.put("hms_version", getHmsVersionCode());

          CupidJni.jniSetSdkStatus(deviceStatus.toString());

          // Set only after the native call. A JSONException leaves it false, so a later call can
          // retry.
          mSetPrivacyToSdk = true;
        } catch (JSONException e) {
          mSetPrivacyToSdk = false;
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * One thread named cupid_java_utils runs every queued task in turn, so the AAID send, the device
   * status send and the splash save never overlap.
   */
  private static final ExecutorService singleThreadExecutor = Executors
          .newSingleThreadExecutor((runnable) -> new Thread(runnable, "cupid_java_utils"));

  public static String convertCStringToJniSafeString(byte[] origin) {
    String retStr;
    try {
      // Decodes the native bytes as UTF-8; any failure, including null input, yields an empty
      // string.
      retStr = new String(origin, "UTF-8");
    } catch (Throwable e) {
      retStr = "";
      Log.e("[CUPID]", "convertCStringToJniSafeString Couldn't convert the jbyteArray to jstring.", e);
    }

    return retStr;

  }

  /**
   * Example: {a3:"x y"} with "_" and "|" gives "a3_x+y". Values are URL-encoded and keys are not,
   * the line separator goes only between pairs, and key order follows the JSONObject's iteration.
   */
  public static String JsonMapToString(JSONObject jsonObject, String keyValueSep, String lineSep) {
    if (jsonObject == null) return "";
    StringBuilder sb = new StringBuilder();
    try {
      Iterator<String> iterator = jsonObject.keys();
      while (iterator.hasNext()) {
        String key = iterator.next();
        sb.append(key).append(keyValueSep).append(URLEncoder.encode(jsonObject.optString(key),"UTF-8"));
        if (iterator.hasNext()) sb.append(lineSep);
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return "";
    }
    return sb.toString();
  }

  /**
   * Cached after the first lookup; a missing package caches "", so it isn't queried again. The
   * lazy fill isn't synchronized, so concurrent first calls may each query.
   */
  private static String hmsVersion,agVersion;

  public static String getHmsVersionCode() {
    if (hmsVersion == null) {
      hmsVersion = directGetHmsVersionCode();
    }
    return hmsVersion;
  }

  public static String getAgVersionCode() {
    if (agVersion == null) {
      agVersion = directGetAgVersionCode();
    }
    return agVersion;
  }

  public static String directGetAgVersionCode() {
    String versionCode = getVersionCode(Cupid.sContext_,"com.huawei.appmarket");
    if (versionCode == null) versionCode = "";
    return versionCode;
  }

  public static String directGetHmsVersionCode() {
    String versionCode = getVersionCode(Cupid.sContext_,"com.huawei.hwid");
    if (versionCode == null) versionCode = "";
    return versionCode;
  }

  public static String getVersionCode(Context mContext, String packageName) {
    try {
      PackageInfo packInfo = getSingleSysPackageInfo(mContext, packageName);
      // versionCode is returned as a decimal string, or null if no package info was read.
      return packInfo != null ? String.valueOf(packInfo.versionCode) : null;
    } catch (Exception e) {
      Log.e("[CUPID]", "getVersionCode error", e);
    }
    return null;
  }

  /**
   * 获取指定包名的PackageInfo
   *
   * @param mContext    上下文.
   * @param packageName 包名.
   * @return 系统反馈的包信息，获取不到时为null.
   */
  public static PackageInfo getSingleSysPackageInfo(Context mContext, String packageName) {
    // An empty package name, null context, null PackageManager or a failed lookup all give null.
    if (TextUtils.isEmpty(packageName)) return null;
    PackageInfo pi = null;
    if (null != mContext) {
      try {
        PackageManager pm = mContext.getPackageManager();
        if (null != pm) {
          pi = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        }
      } catch (Exception e) {
        Log.e("[CUPID]", "getSingleSysPackageInfo error", e);
      }
    }
    return pi;
  }


  private static String sSplashData;


  public static void cacheSplashData(String splashData) {
    sSplashData = splashData;
  }

  public static void saveSplashData() {
    if (null != sSplashData) {
      // The task reads sSplashData when it runs, so a value cached after this call but before the
      // task executes is the one saved. With nothing cached, nothing is queued.
      singleThreadExecutor.submit(() -> Cupid.saveGlobalData(1, sSplashData));
    }
  }

}
