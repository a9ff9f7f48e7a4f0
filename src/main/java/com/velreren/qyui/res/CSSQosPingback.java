/*
 * Reports CSS style loading and parsing results, and layout or version errors, as pingback events
 * for troubleshooting. Each public on* callback fixes the source (network, internal package or
 * disk cache) and the stage (load, parse or model parse), then hands off to send, which builds a
 * key/value map and posts it. Successes are sampled once per process, while failures always go
 * out. Parse-success callbacks also record the current data type and source, which getUA exposes.
 * sendV2 is a separate error channel with its own switch and no sampling.
 */
package com.velreren.qyui.res;

import android.text.TextUtils;

import com.velreren.qyui.context.UIContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.velreren.android.pingback.biz.PingbackMaker;

/**
 * 收集下发的css相关数据，用于排查问题
 */
public final class CSSQosPingback {

    private static final String CSS_QOS_TAG = "CSS_QOS";

    private static Random sRandom = new Random();
    /**
     * The configured rate must be positive, since Random.nextInt throws for a bound of zero or
     * less.
     */
    private static int sSampleRate = (int)UIContext.getPerfConfig().cssQosPingbackSamplingRate();
    /**
     * The decision is drawn once, when the class loads, so for the whole process either every
     * success event is sent or none is. With a rate of 10, nextInt returns 0 to 9 and only 0
     * passes, so about one process in ten reports successes.
     */
    private static final boolean sShouldSend = sRandom.nextInt(sSampleRate) == 0;

    /**
     * These start empty and are overwritten only by the parse-success callbacks, so they describe
     * the last CSS that parsed successfully.
     */
    private static String sCurrentDataType = "", sCurrentDataFrom = "";
    /**
     * These public fields are read on every send call, so changing them affects only events sent
     * afterwards.
     */
    public static String sDeliverUrl = "http://msg.pingback.example/qos";
    public static String sT = "9";
    public static String sCT = "css_start";

    /**
     * Returns an empty string until both values are set. After a successful network parse of data
     * type "x", it returns "x|network".
     */
    public static String getUA() {
        if (TextUtils.isEmpty(sCurrentDataType) || TextUtils.isEmpty(sCurrentDataFrom)) {
            return "";
        }
        return String.format("%s|%s", sCurrentDataType, sCurrentDataFrom);
    }

    /**
     * 从网络拉取样式成功
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param dataType 数据类型
     */
    public static void onLoadNetworkCssSuccess(String ext, long cost, String dataType) {
        // Load success does not touch the current data type or source, because only parse success
        // updates them.
        send(ext, Constants.START_FROM_NETWORK, Constants.POINT_CSS_LOAD,
                cost, false, null, dataType);
    }

    public static void onReVersionValidateError(String reason, String extra, int errcode) {
        // String concatenation turns the int into text, for example -3 into "-3".
        String code = "" + errcode;
        sendV2("version_error", reason, extra, "", "", code);
    }

    public static void onLoadLayoutError(String reason, String extra, String bizErr, String resVer, int errCode) {
        String errcode = ""+errCode;
        sendV2("layout_miss", reason, extra, bizErr, resVer, errcode);
    }

    /**
     * 从网络拉取样式失败
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param failCode 错误码
     */
    public static void onLoadNetworkCssFailed(String ext, long cost, String failCode) {
        send(ext, Constants.START_FROM_NETWORK, Constants.POINT_CSS_LOAD,
                cost, true, failCode, null);
    }

    /**
     * 网络css解析成功
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param dataType 数据类型
     */
    public static void onParseNetworkCssSuccess(String ext, long cost, String dataType) {
        send(ext, Constants.START_FROM_NETWORK, Constants.POINT_CSS_PARSE,
                cost, false, null, dataType);
        // The state is updated after send, so the event itself does not depend on it. A later
        // successful parse from any source replaces it.
        sCurrentDataType = dataType;
        sCurrentDataFrom = Constants.START_FROM_NETWORK;
    }

    /**
     * 网络css解析失败
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param failCode 错误码
     */
    public static void onParseNetworkCssFailed(String ext, long cost, String failCode, String dataType) {
        send(ext, Constants.START_FROM_NETWORK, Constants.POINT_CSS_PARSE,
                cost, true, failCode, dataType);
    }

