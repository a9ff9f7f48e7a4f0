/*
 * Shared helpers for the fingerprint code: expiry checks, MD5 hex digests, tolerant integer
 * parsing, day offsets, IP formatting and tests for null-like strings. reportError builds a JSON
 * error record with app, device and DNS details. It appends that record through writeToFile to a
 * log under the app's external files directory.
 */
package device.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.velreren.security.fingerprint.utils.SensitiveApi;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class FpUtils {
    public final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * With expire set, it is read as seconds counted from localExpireTag plus localNow, and a
     * clock earlier than localExpireTag counts as expired. For example, localExpireTag 1000,
     * expire "60" and localNow 0 expire once now exceeds 61000. Otherwise expireTag is read as an
     * absolute time in milliseconds. An unparseable number becomes 0, and with neither value set
     * the result is true.
     */
    public static boolean isExpired(String expire, String expireTag, long localExpireTag, long localNow) {

        //优先使用时间戳计算
        if (!TextUtils.isEmpty(expire)) {
            long now = System.currentTimeMillis();
            if (now < localExpireTag) {
                return true;
            }
            long expireTime = 0;
            try {
                if (expire != null && !StringUtil.isBlank(expire))
                    expireTime = Long.parseLong(expire) * 1000;
            } catch (NumberFormatException e) {
                expireTime = 0;
            }
            return now > localExpireTag + expireTime + localNow;
        } else if (!TextUtils.isEmpty(expireTag)) {
            long now = System.currentTimeMillis();
            long expireTime = 0;
            try {
                if (expireTag != null && !StringUtil.isBlank(expireTag))
                    expireTime = Long.parseLong(expireTag);
            } catch (NumberFormatException e) {
                expireTime = 0;
            }
            return now > expireTime;
        } else {
            return true;
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 uppercase hex
     * characters, or an empty string if MD5 is unavailable.
     */
    public static String md5Hex(String content) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(content.getBytes());
            byte[] bytes = md5.digest();
            char[] resultCharArray = new char[bytes.length * 2];
            int index = 0;
            for (byte b : bytes) {
                // The mask after the unsigned shift drops the sign bits of the widened byte, so
                // 0xAB (-85) yields "A" then "B".
                resultCharArray[index++] = HEX_DIGITS[b >>> 4 & 0xf];
                resultCharArray[index++] = HEX_DIGITS[b & 0xf];
            }
            return new String(resultCharArray);
        } catch (NoSuchAlgorithmException e) {
            FpDebugLog.log("FingerPrintUtils--->", e);
            return "";
        }
    }

    /**
     * Returns 0 for blank, non-numeric or out-of-int-range input, so a real 0 cannot be told apart
     * from a parse failure.
     */
    public static int parseIntSafe(String str) {
        if (!StringUtil.isBlank(str)) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                //do nothing
            }
        }
        return 0;
    }

    public static void reportError(Context context, String sign_failed, int errorCode, String msg) {

        String dfp_failed = "";
        String s_e_tag = "";
        String s_e_d = msg;

        // Codes 1 to 3 are reported as 1, codes 0, 4 and 5 as 0, and any other code as -1 with an
        // empty tag; code 4 replaces the message with a fixed text.
        switch (errorCode) {

            case 0:
                s_e_tag = "sign_failed";
                errorCode = 0;
                s_e_d = msg;
                break;

            case 1:
                s_e_tag = "get_bt_mac_failed";
                errorCode = 1;
                s_e_d = msg;
                break;

            case 2:
                s_e_tag = "get_mac_failed";
                errorCode = 1;
                s_e_d = msg;
                break;

            case 3:
                s_e_tag = "save2storage_failed";
                errorCode = 1;
                s_e_d = msg;
                break;

            case 4:
                s_e_tag = "crash";
                errorCode = 0;
                s_e_d = "call stack";
                break;

            case 5:
                s_e_tag = "envifo_failed";
                errorCode = 0;
                s_e_d = msg;
                break;

            default:
                errorCode = -1;
                break;
        }
        JSONObject data = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            data.put("sdk", "dfp");
            data.put("s_v", "6.0");
            data.put("sys", "ANDROID");
            data.put("s_aid", context.getPackageName());
            PackageInfo packageInfo = SensitiveApi.getPhPkgInfo(context, context.getPackageName());
            data.put("s_av", packageInfo == null ? "" : packageInfo.versionName);
            data.put("s_d", null);
            data.put("s_e", errorCode);
            data.put("s_et", s_e_tag);
            data.put("s_ed", s_e_d);
            data.put("ua_model", Build.MODEL);
            data.put("sys_v", Build.VERSION.SDK_INT);

            //add dns msg

            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // DNS addresses come from the current DHCP info and are formatted low byte first by
            // intToIp.
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

            String[] s_dns = {intToIp(dhcpInfo.dns1), intToIp(dhcpInfo.dns2)};

            data.put("s_dns", Arrays.toString(s_dns));

            object.put("time", System.currentTimeMillis());
            object.put("data", data);
            dfp_failed = String.valueOf(object);
        } catch (JSONException e) {
            FpDebugLog.log("FingerPrintUtils--->", "save date to json exception :", e.getMessage());
        }

        // If building the JSON fails, the record stays empty and an empty line is still appended.
        writeToFile(context, context.getExternalFilesDir(null) + File.separator + "finger",
                "dfp_error.log", dfp_failed, true);
        FpDebugLog.log("FingerPrintUtils--->", "[errorMsg]:", dfp_failed);
    }

    /**
     * Adds the days to the current local time with calendar rollover and returns epoch
     * milliseconds; negative days give a past time.
     */
    public static long getTimeAfterDays(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTimeInMillis();
    }

    public static String getAppVersion(Context context) {
        String version = "";
        PackageInfo pi = SensitiveApi.getPhPkgInfo(context, context.getPackageName());
        if (pi != null) {
            version = pi.versionName;
        }
        return version;
    }

    public static void doNothing() {

    }

    /**
     * Opens the file in append or overwrite mode per the flag and writes the content followed by a
     * line separator; failures are logged, not thrown.
     */
    public static void writeToFile(Context context, String dir, String filename, String content,
                                   boolean append) {

        File parentFile = new File(dir);
        if (!parentFile.exists()) {
            // mkdir creates only the last path segment, so if its parent is missing, nothing is
            // written.
            boolean mkdir = parentFile.mkdir();
            if (!mkdir) {
                FpDebugLog.log("FingerPrintUtils--->", "Create file parent failed!");
                return;
            }
        }

        FileWriter writer = null;
        BufferedWriter out = null;
        try {
            // 打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件
            File file = new File(dir, filename);
            if (!file.exists()) {
                boolean newFile = file.createNewFile();
                if (!newFile) {
                    FpDebugLog.log("FingerPrintUtils--->", "Create file failed!");
                    return;
                }
            }
            writer = new FileWriter(file, append);
            out = new BufferedWriter(writer);
            out.write(content);
            out.newLine();
            out.flush();
        } catch (IOException e) {
            FpDebugLog.log("FingerPrintUtils--->", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                FpDebugLog.log("FingerPrintUtils--->", e);
            }
        }
    }

    /**
     * True for null, for empty, or for "null" in any letter case, such as "NULL"; whitespace-only
     * or padded text like " null" returns false.
     */
    public static boolean isNullOrEmptyOrNull(String target) {
        return target == null ||
                "".equals(target) ||
                "null".equals(target) ||
                (target.length() == 4 && target.toLowerCase().equals("null"));
    }

    public static String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Only null-like values fail, so a string of spaces counts as not blank.
     */
    public static boolean isNotBlank(String value) {
        return !isNullOrEmptyOrNull(value);
    }
}
