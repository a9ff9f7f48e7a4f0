/*
 * Keeps shared codec and bitrate lookup state in static fields and turns codec JSON into the
 * structures the player reads. updateRateDesMap walks a JSON object keyed by numeric rate strings
 * and fills two shared label maps, which getRateDescMap and getRateSimpleDescMap hand out
 * directly. processPanoObject flattens a rate-keyed object, such as the sample's pano_rate, into a
 * flat array of normalized entries. getResMap turns a JSON list of values, or a built-in fallback
 * array, into a map of PlayerRate objects.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放器开始请求后返回的编解码信息，包括是否支持杜比、帧速、H265播放等。
 * */
public class PlayerCodecInfo {

    public static final int BULLET_TIME_ENCODER_TYPE = 1;
    public static final int BULLET_TIME_DECODER_TYPE = 9;
    public static final int BULLET_TIME_PANO_TYPE = 1;
    /**
     * Starts as null, so callers of getH265SupportedRate must handle a null result.
     */
    private static String sH265SupportedRate = null;

    public static String getH265SupportedRate() {
        return sH265SupportedRate;
    }

    // 存放码率信息
    private static HashMap<Integer, String> sRateDescMap = new HashMap<Integer, String>();
    /**
     * Holds each rate's short_desc label under the same keys as sRateDescMap; updateRateDesMap
     * fills both maps together, so they gain keys in step.
     */
    private static HashMap<Integer, String> sRateSimpleDescMap = new HashMap<Integer, String>();

    private static int VENDOR_CONFIGURED_HDR = 1;
    private static int VENDOR_CONFIGURED_IQIYI_HDR = 1;
    private static int VENDOR_CONFIGURED_DOLBY_VISION_MEDIA_CODEC = 1;
    private static int VENDOR_CONFIGURED_DOLBY_VISION = 2;
    private static int VENDOR_CONFIGURED_DOLBY_VISION_DOLBY_CODEC = 3;
    private static int VENDOR_CONFIGURED_WIDE_VINE_HARDWARE = 1;
    private static int VENDOR_CONFIGURED_WIDE_VINE_SOFTWARE = 2;

    /**
     * Merges into the shared maps and never removes keys, so a rate absent from a later response
     * keeps its old labels. Only the first object of each rate's array is read, so a later hevc
     * item for the same rate never changes the label.
     */
    private static void updateRateDesMap(JSONObject rateJson) {
        if (rateJson == null) {
            return;
        }
        JSONArray array;

        final Iterator<String> rateIterator = rateJson.keys();
        if (rateIterator == null) {
            return;
        }
        while (rateIterator.hasNext()) {
            final String rateStr = rateIterator.next();
            array = rateJson.optJSONArray(rateStr);
            // A key whose value is not an array, or is an empty array, is skipped rather than
            // failing the whole update.
            if (array == null || array.length() < 1) {
                continue;
            }
            JSONObject itemObj;
            itemObj = array.optJSONObject(0);
            if (itemObj == null) {
                continue;
            }
            // Integer.valueOf throws NumberFormatException on a non-numeric key; it is not caught,
            // so the loop stops with earlier keys already stored. A missing desc or short_desc
            // becomes an empty string. Example: key "4" whose first item has desc 流畅360P and
            // short_desc 流畅 yields 4 -> 流畅360P in sRateDescMap and 4 -> 流畅 in sRateSimpleDescMap.
            sRateDescMap.put(Integer.valueOf(rateStr), itemObj.optString("desc", ""));
            sRateSimpleDescMap.put(Integer.valueOf(rateStr), itemObj.optString("short_desc", ""));
        }
    }

    // 处理VR类型的外循环变为内循环
    private static void processPanoObject(JSONObject jsonObj, JSONArray ratesArray) throws JSONException {
        // Every item of every rate array is appended to ratesArray in key iteration order, and the
        // rate key itself is dropped. A value of the wrong type makes getJSONArray or
        // getJSONObject throw JSONException, which ends the walk with earlier items already
        // appended.
        Iterator<String> iterator = jsonObj.keys();
        if (iterator == null) {
            return;
        }
        while (iterator.hasNext()) {
            String rateStr = iterator.next();
            JSONArray rateJsonArray = jsonObj.getJSONArray(rateStr);
            JSONObject rateJsonObj;
            for (int i = 0; i < rateJsonArray.length(); ++i) {
                rateJsonObj = rateJsonArray.getJSONObject(i);
                JSONObject rateJson = new JSONObject();
                rateJson.put("bid", rateJsonObj.optInt("bid"));
                rateJson.put("decoder_type", rateJsonObj.optInt("codectype"));

                // hevc gives encoder_type 1, the same value as H265_ENCODER, av1 gives 101, and
                // anything else, including a missing decoder, gives 0. Example: {bid:200,
                // codectype:5, decoder:hevc, v_flag:0} becomes {bid:200, decoder_type:5,
                // encoder_type:1, v_flag:0, pano_type:2}.
                if ("hevc".equals(rateJsonObj.optString("decoder"))) {
                    rateJson.put("encoder_type", 1);
                } else if ("av1".equals(rateJsonObj.optString("decoder"))) {
                    rateJson.put("encoder_type", 101);
                } else {
                    rateJson.put("encoder_type", 0);
                }

                rateJson.put("v_flag", rateJsonObj.optInt("v_flag"));
                rateJson.put("pano_type", 2);

                ratesArray.put(rateJson);
            }
        }
    }