    /**
     * 拉取内置样式成功
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param dataType 数据类型
     */
    public static void onLoadPackageInternalCssSuccess(String ext, long cost, String dataType) {
        send(ext, Constants.START_FROM_PACKAGE_INTERNAL, Constants.POINT_CSS_LOAD,
                cost, false, null, dataType);
    }

    /**
     * 拉取内置样式失败
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param failCode 错误码
     */
    public static void onLoadPackageInternalCssFailed(String ext, long cost, String failCode, String dataType) {
        send(ext, Constants.START_FROM_PACKAGE_INTERNAL, Constants.POINT_CSS_LOAD,
                cost, true, failCode, dataType);
    }

    /**
     * 内置css解析成功
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param dataType 数据类型
     */
    public static void onParsePackageInternalCssSuccess(String ext, long cost, String dataType) {
        send(ext, Constants.START_FROM_PACKAGE_INTERNAL, Constants.POINT_CSS_PARSE,
                cost, false, null, dataType);
        sCurrentDataType = dataType;
        sCurrentDataFrom = Constants.START_FROM_PACKAGE_INTERNAL;
    }

    /**
     * 内置css解析失败
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param failCode 错误码
     */
    public static void onParsePackageInternalCssFailed(String ext, long cost, String failCode, String dataType) {
        send(ext, Constants.START_FROM_PACKAGE_INTERNAL, Constants.POINT_CSS_PARSE,
                cost, true, failCode, dataType);
    }

    /**
     * 从设备本地拉取样式成功
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param dataType 数据类型
     */
    public static void onLoadDiskCacheCssSuccess(String ext, long cost, String dataType) {
        send(ext, Constants.START_FROM_DISK_CACHE, Constants.POINT_CSS_LOAD,
                cost, false, null, dataType);
    }

    /**
     * 从设备本地拉取样式失败
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param failCode 错误码
     */
    public static void onLoadDiskCacheCssFailed(String ext, long cost, String failCode, String dataType) {
        send(ext, Constants.START_FROM_DISK_CACHE, Constants.POINT_CSS_LOAD,
                cost, true, failCode, dataType);
    }

    /**
     * 本地css解析成功
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param dataType 数据类型
     */
    public static void onParseDiskCacheCssSuccess(String ext, long cost, String dataType) {
        send(ext, Constants.START_FROM_DISK_CACHE, Constants.POINT_CSS_PARSE,
                cost, false, null, dataType);
        sCurrentDataType = dataType;
        sCurrentDataFrom = Constants.START_FROM_DISK_CACHE;
    }

    /**
     * 本地css解析失败
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param failCode 错误码
     */
    public static void onParseDiskCacheCssFailed(String ext, long cost, String failCode, String dataType) {
        send(ext, Constants.START_FROM_DISK_CACHE, Constants.POINT_CSS_PARSE,
                cost, true, failCode, dataType);
    }

    /**
     * Model 解析成功
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param dataType 数据类型
     */
    public static void onParseCssModelSuccess(String ext, long cost, String dataType) {
        // An empty source makes send leave out the start-from key, because model parsing is not
        // tied to a source.
        send(ext, "", Constants.POINT_CSS_MODEL_PARSE,
                cost, false, null, dataType);
    }

    /**
     * Model 解析失败
     *
     * @param ext      扩展字段
     * @param cost     耗时
     * @param failCode 错误码
     */
    public static void onParseCssModelFailed(String ext, long cost, String failCode, String dataType) {
        send(ext, "", Constants.POINT_CSS_MODEL_PARSE,
                cost, true, failCode, dataType);
    }

