/*
 * Routes player SDK log calls to BLog under the fixed "PLAYER" group, picking the BLog level by
 * tag prefix. For d, w and e, tags starting with PLAY_SDK_AD, PLAY_SDK or PLY_BIZ go out through
 * BLog.e whatever level was asked for. Other tags keep their level, except e, which maps to
 * BLog.i. The String overloads drop empty tags or messages, and the varargs d, w and e drop empty
 * tags or arguments. When the QoS-analysis flag is on and DebugLog is off, messages are also
 * mirrored to android.util.Log.
 */
package com.iqiyi.video.qyplayersdk.log;

import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.video.qyplayersdk.util.StringUtils;

import org.velreren.android.corejar.bizlog.BLog;
import org.velreren.android.corejar.debug.CircularLogBuffer;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * Wrapper for @link {DebugLog}, which encapsulates SDK log for debugging
 *
 */
public class PlayerSdkLog {
    private static final String PLAY_SDK = "PLAY_SDK";
    public static final String PLY_BIZ = "PLY_BIZ";
    /**
     * Begins with PLAY_SDK, so any check for both prefixes must either test this one first, as the
     * varargs methods do, or nest it inside the PLAY_SDK check, as the processXLog methods do.
     */
    private static final String PLAY_SDK_AD = "PLAY_SDK_AD";
    /**
     * Ad-tagged String messages longer than this are cut before reaching BLog; for example, a
     * 400-character message keeps only characters 0 to 249.
     */
    private static final int AD_WRITE_LINE_MAX_LENGTH = 250;
    /**
     * Per-item cap used by concatString and invokeValueOf: each argument's text is cut to 200
     * characters.
     */
    private static final int MAX_ITEM_LEN_WHEN_CONCAT = 200;
    private static long sFirstTime = System.currentTimeMillis();
    /**
     * Set through setDebugForQosAnalysis. While it is true and DebugLog is off, messages are also
     * written to android.util.Log at the matching level.
     */
    private static boolean DEBUG_QOS_ANALYSIS = false;
    /**
     * Collects SDK-tagged messages whenever needAddToBuffer allows; getSDKLogBuffer returns its
     * text.
     */
    private final static CircularLogBuffer sdkBuffer = new CircularLogBuffer(900);
    /**
     * Receives only tags starting with PLAY_SDK_LOADLIB, which also start with PLAY_SDK, so each
     * such entry lands in both buffers.
     */
    private final static CircularLogBuffer loadLibBuffer = new CircularLogBuffer(150);

    /**
     * A call with exactly one String message binds here; any other argument shape, including one
     * non-String object, binds to the varargs d below.
     */
    public static void d(String tag, String msg) {
        processDLog(tag, msg);
    }

    public static void d(String tag, Object... args) {
        if (StringUtils.isEmpty(tag) || null == args || args.length == 0) {
            return;
        }
        // Ad tags get their arguments joined into one string, each item capped at 200 characters,
        // instead of being passed as an array.
        if (tag.startsWith(PLAY_SDK_AD)) {
            BLog.e("PLAYER", tag, concatString(args));
        } else if (tag.startsWith(PLAY_SDK) || tag.startsWith(PLY_BIZ)) {
            BLog.e("PLAYER", tag, args);
            // e holds the joined text only when buffering is on; otherwise it is left empty.
            String e = needAddToBuffer() ? concatString(args) : "";
            if (needAddToBuffer()) {
                sdkBuffer.log(tag, "D", e);
                if (tag.startsWith("PLAY_SDK_LOADLIB")) {
                    loadLibBuffer.log(tag, "D", e);
                }
            }
            // The platform mirror uses e when it holds text and otherwise joins the arguments
            // itself.
            if (PlayerSdkLog.isDebugForQosAnalysis() && !DebugLog.isDebug()) {
                Log.d(tag, StringUtils.isEmpty(e) ? concatString(args) : e);
            }
        } else {
            BLog.d("PLAYER", tag, args);
        }
    }

    public static void w(String tag, String msg) {
        processWLog(tag, msg);
    }