    /**
     * Puts one new PlayerRate per value, keyed by the value stored in its rt. A repeated value
     * replaces the earlier entry, so [4, 4, 8] gives two keys. A null or empty resArray falls back
     * to defaultResArray, which then must not be null.
     */
    private static HashMap<Integer, PlayerRate> getResMap(JSONArray resArray,
            int[] defaultResArray) {
        HashMap<Integer, PlayerRate> map = new HashMap<Integer, PlayerRate>();
        try {
            if (null != resArray && resArray.length() > 0) {
                for (int i = 0; i < resArray.length(); i++) {
                    PlayerRate playerRate = new PlayerRate();
                    playerRate.rt = resArray.getInt(i);
                    map.put(playerRate.rt, playerRate);
                }
            } else {
                // 当获取不到资源列表时，使用默认内置列表
                for (int i = 0; i < defaultResArray.length; i++) {
                    PlayerRate playerRate = new PlayerRate();
                    playerRate.rt = defaultResArray[i];
                    map.put(playerRate.rt, playerRate);
                }
            }
        } catch (JSONException e) {
            // An element that can't be read as an int ends the loop here, and the partly filled
            // map is returned without falling back to defaultResArray.
            e.printStackTrace();
        }
        return map;
    }

    private static final String TAG = "PlayerCodecInfo";
    private static final int H265_ENCODER = 1;
    private static final int MEDIA_CODEC_DECODER = 4;
    /**
     * Sample response: the rate and pano_rate objects have the shape updateRateDesMap and
     * processPanoObject read, and dl_res is an integer array of the kind getResMap takes.
     */
    public static final String DEBUG_CODEC_INFO_JSON = "{\"code\":0,\"rate\":{\"4\":[{\"bid\":200,\"codectype\":4,\"decoder\":\"avc\",\"desc\":\"流畅360P\",\"v_flag\":0,\"short_desc\":\"流畅\"},{\"bid\":200,\"codectype\":4,\"decoder\":\"hevc\",\"desc\":\"流畅360P\",\"v_flag\":0,\"short_desc\":\"流畅\"}],\"8\":[{\"bid\":300,\"codectype\":4,\"decoder\":\"avc\",\"desc\":\"高清480P\",\"v_flag\":0,\"short_desc\":\"高清\"},{\"bid\":300,\"codectype\":4,\"decoder\":\"hevc\",\"desc\":\"高清480P\",\"v_flag\":0,\"short_desc\":\"高清\"}],\"16\":[{\"bid\":500,\"codectype\":4,\"decoder\":\"avc\",\"desc\":\"超清720P\",\"v_flag\":0,\"short_desc\":\"超清\"},{\"bid\":500,\"codectype\":4,\"decoder\":\"hevc\",\"desc\":\"超清720P\",\"v_flag\":0,\"short_desc\":\"超清\"}],\"17\":[{\"bid\":590,\"codectype\":4,\"decoder\":\"avc\",\"desc\":\"720P原画\",\"v_flag\":0,\"short_desc\":\"720P原画\"},{\"bid\":590,\"codectype\":4,\"decoder\":\"hevc\",\"desc\":\"720P原画\",\"v_flag\":0,\"short_desc\":\"720P原画\"}],\"128\":[{\"bid\":100,\"codectype\":4,\"decoder\":\"avc\",\"desc\":\"省流\",\"v_flag\":0,\"short_desc\":\"省流\"}],\"512\":[{\"bid\":600,\"codectype\":4,\"decoder\":\"avc\",\"desc\":\"蓝光1080P\",\"v_flag\":0,\"short_desc\":\"蓝光\"},{\"bid\":600,\"codectype\":4,\"decoder\":\"hevc\",\"desc\":\"蓝光1080P\",\"v_flag\":0,\"short_desc\":\"蓝光\"}],\"522\":[{\"bid\":610,\"codectype\":4,\"decoder\":\"avc\",\"desc\":\"蓝光1080P 60帧\",\"v_flag\":0,\"short_desc\":\"蓝光\"},{\"bid\":610,\"codectype\":4,\"decoder\":\"hevc\",\"desc\":\"蓝光1080P 60帧\",\"v_flag\":0,\"short_desc\":\"蓝光\"}],\"532\":[{\"bid\":660,\"codectype\":4,\"decoder\":\"avc\",\"desc\":\"蓝光6M\",\"v_flag\":0,\"short_desc\":\"蓝光6M\"},{\"bid\":660,\"codectype\":4,\"decoder\":\"hevc\",\"desc\":\"蓝光6M\",\"v_flag\":0,\"short_desc\":\"蓝光6M\"}],\"542\":[{\"bid\":670,\"codectype\":4,\"decoder\":\"avc\",\"desc\":\"蓝光8M\",\"v_flag\":0,\"short_desc\":\"蓝光8M\"},{\"bid\":670,\"codectype\":4,\"decoder\":\"hevc\",\"desc\":\"蓝光8M\",\"v_flag\":0,\"short_desc\":\"蓝光8M\"}],\"552\":[{\"bid\":690,\"codectype\":4,\"decoder\":\"avc\",\"desc\":\"1080P原画\",\"v_flag\":0,\"short_desc\":\"1080P原画\"},{\"bid\":690,\"codectype\":4,\"decoder\":\"hevc\",\"desc\":\"1080P原画\",\"v_flag\":0,\"short_desc\":\"1080P原画\"}],\"1034\":[{\"bid\":790,\"codectype\":4,\"decoder\":\"avc\",\"desc\":\"2K原画\",\"v_flag\":0,\"short_desc\":\"2K原画\"},{\"bid\":790,\"codectype\":4,\"decoder\":\"hevc\",\"desc\":\"2K原画\",\"v_flag\":0,\"short_desc\":\"2K原画\"}],\"2048\":[{\"bid\":800,\"codectype\":4,\"decoder\":\"avc\",\"desc\":\"蓝光4K\",\"v_flag\":0,\"short_desc\":\"蓝光4K\"},{\"bid\":800,\"codectype\":4,\"decoder\":\"hevc\",\"desc\":\"蓝光4K\",\"v_flag\":0,\"short_desc\":\"蓝光4K\"}]},\"pano_rate\":{\"4\":[{\"bid\":200,\"codectype\":5,\"decoder\":\"avc\",\"desc\":\"流畅360P\",\"v_flag\":0,\"short_desc\":\"流畅\"},{\"bid\":200,\"codectype\":5,\"decoder\":\"hevc\",\"desc\":\"流畅360P\",\"v_flag\":0,\"short_desc\":\"流畅\"}],\"8\":[{\"bid\":300,\"codectype\":5,\"decoder\":\"avc\",\"desc\":\"高清480P\",\"v_flag\":0,\"short_desc\":\"高清\"},{\"bid\":300,\"codectype\":5,\"decoder\":\"hevc\",\"desc\":\"高清480P\",\"v_flag\":0,\"short_desc\":\"高清\"}],\"16\":[{\"bid\":500,\"codectype\":5,\"decoder\":\"avc\",\"desc\":\"超清720P\",\"v_flag\":0,\"short_desc\":\"超清\"},{\"bid\":500,\"codectype\":5,\"decoder\":\"hevc\",\"desc\":\"超清720P\",\"v_flag\":0,\"short_desc\":\"超清\"}],\"128\":[{\"bid\":100,\"codectype\":5,\"decoder\":\"avc\",\"desc\":\"省流\",\"v_flag\":0,\"short_desc\":\"省流\"}],\"512\":[{\"bid\":600,\"codectype\":5,\"decoder\":\"avc\",\"desc\":\"蓝光1080P\",\"v_flag\":0,\"short_desc\":\"蓝光\"},{\"bid\":600,\"codectype\":5,\"decoder\":\"hevc\",\"desc\":\"蓝光1080P\",\"v_flag\":0,\"short_desc\":\"蓝光\"}]},\"dl_res\":[128,4,8,16,512],\"dolby\":1,\"live_dolby\":1,\"hdr\":1,\"dolby_vision\":2,\"drm\":0,\"widevine\":1,\"supt_multi_bitrate\":1,\"audio_decoder\":[{\"aac_decoder_type\":0,\"a_flag\":0},{\"ac3_decoder_type\":1,\"a_flag\":0}],\"media_player\":1,\"zoom_ai\":0,\"autoBidName\":\"智能\",\"iqiyi_hdr\":1,\"k_ft8\":\"-\",\"chinadrm_hdr10\":1,\"chinadrm_dolby_vision\":1,\"video_extension\":[{\"fr_600\":\"90_90_90_90_90_90\"},{\"fr_800\":\"90_90_90_90_90_90\"}]}";

    /**
     * 获取码率到分辨率名字的映射
     */
    public static HashMap<Integer, String> getRateDescMap() {
        // Returns the live shared map, not a copy, so caller edits reach every reader and later
        // updateRateDesMap calls show up here; get returns null for a rate with no label.
        return sRateDescMap;
    }

    /**
     * 获取码率到分辨率名字（缩写）的映射
     */
    public static HashMap<Integer, String> getRateSimpleDescMap() {
        // Shared the same way as getRateDescMap.
        return sRateSimpleDescMap;
    }
}