    public static void send(String ext, String startFrom, String point, long cost,
                            boolean failed, String failCode, String dataType) {
        // The global switch is checked before sampling. When it is off, even failures are dropped.
        if (!UIContext.getPerfConfig().enableCssQosPingback()) {
            return;
        }
        if (!shouldSend(failed)) {
            return;
        }
        // A fresh map is built for each event, so calls never share entries.
        Map<String, String> map = new HashMap<>();
        map.put("t", sT);
        map.put("ct", sCT);
        // The optional fields failCode, startFrom and dataType are added only when non-empty.
        // Success events therefore never carry a fail code, since their callers pass null.
        if (!TextUtils.isEmpty(startFrom)) {
            map.put(Constants.keyDiyStartFrom, startFrom);
        }
        map.put(Constants.keyDiyPoint, point);
        map.put(Constants.keyDiyCost, String.valueOf(cost));
        map.put(Constants.keyDiyFail, failed ? Constants.FAILED : Constants.SUCCESS);
        if (!TextUtils.isEmpty(failCode)) {
            map.put(Constants.keyDiyFailCode, failCode);
        }
        if (!TextUtils.isEmpty(dataType)) {
            map.put(Constants.keyDiyTechType, dataType);
        }
        // The rate sent matches the rule applied in shouldSend. Failures bypass sampling and
        // report "1", while successes report the configured rate, for example "10".
        if (failed) {
            map.put(Constants.keyDiySampleRate, "1");
        } else {
            map.put(Constants.keyDiySampleRate, String.valueOf(sSampleRate));
        }
        // ext is stored without an emptiness check. HashMap accepts a null value here.
        map.put(Constants.keyDiyExt, ext);
        map.put(Constants.keyDiyDebug, UIContext.isDebug() ? "1" : "0");
        map.put(Constants.keyOsVersion, UIContext.getDeviceConfig().getOSVersion());
        map.put(Constants.keyBrand, UIContext.getDeviceConfig().getDeviceModel());
        // The event is posted to sDeliverUrl using the POST method.
        PingbackMaker.custom(sDeliverUrl, map, false).usePostMethod().send();
    }

    private static final String bizId = "card_frame";

    /**
     * Everything, including the config lookup, runs inside the try. Any exception is printed and
     * swallowed, so callers never see a failure from this path.
     */
    public static void sendV2(String subBiz, String reason, String bizerr, String extra, String reserved, String errCode) {
        try {
            // This uses its own switch, independent of the one checked in send, and no sampling is
            // applied.
            if (!UIContext.getPerfConfig().enableCssQosPingbackV2()) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("bizid", bizId);
            map.put("subbizid", subBiz);
            map.put("reason", reason);
            map.put("errmsg", bizerr);
            map.put("bizerr", extra);
            map.put("extra", reserved);
            map.put("errcode", errCode);
            // The event is marked guaranteed and sent through the qos channel rather than to
            // sDeliverUrl.
            PingbackMaker.qos("qos_pgerr", map, 100L).setGuaranteed(true).send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors always pass. Non-errors follow the per-process draw, so a process that lost the draw
     * still reports every failure.
     */
    private static boolean shouldSend(boolean isError) {
        if (isError) {
            return true;
        }
        return sShouldSend;
    }

    /**
     * Holds the map keys and values used by send, kept in one place so every callback writes the
     * same names.
     */
    final static class Constants {
        static final String keyDiyStartFrom = "diy_start_from";
        static final String keyDiyPoint = "diy_point";
        static final String keyDiyCost = "diy_cost";
        static final String keyDiyFail = "diy_fail";
        static final String keyDiyFailCode = "diy_fail_code";
        static final String keyDiyTechType = "diy_tech_type";
        //抽样率，成功失败上报数据时都携带此字段
        static final String keyDiySampleRate = "diy_sample_rate";
        static final String keyDiyExt = "diy_ext";
        static final String keyDiyDebug = "diy_debug";
        static final String keyOsVersion = "osv";
        static final String keyBrand = "brand";

        static final String START_FROM_NETWORK = "network";
        static final String START_FROM_PACKAGE_INTERNAL = "internal";
        static final String START_FROM_DISK_CACHE = "disk_cache";

        static final String POINT_CSS_LOAD = "css_load";
        static final String POINT_CSS_PARSE = "css_parse";
        static final String POINT_CSS_MODEL_PARSE = "css_model_parse";

        /**
         * These are the values of the diy_fail key: "0" when the event is a success and "1" when
         * it is a failure.
         */
        static final String SUCCESS = "0";
        static final String FAILED = "1";

        /**
         * A private constructor, so this holder is never instantiated.
         */
        private Constants() {
        }
    }
}