    public static void w(String tag, Object... args) {
        if (StringUtils.isEmpty(tag) || null == args || args.length == 0) {
            return;
        }
        if (tag.startsWith(PLAY_SDK_AD)) {
            BLog.e("PLAYER", tag, concatString(args));
        } else if (tag.startsWith(PLAY_SDK) || tag.startsWith(PLY_BIZ)) {
            BLog.e("PLAYER", tag, args);
            String e = needAddToBuffer() ? concatString(args) : "";
            if (needAddToBuffer()) {
                sdkBuffer.log(tag, "W", e);
                if (tag.startsWith("PLAY_SDK_LOADLIB")) {
                    loadLibBuffer.log(tag, "W", e);
                }
            }
            if (PlayerSdkLog.isDebugForQosAnalysis() && !DebugLog.isDebug()) {
                Log.w(tag, StringUtils.isEmpty(e) ? concatString(args) : e);
            }
        } else {
            BLog.w("PLAYER", tag, args);
        }
    }

    public static void e(String tag, String msg) {
        processELog(tag, msg);
    }

    public static void e(String tag, Object... args) {
        if (StringUtils.isEmpty(tag) || null == args || args.length == 0) {
            return;
        }
        if (tag.startsWith(PLAY_SDK_AD)) {
            BLog.e("PLAYER", tag, concatString(args));
        } else if (tag.startsWith(PLAY_SDK) || tag.startsWith(PLY_BIZ)) {
            BLog.e("PLAYER", tag, args);
            String e = needAddToBuffer() ? concatString(args) : "";
            if (needAddToBuffer()) {
                sdkBuffer.log(tag, "E", e);
                if (tag.startsWith("PLAY_SDK_LOADLIB")) {
                    loadLibBuffer.log(tag, "E", e);
                }
            }
            if (PlayerSdkLog.isDebugForQosAnalysis() && !DebugLog.isDebug()) {
                Log.e(tag, StringUtils.isEmpty(e) ? concatString(args) : e);
            }
        } else {
            // Non-SDK tags at error level are forwarded at BLog's info level, the same as in
            // processELog.
            BLog.i("PLAYER", tag, args);
        }
    }

    public static void i(String tag, String msg) {
        processILog(tag, msg);
    }

    public static void i(String tag, Object... args) {
        BLog.i("PLAYER", tag, args);
    }

    public static void v(String tag, String msg) {
        processVLog(tag, msg);
    }

    public static void v(String tag, Object... args) {
        BLog.v("PLAYER", tag, args);
    }

    private static void processDLog(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }
        if (PlayerSdkLog.isDebugForQosAnalysis() && !DebugLog.isDebug()) {
            Log.d(tag, msg);
        }
        if (tag.startsWith(PLAY_SDK) || tag.startsWith(PLY_BIZ)) {
            // An ad tag has already matched PLAY_SDK above, so this split keeps ad messages
            // truncated and out of the buffers.
            if (tag.startsWith(PLAY_SDK_AD)) {
                BLog.e("PLAYER", tag, msg.length() > AD_WRITE_LINE_MAX_LENGTH ? msg.substring(0, AD_WRITE_LINE_MAX_LENGTH) : msg);
            } else {
                BLog.e("PLAYER", tag, msg);
                if (needAddToBuffer()) {
                    sdkBuffer.log(tag, "D", msg);
                    if (tag.startsWith("PLAY_SDK_LOADLIB")) {
                        loadLibBuffer.log(tag, "D", msg);
                    }
                }
            }
        } else {
            BLog.d("PLAYER", tag, msg);
        }
    }

    private static void processWLog(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }
        if (PlayerSdkLog.isDebugForQosAnalysis() && !DebugLog.isDebug()) {
            Log.w(tag, msg);
        }
        if (tag.startsWith(PLAY_SDK) || tag.startsWith(PLY_BIZ)) {
            if (tag.startsWith(PLAY_SDK_AD)) {
                BLog.e("PLAYER", tag, msg.length() > AD_WRITE_LINE_MAX_LENGTH ? msg.substring(0, AD_WRITE_LINE_MAX_LENGTH) : msg);
            } else {
                BLog.e("PLAYER", tag, msg);
                if (needAddToBuffer()) {
                    sdkBuffer.log(tag, "W", msg);
                    if (tag.startsWith("PLAY_SDK_LOADLIB")) {
                        loadLibBuffer.log(tag, "W", msg);
                    }
                }
            }
        } else {
            BLog.w("PLAYER", tag, msg);
        }
    }

    private static void processELog(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }
        if (PlayerSdkLog.isDebugForQosAnalysis() && !DebugLog.isDebug()) {
            Log.e(tag, msg);
        }
        if (tag.startsWith(PLAY_SDK) || tag.startsWith(PLY_BIZ)) {
            if (tag.startsWith(PLAY_SDK_AD)) {
                BLog.e("PLAYER", tag, msg.length() > AD_WRITE_LINE_MAX_LENGTH ? msg.substring(0, AD_WRITE_LINE_MAX_LENGTH) : msg);
            } else {
                BLog.e("PLAYER", tag, msg);
                if (needAddToBuffer()) {
                    sdkBuffer.log(tag, "E", msg);
                    if (tag.startsWith("PLAY_SDK_LOADLIB")) {
                        loadLibBuffer.log(tag, "E", msg);
                    }
                }
            }
        } else {
            BLog.i("PLAYER", tag, msg);
        }
    }

    /**
     * Unlike d, w and e, info and verbose messages keep their level for every tag and never enter
     * the buffers.
     */
    private static void processILog(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }
        if (PlayerSdkLog.isDebugForQosAnalysis() && !DebugLog.isDebug()) {
            Log.i(tag, msg);
        }
        BLog.i("PLAYER", tag, msg);
    }

    private static void processVLog(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }
        if (PlayerSdkLog.isDebugForQosAnalysis() && !DebugLog.isDebug()) {
            Log.v(tag, msg);
        }
        BLog.v("PLAYER", tag, msg);
    }


    public static String getAdLogBuffer() {
        return "";
    }

    public static String getSDKLogBuffer() {
        return sdkBuffer.toString();
    }

    public static String getLoadLibLogBuffer() {
        return loadLibBuffer.toString();
    }

    private static boolean needAddToBuffer() {
        return false;
    }

    /**
     * Delegates to DebugLog, so it follows DebugLog.setIsDebug calls such as the one in
     * QYAppFacade.setIsDebug.
     */
    public static boolean isDebug() {
        return DebugLog.isDebug();
    }

    public static boolean isDebugForQosAnalysis() {
        return DEBUG_QOS_ANALYSIS;
    }

    public static void setDebugForQosAnalysis(boolean isDebug) {
        DEBUG_QOS_ANALYSIS = isDebug;
    }

    /**
     * For example, ("a", null, s) with s 300 characters long gives "a" followed by the first 200
     * characters of s, because null items are skipped. A single argument bypasses the loop, and
     * null or empty input gives "".
     */
    private static String concatString(Object... objects) {
        if (null == objects || objects.length == 0) {
            return "";
        } else if (objects.length == 1) {
            return invokeValueOf(objects[0]);
        }
        StringBuilder sb = new StringBuilder();
        String tempStr;
        for (Object object : objects) {
            if (null == object) {
                continue;
            }
            tempStr = invokeValueOf(object);
            if (tempStr.length() > MAX_ITEM_LEN_WHEN_CONCAT) {
                tempStr = tempStr.substring(0, MAX_ITEM_LEN_WHEN_CONCAT);
            }
            sb.append(tempStr);
        }
        return sb.toString();
    }

    /**
     * A null argument gives "" rather than "null"; otherwise the result is toString cut to at most
     * 200 characters.
     */
    private static String invokeValueOf(Object obj) {
        String ret = "";
        if (null == obj) {
            return ret;
        }
        ret = obj.toString();
        if (ret.length() > MAX_ITEM_LEN_WHEN_CONCAT) {
            ret = ret.substring(0, MAX_ITEM_LEN_WHEN_CONCAT);
        }
        return ret;
    }

}
