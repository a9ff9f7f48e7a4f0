package com.iqiyi.video.qyplayersdk.player.data.utils;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.core.impl.PlayerSwitchHelper;
import com.iqiyi.video.qyplayersdk.facade.SDKContext;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.BitRateConstants;
import com.iqiyi.video.qyplayersdk.model.PlayerCodecInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.util.CollectionUtils;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.ixsatro.iqy.player.lib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.context.QyContext;

public class PlayerRateUtils {
    private static final String TAG = "{PlayerRateUtils}";
    /**
     * Used both as the key under ctl.formatconfigs and as the value a stream's formatType is
     * compared with after upper-casing, so the two places must keep the same spelling.
     */
    private static final String DOLBY_5_1 = "DOLBY_5.1";

    /**
     * No instances are created; every method is called statically.
     */
    private PlayerRateUtils() {
    }

    /**
     * 根据直播信息，获取该频点的所有码率，包括免费码率和vip码率
     *
     * @param liveRoomVideoDataJson 直播频点码率有关的重要节点
     * @param liveInfo              频点id
     * @return 所有的码率
     */
    public static List<PlayerRate> retrieveAllLiveBitRates(JSONObject liveRoomVideoDataJson, String liveInfo) {
        // Free entries come only from data.streams, while VIP entries come from data.ctl;
        // parseVipBitRates takes the live branch only when data carries a liveType key, and the
        // null vids argument means no vid is collected here.
        List<PlayerRate> freeRates = parseFreeBitRates(liveRoomVideoDataJson);
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " retrieveAllLiveBitRates [freeRates]=" + freeRates);

        List<PlayerRate> vipRates = parseVipBitRates(liveRoomVideoDataJson, null);
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " retrieveAllLiveBitRates [vipRates]=" + vipRates);

        // VIP entries are copied first and a free entry is added only when no VIP entry matches it
        // per isSamePlayerRate, so on a match the VIP entry's s, ut and vut values are the ones
        // kept.
        List<PlayerRate> resultRates = union(freeRates, vipRates);
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " retrieveAllLiveBitRates [unionRates]=" + resultRates);

        // Sorting uses PlayerRate's natural order on the new list built by union, so neither
        // parsed input list is reordered.
        Collections.sort(resultRates);
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " retrieveAllLiveBitRates [resultRates]=" + resultRates);
        return resultRates;
    }

    /**
     * 根据点播信息，获取该点播的所有码率
     *
     * @param unLiveRoomVideoDataJson 点播频点码率有关的重要节点
     * @param vids                    播放视频集合
     * @return 所有的码率
     */
    public static List<PlayerRate> retrieveAllUnLiveBitRates(JSONObject unLiveRoomVideoDataJson, JSONObject offlineJson, PlayerInfo playerInfo, String offlineVappparameter, List<String> vids) {
        // parseVipBitRates always returns a list, never null, and on the on-demand path it appends
        // every new non-empty vid it meets to vids, so callers that pass a list get it filled as a
        // side effect.
        List<PlayerRate> resultRates = parseVipBitRates(unLiveRoomVideoDataJson, vids);
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " retrieveUnLiveAllBitRates [onlineRates]=" + resultRates);
        if (offlineJson != null && resultRates != null) {
            processDownloadRates(resultRates, offlineJson, playerInfo, vids);
        }
        Collections.sort(resultRates);
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " retrieveUnLiveAllBitRates [resultRates]=" + resultRates);
        return resultRates;
    }

    private static void processDownloadRates(List<PlayerRate> resultRates, JSONObject offlineJson, PlayerInfo playerInfo, List<String> vids) {
    }

    /**
     * 获取限制级码率
     */
    public static List<PlayerRate> retrieveRestrictedBitRates(JSONObject liveRoomVideoDataJson, String playInfo) {
        // Entries come from data.ctl.df.r and are all marked restricted; the result is sorted like
        // the other retrieve* lists.
        List<PlayerRate> resultRates = parseRestrictedBitRates(liveRoomVideoDataJson);

        Collections.sort(resultRates);

        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, " retrieveRestrictedBitRates [resultRates]=" + resultRates);
        return resultRates;
    }

    /**
     * 将MctoPlayerVideostream（bigcore码率）集合转换成PlayerRate集合
     */
    private static List<PlayerRate> convertToPlayerRate(List<MctoPlayerVideostream> bigCoreBitRates) {
        // A null input gives an empty list rather than null, so callers can iterate without a
        // check.
        if (bigCoreBitRates == null) {
            return new ArrayList<>();
        }
        // Items are converted one by one with convert; contains relies on PlayerRate.equals, so a
        // later duplicate is dropped and the first one seen is kept.
        List<PlayerRate> converted = new ArrayList<>(bigCoreBitRates.size());
        for (int i = 0, size = bigCoreBitRates.size(); i < size; i++) {
            MctoPlayerVideostream item = bigCoreBitRates.get(i);
            PlayerRate playRate = PlayerRateUtils.convert(item);
            if (!converted.contains(playRate)) {
                converted.add(playRate);
            }
        }
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG, " convertToPlayerRate free rate: ", converted);
        return converted;
    }

    private static List<PlayerRate> parseFreeBitRates(JSONObject root) {
        // Any missing level (null root or no data object) yields a new empty list, never null.
        if (root == null) {
            return new ArrayList<>();
        }
        JSONObject data = root.optJSONObject("data");
        if (data != null) {
            return parseFreeBitRatesFromLive(data);
        }
        return new ArrayList<>();
    }

    private static List<PlayerRate> parseFreeBitRatesFromLive(JSONObject data) {
        List<PlayerRate> rates = new ArrayList<>();
        JSONArray streams = data.optJSONArray("streams");
        if (streams == null) {
            return rates;//直播数据可能没有streams字段
        }
        // Each stream gets defaults when a field is absent: fr 25, dynamicRange -1, br 100, s -1
        // and ctype -1; the tsi HDR text is read from ext.hdr_type and is empty when ext is
        // missing.
        for (int i = 0; i < streams.length(); i++) {
            JSONObject stream = streams.optJSONObject(i);
            int bid = stream.optInt("bid");
            int frameRate = stream.optInt("fr", 25); // 默认帧率25
            int hdrType = stream.optInt("dynamicRange", -1);
            int vipLevel = stream.optInt("br", 100);
            boolean isZqyh = stream.optInt("zqyh", 0) == 1;
            JSONObject extObj = stream.optJSONObject("ext");
            String tsiHdrType = extObj != null ? extObj.optString("hdr_type") : "";
            // The stream's bid is translated to the rate value used everywhere else through
            // BIGCORE_RATE_TO_V_CTRL_CODEC_RATE, and the raw bid is stored too so later code can
            // test either one.
            int rate = BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(bid);
            PlayerRate playerRate = new PlayerRate(rate);
            playerRate.setBid(bid);
            playerRate.setFrameRate(frameRate);
            playerRate.setHdrType(hdrType);
            playerRate.setBitrateLevel(vipLevel);
            playerRate.setIsZQYH(isZqyh);
            playerRate.setS(stream.optInt("s", -1));
            playerRate.setCtype(stream.optInt("ctype", -1));
            playerRate.setTsiHdrType(tsiHdrType);
            // Both descriptions are filled last because they are looked up from getRate on the
            // finished entry.
            playerRate.setDescription(getDefaultPlayerRateDescription(playerRate));
            playerRate.setSimpleDesc(getPlayerRateSimpleDescription(playerRate));
            // Duplicates per PlayerRate.equals are dropped, keeping the first stream that produced
            // them.
            if (!rates.contains(playerRate)) {
                rates.add(playerRate);
            }
        }
        return rates;
    }

    private static List<PlayerRate> parseVipBitRates(JSONObject root, List<String> vids) {
        // Dispatches on the presence of data.liveType: with it the VIP list is read from
        // ctl.vip.types, without it from program.video; a null root or missing data gives an empty
        // list.
        if (root == null) {
            return new ArrayList<>();
        }
        JSONObject data = root.optJSONObject("data");
        if (data != null) {
            if (data.has("liveType")) {
                return parseVipBitRatesFromLive(data);
            } else {
                return parseVipBitRatesFromUnLive(data, vids);
            }
        }
        return new ArrayList<>();
    }

    private static List<PlayerRate> parseRestrictedBitRates(JSONObject root) {
        // Restricted entries exist only under data.ctl.df; a null root or missing data gives an
        // empty list.
        if (root == null) {
            return new ArrayList<>();
        }
        JSONObject data = root.optJSONObject("data");
        if (data != null) {
            return parseRestrictedBitRatesBitRatesFromUnLive(data);
        }
        return new ArrayList<>();
    }

    /**
     * Returns the first entry in bitRateInfo whose getRate equals rate; when the info is null,
     * empty or has no match, a new PlayerRate built from rate alone is returned, which is not a
     * member of any list.
     */
    public static PlayerRate getTargetPlayerRate(BitRateInfo bitRateInfo, int rate) {
        if (bitRateInfo == null) {
            return new PlayerRate(rate);
        }
        List<PlayerRate> sourceRates = bitRateInfo.getAllBitRates();
        if (sourceRates == null || sourceRates.size() == 0) {
            return new PlayerRate(rate);
        }
        for (PlayerRate item : sourceRates) {
            if (item.getRate() == rate) {
                return item;
            }
        }
        return new PlayerRate(rate);
    }

    /**
     * Reads the live VIP layout: ctl.vip.types lists key names, each key names an object under ctl
     * whose keys are bid strings, and each bid maps to either one info object or an array of them.
     */
    private static List<PlayerRate> parseVipBitRatesFromLive(JSONObject data) {
        if (data == null) {
            return new ArrayList<>();
        }
        JSONObject ctlObject = data.optJSONObject("ctl");
        if (ctlObject == null) {
            return new ArrayList<>();
        }

        // vut is copied verbatim, including a single 0, unlike ut below; a missing or empty array
        // leaves it null.
        JSONArray vutJson = ctlObject.optJSONArray("vut");
        int[] vut = null;
        if (vutJson != null && vutJson.length() > 0) {
            vut = new int[vutJson.length()];
            for (int i = 0; i < vutJson.length(); i++) {
                vut[i] = vutJson.optInt(i);
            }
        }

        JSONArray utJson = ctlObject.optJSONArray("ut");
        int[] ut = null;
        if (utJson != null && utJson.length() > 0) {
            ut = new int[utJson.length()];
            for (int i = 0; i < utJson.length(); i++) {
                ut[i] = utJson.optInt(i);
            }
        }
        // A ut array holding only 0 is treated as no ut: [0] becomes null, while [0, 1] or [2] is
        // kept unchanged.
        if (ut != null && ut.length == 1 && ut[0] == 0) {
            ut = null;
        }

        JSONObject vipObject = ctlObject.optJSONObject("vip");
        List<PlayerRate> rates = new ArrayList<>();
        if (vipObject != null) {
            JSONArray typesJson = vipObject.optJSONArray("types");
            if (typesJson != null) {
                // A type name with no matching key under ctl is skipped silently.
                for (int i = 0, length = typesJson.length(); i < length; i++) {
                    String type = typesJson.optString(i);
                    if (ctlObject.has(type)) {
                        try {
                            // getJSONObject throws when the value under this type is not an
                            // object; the catch below then abandons the remaining bids of this
                            // type but still moves on to the next type.
                            JSONObject rateObject = ctlObject.getJSONObject(type);
                            Iterator<String> bidKeyIds = rateObject.keys();
                            while (bidKeyIds.hasNext()) {
                                String bid = bidKeyIds.next();
                                JSONObject rateInfo = rateObject.optJSONObject(bid);
                                // Both shapes are probed; when the value is an object it is used,
                                // otherwise a non-empty array yields one PlayerRate per element.
                                JSONArray rateInfoArray = rateObject.optJSONArray(bid);
                                int rate = BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(Integer.parseInt(bid));
                                if (rateInfo != null) {
                                    PlayerRate playerRate = new PlayerRate(rate);
                                    playerRate.setBid(Integer.parseInt(bid));
                                    // The same vut and ut arrays are set on every entry from this
                                    // ctl, so changing one entry's array contents changes all of
                                    // them.
                                    playerRate.setVut(vut);
                                    playerRate.setUt(ut);
                                    // Defaults differ from the stream path: dr defaults to 0 here,
                                    // while br is 100 and fr 25.
                                    playerRate.setHdrType(rateInfo.optInt("dr"));
                                    playerRate.setBitrateLevel(rateInfo.optInt("br", 100));
                                    playerRate.setFrameRate(rateInfo.optInt("fr", 25));
                                    playerRate.setIsZQYH(rateInfo.optInt("zqyh", 0) == 1);
                                    playerRate.setS(rateInfo.optInt("s", -1));
                                    playerRate.setCtype(rateInfo.optInt("ctype", -1));
                                    // The tsi HDR text is derived from the cuva flag: "cuva" when
                                    // cuva is 1, otherwise empty, which is what findCuvaRate later
                                    // matches on.
                                    playerRate.setTsiHdrType(rateInfo.optInt("cuva", 0) == 1 ? "cuva" : "");
                                    playerRate.setDescription(getDefaultPlayerRateDescription(playerRate));
                                    playerRate.setSimpleDesc(getPlayerRateSimpleDescription(playerRate));
                                    if (!rates.contains(playerRate)) {
                                        rates.add(playerRate);
                                    }
                                } else if (rateInfoArray != null && rateInfoArray.length() > 0) {
                                    // Each array element becomes its own PlayerRate sharing the
                                    // same bid, rate and ut/vut arrays, differing only by the
                                    // per-element fields, so one bid can produce several entries
                                    // when those fields make them unequal.
                                    for (int j = 0; j < rateInfoArray.length(); j++) {
                                        PlayerRate playerRate = new PlayerRate(rate);
                                        playerRate.setBid(Integer.parseInt(bid));
                                        playerRate.setVut(vut);
                                        playerRate.setUt(ut);
                                        // getJSONObject throws for a non-object element, and the
                                        // catch below then drops the rest of this type.
                                        JSONObject rateInfoSimple = rateInfoArray.getJSONObject(j);
                                        playerRate.setS(rateInfoSimple.optInt("s", -1));
                                        playerRate.setCtype(rateInfoSimple.optInt("ctype", -1));
                                        playerRate.setHdrType(rateInfoSimple.optInt("dr"));
                                        int bitrateLevel = rateInfoSimple.optInt("br", 100);
                                        playerRate.setFrameRate(rateInfoSimple.optInt("fr", 25));
                                        playerRate.setIsZQYH(rateInfoSimple.optInt("zqyh", 0) == 1);
                                        playerRate.setBitrateLevel(bitrateLevel);
                                        playerRate.setTsiHdrType(rateInfoSimple.optInt("cuva", 0) == 1 ? "cuva" : "");
                                        playerRate.setDescription(getDefaultPlayerRateDescription(playerRate));
                                        playerRate.setSimpleDesc(getPlayerRateSimpleDescription(playerRate));

                                        if (!rates.contains(playerRate)) {
                                            rates.add(playerRate);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            ExceptionUtils.printStackTrace(TAG, e);
                        }
                    }
                }
            }
        }
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "; parse vip rate from live: ", rates);
        return rates;
    }


    /**
     * Parses the raw live JSON text and defers to the JSONObject overload; text that fails to
     * parse gives false.
     */
    public static boolean isSupportDolbyForLive(String liveInfo) {
        try {
            JSONObject liveRoomVideoData = new JSONObject(liveInfo);
            return isSupportDolbyForLive(liveRoomVideoData);
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(TAG, e);
        }
        return false;
    }

    /**
     * Returns ctl.formatconfigs.<formatType>.s, or -1 when any level is missing; a missing data
     * object throws inside the try and also gives -1.
     */
    private static int getDolbyRateSForLive(JSONObject liveRoomVideoDataJson, String formatType) {
        try {
            JSONObject dataJsonObject = liveRoomVideoDataJson.getJSONObject("data");
            JSONObject ctlJsonObj = dataJsonObject.optJSONObject("ctl");
            if (ctlJsonObj != null) {
                JSONObject formatconfigsJsonObj = ctlJsonObj.optJSONObject("formatconfigs");
                if (formatconfigsJsonObj != null) {
                    JSONObject formatJsonObj = formatconfigsJsonObj.optJSONObject(formatType);
                    if (formatJsonObj != null) {
                        return formatJsonObj.optInt("s", -1);
                    }
                }
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(TAG, e);
        }
        return -1;
    }

    /**
     * 是否支持杜比音效（5.1或全景声）
     */
    public static boolean isSupportDolbyForLive(JSONObject liveRoomVideoDataJson) {
        // True as soon as either the DOLBY_5.1 or the DOLBY_ATMOS object exists under
        // data.ctl.formatconfigs, whatever it holds; a missing data object throws, is caught and
        // gives false.
        if (liveRoomVideoDataJson == null) {
            return false;
        }
        try {
            JSONObject dataJsonObject = liveRoomVideoDataJson.getJSONObject("data");
            JSONObject ctlJsonObj = dataJsonObject.optJSONObject("ctl");
            if (ctlJsonObj != null) {
                JSONObject formatconfigsJsonObj = ctlJsonObj.optJSONObject("formatconfigs");
                if (formatconfigsJsonObj != null) {
                    JSONObject dolby_5_1_JsonObj = formatconfigsJsonObj.optJSONObject("DOLBY_5.1");
                    if (dolby_5_1_JsonObj != null) {
                        return true;
                    }

                    JSONObject dolby_Atmos_JsonObj = formatconfigsJsonObj.optJSONObject("DOLBY_ATMOS");
                    if (dolby_Atmos_JsonObj != null) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(TAG, e);
        }

        return false;
    }

    /**
     * Unparseable text gives an empty list, matching the JSONObject overload's result for missing
     * data.
     */
    public static List<PlayerRate> parseDolbyRatesFromLive(String liveInfo) {
        JSONObject liveRoomVideoData = null;
        try {
            liveRoomVideoData = new JSONObject(liveInfo);
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(TAG, e);
            return new ArrayList<>();
        }
        return parseDolbyRatesFromLive(liveRoomVideoData);
    }

    public static int[] parseRateUt4Live(JSONObject data) {
        // Returns null when ctl is missing, when ut is absent or empty, or when ut is exactly [0];
        // otherwise returns a new array of its values, with non-numeric elements read as 0 by
        // optInt.
        int[] ut = null;
        JSONObject ctlObject = data.optJSONObject("ctl");
        if (ctlObject == null) {
            return ut;
        }
        JSONArray utJson = ctlObject.optJSONArray("ut");
        if (utJson != null && utJson.length() > 0) {
            ut = new int[utJson.length()];
            for (int i = 0; i < utJson.length(); i++) {
                ut[i] = utJson.optInt(i);
            }
        }
        if (ut != null && ut.length == 1 && ut[0] == 0) {//数组只有一个的时候，取值 如果是0，直接置为null
            ut = null;
        }
        return ut;
    }

    public static int[] parseRateVut4Live(JSONObject data) {
        // Same walk as parseRateUt4Live over ctl.vut, but without the single-zero rule, so [0] is
        // returned as is.
        int[] vut = null;
        JSONObject ctlObject = data.optJSONObject("ctl");
        if (ctlObject == null) {
            return vut;
        }
        JSONArray utJson = ctlObject.optJSONArray("vut");
        if (utJson != null && utJson.length() > 0) {
            vut = new int[utJson.length()];
            for (int i = 0; i < utJson.length(); i++) {
                vut[i] = utJson.optInt(i);
            }
        }
        return vut;
    }

    /**
     * Builds audio-track entries from data.streams, keeping only streams whose formatType is
     * DOLBY_5.1 or DOLBY_ATMOS; a null root, missing data or missing streams gives an empty list.
     */
    public static List<PlayerRate> parseDolbyRatesFromLive(JSONObject liveRoomVideoDataJson) {
        List<PlayerRate> rates = new ArrayList<>();
        if (liveRoomVideoDataJson == null) {
            return rates;
        }
        JSONObject data = liveRoomVideoDataJson.optJSONObject("data");
        if (data == null) {
            return rates;
        }

        JSONArray streams = data.optJSONArray("streams");

        // ut and vut are parsed once and the same arrays are shared by every Dolby entry from this
        // call.
        int[] ut = parseRateUt4Live(data);
        int[] vut = parseRateVut4Live(data);

        if (streams != null && streams.length() > 0) {
            for (int i = 0, size = streams.length(); i < size; i++) {
                JSONObject stream = streams.optJSONObject(i);
                if (stream == null) {
                    continue;
                }
                String formatType = stream.optString("formatType");
                if (TextUtils.isEmpty(formatType)) {
                    continue;
                }
                // Upper-casing makes the match case-insensitive: "dolby_atmos" becomes DOLBY_ATMOS
                // and is kept, while "AAC" is skipped.
                formatType = formatType.toUpperCase();
                if (!TextUtils.equals(DOLBY_5_1, formatType) && !TextUtils.equals("DOLBY_ATMOS", formatType)) {
                    continue;
                }
                int bid = stream.optInt("bid");
                int rate = BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(bid);
                // Unlike the free-stream path, a missing fr or dynamicRange defaults to 0 here,
                // not 25 or -1.
                int frameRate = stream.optInt("fr");
                int hdrType = stream.optInt("dynamicRange");
                boolean isZqyh = stream.optInt("zqyh", 0) == 1;
                PlayerRate playerRate = new PlayerRate(rate, 1);
                playerRate.setBid(bid);
                playerRate.setUt(ut);
                playerRate.setVut(vut);
                playerRate.setFrameRate(frameRate);
                playerRate.setHdrType(hdrType);
                playerRate.setIsZQYH(isZqyh);

                // s comes from the matching formatconfigs entry rather than from the stream; the
                // root JSON is walked again for each stream.
                if (TextUtils.equals(DOLBY_5_1, formatType)) {
                    playerRate.setS(getDolbyRateSForLive(liveRoomVideoDataJson, DOLBY_5_1));
                }
                if (TextUtils.equals("DOLBY_ATMOS", formatType)) {
                    playerRate.setS(getDolbyRateSForLive(liveRoomVideoDataJson, "DOLBY_ATMOS"));
                }
                // The audio track type is 2 for DOLBY_5.1 and 4 for anything else, which after the
                // filter above means DOLBY_ATMOS.
                playerRate.setAudioTrackType(TextUtils.equals(DOLBY_5_1, formatType) ? 2 : 4);
                // No duplicate check is made, so two streams with the same format and bid both
                // appear in the result.
                rates.add(playerRate);
            }
        }
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG, "; parse dolby rate from live: ", rates);
        return rates;
    }

    /**
     * Reads the on-demand layout: data.program.video holds one object per stream and data.ctl
     * supplies ut and the ism flag; missing data, program or ctl gives an empty list.
     */
    private static List<PlayerRate> parseVipBitRatesFromUnLive(JSONObject data, List<String> vids) {
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG, "; parseVipBitRatesFromUnLive: ", data);
        if (data == null) {
            return new ArrayList<>();
        }
        JSONObject programJson = data.optJSONObject("program");
        if (programJson == null) {
            return new ArrayList<>();
        }
        // cid from data is copied onto every entry built below.
        int cid = data.optInt("cid");
        JSONObject ctl = data.optJSONObject("ctl");
        if (ctl == null) {
            return new ArrayList<>();
        }

        JSONArray utJson = ctl.optJSONArray("ut");
        int[] ut = null;
        if (utJson != null && utJson.length() > 0) {
            ut = new int[utJson.length()];
            for (int i = 0; i < utJson.length(); i++) {
                ut[i] = utJson.optInt(i);
            }
        }
        if (ut != null && ut.length == 1 && ut[0] == 0) {
            ut = null;
        }

        // ism is 1 or not-1 for the whole response and is stored on every entry later.
        boolean isIsm = ctl.optInt("ism", 0) == 1;

        JSONArray videoJson = programJson.optJSONArray("video");
        List<PlayerRate> rateList = new ArrayList<>();
        // These side lists collect every entry with bid 600, 500 or 300 in video order, including
        // ones rejected from rateList, so checkIfNeedAddRate can restore one per bid at the end.
        List<PlayerRate> rateList600 = new ArrayList<>();
        List<PlayerRate> rateList500 = new ArrayList<>();
        List<PlayerRate> rateList300 = new ArrayList<>();
        if (videoJson != null && videoJson.length() > 0) {
            long videoSize;
            JSONObject videoJsonSimple;
            int length = videoJson.length();
            // vut和tsiHdrType在各项之间沿用上一项的值
            String tsiHdrType = "";
            int[] vut = null;
            // An element that is not an object, or that has no bid key, is skipped without
            // touching vids or the carried vut and tsiHdrType.
            for (int i = 0; i < length; i++) {
                try {
                    videoJsonSimple = videoJson.getJSONObject(i);
                    if (!videoJsonSimple.has("bid")) {
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }

                int bid;
                int s;
                int dr;
                int br;
                int fr;
                int zqyh;
                int t;
                int ctype;

                try {
                    // bid must read as an int; getInt throws for a non-numeric value and the
                    // element is skipped.
                    bid = videoJsonSimple.getInt("bid");
                    s = videoJsonSimple.optInt("s", -1);
                } catch (Exception e) {
                    continue;
                }

                try {
                    dr = videoJsonSimple.optInt("dr", -1);
                } catch (Exception e) {
                    continue;
                }

                try {
                    br = videoJsonSimple.optInt("br", 100);
                    fr = videoJsonSimple.optInt("fr", 25);
                    zqyh = videoJsonSimple.optInt("zqyh", 0);
                    t = videoJsonSimple.optInt("t", 0);
                    // vids is filled in place: a non-empty vid not already present is appended,
                    // and nothing happens when vids is null.
                    String vid = videoJsonSimple.optString("vid");
                    if (!TextUtils.isEmpty(vid) && vids != null && !vids.contains(vid)) {
                        vids.add(vid);
                    }
                } catch (Exception e) {
                    continue;
                }

                // When mv is positive the size comes from mvsize, falling back to vsize only if
                // mvsize is missing or 0; otherwise vsize is used directly, and absent keys read
                // as 0.
                if (videoJsonSimple.optInt("mv") > 0) {
                    videoSize = videoJsonSimple.optLong("mvsize");
                    if (videoSize == 0) {
                        videoSize = videoJsonSimple.optLong("vsize");
                    }
                } else {
                    videoSize = videoJsonSimple.optLong("vsize");
                }

                // dr 3 is stored as 1 before the tsi check below, so a dr 3 entry whose
                // tsi.edr_type is "cuva" ends up as 102.
                if (dr == 3) {
                    dr = 1;
                }

                try {
                    ctype = videoJsonSimple.optInt("ctype", -1);

                    // vut is replaced only when this entry has a vut key; an entry without one
                    // reuses the previous entry's array object, and the first entries stay null
                    // until one supplies it.
                    if (videoJsonSimple.has("vut")) {
                        JSONArray vutJson = videoJsonSimple.getJSONArray("vut");
                        vut = new int[vutJson.length()];
                        for (int j = 0; j < vutJson.length(); j++) {
                            // Each element is cast to Integer; a non-integer element throws, the
                            // catch below skips the entry, and vut keeps the new, partly filled
                            // array for the following entries.
                            vut[j] = (Integer) vutJson.get(j);
                        }
                    }

                    // For any dr except 7, a tsi object replaces the carried hdr_type text and may
                    // override dr: edr_type "cuva" gives 102, otherwise sdr_type "cuva" gives 101,
                    // otherwise dr is unchanged.
                    if (dr != 7) {
                        JSONObject tsi = videoJsonSimple.optJSONObject("tsi");
                        if (tsi != null) {
                            tsiHdrType = tsi.optString("hdr_type", "");
                            if (tsi.optString("edr_type").equals("cuva")) { // edr动态码率
                                dr = 102;
                            } else if (tsi.optString("sdr_type").equals("cuva")) { // sdr动态码率
                                dr = 101;
                            }
                        }
                    }
                } catch (Exception e) {
                    continue;
                }

                int rate = BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(bid);
                PlayerRate playerRate = new PlayerRate(rate);
                playerRate.setBid(bid);
                playerRate.setVut(vut);
                playerRate.setUt(ut);
                playerRate.setFrameRate(fr);
                playerRate.setS(s);
                playerRate.setBitrateLevel(br);
                playerRate.setHdrType(dr);
                playerRate.setIsZQYH(zqyh == 1);
                playerRate.setTsiHdrType(tsiHdrType);
                playerRate.setVideoSize(videoSize);
                playerRate.setCtype(ctype);
                playerRate.setTrySeeTime(t);
                playerRate.setCid(cid);
                playerRate.setDescription(getDefaultPlayerRateDescription(playerRate));
                playerRate.setSimpleDesc(getPlayerRateSimpleDescription(playerRate));
                // An entry joins rateList only if it is not a duplicate per PlayerRate.equals and
                // canAddRate allows it, which rejects bid 600 with the Dolby Vision, HDR10 or CUVA
                // HDR types.
                if (!rateList.contains(playerRate) && canAddRate(playerRate)) {
                    rateList.add(playerRate);
                }
                // The ism flag is set after the add, but the list holds the same object, so
                // entries already in rateList get the flag too.
                playerRate.setIsIsm(isIsm);
                // Bucketing happens whether or not the entry was added above, so a rejected bid
                // 600 entry is still kept for checkIfNeedAddRate.
                if (playerRate.getBid() == 600) {
                    rateList600.add(playerRate);
                } else if (playerRate.getBid() == 500) {
                    rateList500.add(playerRate);
                } else if (playerRate.getBid() == 300) {
                    rateList300.add(playerRate);
                }
            }
        }
        // After the loop, each of bids 600, 500 and 300 that has no entry in rateList but has a
        // candidate gets its first candidate appended at the end.
        checkIfNeedAddRate(rateList, rateList600, rateList500, rateList300);
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG, "; parse vip rate from unlive: ", rateList);
        return rateList;
    }

    /**
     * Indexes record only whether a bid is present in rateList. Example: video holds only bid 600
     * with HDR10, canAddRate rejects it, index600 stays -1, and the HDR10 entry is appended here
     * after all, so bid 600 is never lost.
     */
    private static void checkIfNeedAddRate(List<PlayerRate> rateList, List<PlayerRate> rateList600, List<PlayerRate> rateList500, List<PlayerRate> rateList300) {
        int index600 = -1;
        int index500 = -1;
        int index300 = -1;
        for (int i = 0; i < rateList.size(); i++) {
            PlayerRate rate = rateList.get(i);
            if (rate.getBid() == 600) {
                index600 = i;
            } else if (rate.getBid() == 500) {
                index500 = i;
            } else if (rate.getBid() == 300) {
                index300 = i;
            }
        }
        // Appends the first side-list entry for the bid, in video order, without another
        // canAddRate or duplicate check.
        if (index600 == -1 && rateList600.size() > 0) {
            rateList.add(rateList600.get(0));
        }
        if (index500 == -1 && rateList500.size() > 0) {
            rateList.add(rateList500.get(0));
        }
        if (index300 == -1 && rateList300.size() > 0) {
            rateList.add(rateList300.get(0));
        }
    }

    /**
     * Only bid 600 is filtered; for it, the Dolby Vision, HDR10 and CUVA HDR types are refused and
     * every other HDR type passes.
     */
    private static boolean canAddRate(PlayerRate rate) {
        if (rate.getBid() != 600) {
            return true;
        }
        return rate.getHdrType() != PlayerRate.HDR_TYPE_DOLBY_VISION && rate.getHdrType() != PlayerRate.HDR_TYPE_HDR10 && rate.getHdrType() != PlayerRate.HDR_TYPE_CUVA;
    }

    /**
     * Builds restricted entries from ctl.df.r; a missing ctl, df or r gives an empty list.
     */
    private static List<PlayerRate> parseRestrictedBitRatesBitRatesFromUnLive(JSONObject data) {
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG, "; parseRestrictedBitRatesBitRatesFromUnLive: ", data);
        if (data == null) {
            return new ArrayList<>();
        }
        JSONObject ctl = data.optJSONObject("ctl");
        if (ctl == null) {
            return new ArrayList<>();
        }
        List<PlayerRate> rateArray = new ArrayList<>();
        JSONObject df = ctl.optJSONObject("df");
        if (df != null) {
            String copyRightName = df.optString("n", "");
            JSONArray rJson = df.optJSONArray("r");
            if (rJson != null && rJson.length() > 0) {
                for (int i = 0; i < rJson.length(); i++) {
                    JSONObject rJsonSimple = rJson.optJSONObject(i);
                    // An r element that is not an object makes optJSONObject return null, and the
                    // optInt calls then need a non-null element.
                    int bid = rJsonSimple.optInt("bid");
                    int rate = BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(bid);
                    // Here fr defaults to 0 and dr to 0, while br defaults to 100; s and ctype are
                    // not set and keep PlayerRate's own defaults.
                    PlayerRate playerRate = new PlayerRate(rate, 1);
                    playerRate.setHdrType(rJsonSimple.optInt("dr"));
                    playerRate.setBitrateLevel(rJsonSimple.optInt("br", 100));
                    playerRate.setFrameRate(rJsonSimple.optInt("fr"));
                    playerRate.setBid(bid);
                    playerRate.setIsZQYH(rJsonSimple.optInt("zqyh", 0) == 1);
                    playerRate.setRestricted(true);
                    playerRate.setCopyRightName(copyRightName);
                    if (!rateArray.contains(playerRate)) {
                        rateArray.add(playerRate);
                    }
                }
            }
        }
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG, "; parse restricted rate from unlive: ", rateArray);
        return rateArray;
    }

    /**
     * 并集运算
     */
    private static List<PlayerRate> union(List<PlayerRate> A, List<PlayerRate> B) {
        List<PlayerRate> C = new ArrayList<>();
        C.addAll(B);
        for (int i = 0, size = A.size(); i < size; i++) {
            PlayerRate a = A.get(i);
            if (a == null) {
                continue;
            }
            boolean cont = true;
            Iterator<PlayerRate> iterator = B.iterator();
            while (iterator.hasNext()) {
                PlayerRate b = iterator.next();
                if (isSamePlayerRate(b, a)) {
                    cont = false;
                    break;
                }
            }
            if (cont) {
                C.add(a);
            }
        }
        return C;
    }

    /**
     * 交集运算
     */
    private static List<PlayerRate> intersect(List<PlayerRate> list, List<PlayerRate> rateArray) {
        Iterator<PlayerRate> iterator = list.iterator();
        while (iterator.hasNext()) {
            PlayerRate playerRate = iterator.next();

            boolean isRemove = true;
            Iterator<PlayerRate> iterator1 = rateArray.iterator();
            while (iterator1.hasNext()) {
                PlayerRate rate = iterator1.next();

                if (rate.getRate() == playerRate.getRate()) {
                    isRemove = false;
                    break;
                }
            }
            if (isRemove) {
                iterator.remove();
            }
        }

        return list;
    }

    private static boolean isLocalOpenZqyhRate(PlayerRate rate) {
        // Always false while the local-open switch is off; with it on, only rate 2048 entries
        // qualify, and then only when the HDR type is -1 or the ZQYH flag is set.
        if (!PlayerSwitchHelper.isSupportOpenLocalZqyh()) {
            return false;
        }
        if (rate == null) {
            return false;
        }
        boolean localOpenZqyhRate = false;
        int hdrType = rate.getHdrType();
        if ((rate.getRate() == 2048)
                && (hdrType == -1 || rate.getIsZQYH())) {
            localOpenZqyhRate = true;
        }
        return localOpenZqyhRate;
    }

    /**
     * True only for rate 2048 with the ZQYH flag and a frame rate strictly above
     * PlayerRate.NORMAL_FRAME_RATE; a frame rate equal to that constant does not count.
     */
    public static boolean isZqyhHighFpsRate(PlayerRate playRate) {
        if (playRate == null) {
            return false;
        }
        if (playRate.getRate() == 2048
                && playRate.getIsZQYH() && playRate.getFrameRate() > PlayerRate.NORMAL_FRAME_RATE) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static boolean isSupportHdr(List<PlayerRate> rates) {
        for (int i = 0; rates != null && i < rates.size(); i++) {
            PlayerRate playerRate = rates.get(i);
            if (playerRate != null) {
                if (playerRate.isSupportHdr()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Deprecated
    public static boolean isSupportDolbyVision(List<PlayerRate> rates) {
        for (int i = 0; rates != null && i < rates.size(); i++) {
            PlayerRate playerRate = rates.get(i);
            if (playerRate != null) {
                if (playerRate.isSupportDolbyVision()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Deprecated
    public static boolean isSupportEdr(List<PlayerRate> rates) {
        for (int i = 0; rates != null && i < rates.size(); i++) {
            PlayerRate playerRate = rates.get(i);
            if (playerRate != null) {
                if (playerRate.isSupportEdr()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any entry passes isHDRMaxRate, meaning rate 2048 with the ZQYH flag; null entries
     * are handled inside that check.
     */
    public static boolean isSupportHdrMax(List<PlayerRate> rates) {
        if (rates == null) {
            return false;
        }
        for (int i = 0; rates != null && i < rates.size(); i++) {
            PlayerRate playerRate = rates.get(i);
            if (isHDRMaxRate(playerRate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any non-null entry has s equal to 2; getTrySeeTime uses the same marker.
     */
    public static boolean isSupportRateTrySee(List<PlayerRate> rates) {
        if (rates == null) {
            return false;
        }
        for (int i = 0; rates != null && i < rates.size(); i++) {
            PlayerRate playerRate = rates.get(i);
            if (playerRate != null && playerRate.getS() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any non-null entry has s other than -1, the default every parser uses when s is
     * absent.
     */
    public static boolean hasPayRate(List<PlayerRate> rates) {
        if (rates == null) {
            return false;
        }
        for (int i = 0; rates != null && i < rates.size(); i++) {
            PlayerRate playerRate = rates.get(i);
            if (playerRate != null && playerRate.getS() != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the smallest positive try-see time among entries with s 2, or 0 when none has one.
     * Example: (s 2, t 300), (s 2, t 120), (s 1, t 60) give 120, since the s 1 entry is ignored.
     */
    public static int getTrySeeTime(List<PlayerRate> rates) {
        if (rates == null) {
            return 0;
        }
        int trySeeTime = 0;
        for (int i = 0; rates != null && i < rates.size(); i++) {
            PlayerRate playerRate = rates.get(i);
            if (playerRate != null
                    && playerRate.getS() == 2
                    && playerRate.getTrySeeTime() > 0) {
                if (trySeeTime == 0) {
                    trySeeTime = playerRate.getTrySeeTime();
                } else {
                    trySeeTime = Math.min(trySeeTime, playerRate.getTrySeeTime());
                }
            }
        }
        return trySeeTime;
    }

    /**
     * Maps a player-core stream to a PlayerRate: the bitstream is translated through
     * BIGCORE_RATE_TO_V_CTRL_CODEC_RATE and kept as the bid, and frame rate, HDR type and the raw
     * extend_info are copied over; a null stream gives null.
     */
    public static PlayerRate convert(MctoPlayerVideostream bigCoreBitRate) {
        if (bigCoreBitRate == null) {
            return null;
        }
        int rate = BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(bigCoreBitRate.bitstream);
        PlayerRate converted = new PlayerRate(rate);
        converted.setFrameRate(bigCoreBitRate.frame_rate);
        converted.setBid(bigCoreBitRate.bitstream);
        converted.setExtendInfo(bigCoreBitRate.extend_info);
        try {
            // bitrate_level is read from extend_info JSON with a default of 100; when extend_info
            // is empty or not valid JSON, the level keeps whatever the PlayerRate constructor set.
            if (!TextUtils.isEmpty(bigCoreBitRate.extend_info)) {
                JSONObject extendInfo = new JSONObject(bigCoreBitRate.extend_info);
                int bitrateLevel = extendInfo.optInt("bitrate_level", 100);
                converted.setBitrateLevel(bitrateLevel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        converted.setHdrType(bigCoreBitRate.hdr_type);
        // Descriptions are set last because they are looked up from the rate already stored.
        converted.setDescription(getDefaultPlayerRateDescription(converted));
        converted.setSimpleDesc(getPlayerRateSimpleDescription(converted));
        return converted;
    }

    /**
     * 从rates中找到和rate相同的PlayRate
     */
    public static PlayerRate retrievePlayerRate(PlayerRate rate, List<PlayerRate> rates) {
        if (rates == null || rates.isEmpty()) {
            PlayerSdkLog.w("PLAY_SDK_CORE", TAG, "; retrievePlayerRate, rates = ", rates);
            return null;
        }

        PlayerRate targetRate = null;
        // The loop does not stop at a match, so when several entries match, the last one in the
        // list is chosen.
        for (int j = 0, size1 = rates.size(); j < size1; j++) {
            PlayerRate sourceRate = rates.get(j);
            if (isSamePlayerRate(rate, sourceRate)) {
                targetRate = sourceRate;
            }
        }

        // The looser match that ignores HDR type runs only when nothing matched and canAddRate
        // refuses the rate, meaning bid 600 with one of the HDR types filtered during parsing.
        if (targetRate == null && !canAddRate(rate)) {
            for (int j = 0, size1 = rates.size(); j < size1; j++) {
                PlayerRate sourceRate = rates.get(j);
                if (isSamePlayerRateExcludeHdrType(rate, sourceRate)) {
                    targetRate = sourceRate;
                }
            }
        }

        if (targetRate != null) {
            // The caller's make version is written onto the found list element, so the shared
            // entry is changed, not a copy.
            targetRate.setMakeVersion(rate.getMakeVersion());
            PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "; retrievePlayerRate, targetRate =", targetRate);
            return targetRate;
        } else {
            PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "; retrievePlayerRate, rateValue isn't in rates, rateValue=", rate, ",rates=", rates);
            // With no match the caller's own object comes back, so identity against the list
            // cannot be assumed.
            return rate;
        }
    }

    /**
     * 从rates中找到和videostream相同的PlayRate
     */
    public static PlayerRate retrievePlayerRate(MctoPlayerVideostream videostream, List<PlayerRate> rates) {
        if (videostream == null) {
            PlayerSdkLog.w("PLAY_SDK_CORE", TAG, "; retrievePlayerRate from BigCoreBitRate, but bigCoreBitRate == null.");
            return null;
        }
        // The stream is converted first, so matching uses the mapped rate, frame rate, HDR type
        // and bitrate level from convert.
        PlayerRate rate = convert(videostream);
        return retrievePlayerRate(rate, rates);
    }

    /**
     * 根据码率，获取默认码率描述
     */
    public static String getDefaultPlayerRateDescription(PlayerRate rate) {
        // Fills the full description through the same lookup as the short one, passing the "full"
        // label.
        return getSwitchedPlayerRateDescription(rate, "full");
    }

    /**
     * 根据码率，获取切换的码率描述
     *
     * @param rate
     * @param type 短词
     */
    private static String getSwitchedPlayerRateDescription(PlayerRate rate, String type) {
        // Both the app Context and the rate must be non-null, otherwise "" is returned; the server
        // map is keyed by the rate value, not the bid.
        Context context = SDKContext.getAppContext();
        HashMap<Integer, String> rateServerDescMap = PlayerCodecInfo.getRateDescMap();
        if (context == null || rate == null) {
            return "";
        }
        String description = rateServerDescMap.get(rate.getRate());
        // A missing or empty server text falls back to a local string resource chosen by
        // getRateResId, which always has a default.
        if (TextUtils.isEmpty(description)) {//描述为空时使用本地资源
            description = context.getString(getRateResId(rate.getRate()));
        }
        return description;
    }

    /**
     * 构建本地视频的码率列表，主要用于提供unknown码率的默认展示
     */
    public static BitRateInfo createLocalBitRateInfo(Context ctx) {
        // A single rate-0 entry labeled with the rate_bd string serves as both constructor
        // arguments of BitRateInfo, so the list and the other argument share one object.
        PlayerRate localUnknownRate = new PlayerRate(0);
        localUnknownRate.setDescription(ctx.getString(R.string.pe_player_player_rate_bd));
        List<PlayerRate> localUnknowRates = new ArrayList<>();
        localUnknowRates.add(localUnknownRate);
        return new BitRateInfo(localUnknownRate, localUnknowRates);
    }

    /**
     * Each entry's length is set from PlayerInfoUtils.calculateVideoDataSize for the given
     * playerInfo; a null or empty list is only logged.
     */
    public static void updateVideoDataSize2PlayRate(PlayerInfo playerInfo, List<PlayerRate> rates) {
        if (rates == null || rates.isEmpty()) {
            PlayerSdkLog.w("PLAY_SDK_CORE", TAG, "; can not update video data size to PlayRate, becase rates is empty.");
            return;
        }
        try {
            for (PlayerRate pr : rates) {
                long videoDataSize = PlayerInfoUtils.calculateVideoDataSize(playerInfo, pr);
                pr.setLength(videoDataSize);
            }
        } catch (ConcurrentModificationException e) {
            if (PlayerSdkLog.isDebug()) {
                throw new RuntimeException("updateVideoDataSize2PlayRate error!");
            }
        }
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG, "; after update video size; rates=", rates);
    }

    /**
     * Only entries that pass isLocalOpenZqyhRate take the given type, so nothing changes while the
     * local-open switch is off.
     */
    public static void updateOpenZqyhType(List<PlayerRate> rates, int openZqyhType) {
        if (rates == null || rates.isEmpty()) {
            PlayerSdkLog.w("PLAY_SDK_CORE", TAG, "; can not updateOpenZqyhType, becase rates is empty.");
            return;
        }
        try {
            for (PlayerRate pr : rates) {
                if (isLocalOpenZqyhRate(pr)) {
                    pr.setZqyhFromType(openZqyhType);
                }
            }
        } catch (ConcurrentModificationException e) {
            if (PlayerSdkLog.isDebug()) {
                throw new RuntimeException("updateOpenZqyhType error!");
            }
        }
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG, "; after updateOpenZqyhType; rates=", rates);
    }

    /**
     * Uses the same liveType test as parseVipBitRates to pick program.vipTypes for live data or
     * content.vipTypes otherwise; null input or missing data gives null.
     */
    public static int[] getVipTypes(JSONObject data) {
        if (data == null) {
            return null;
        }
        JSONObject root = data.optJSONObject("data");
        if (root != null) {
            if (root.has("liveType")) {
                return parseVipTypesFromLive(root);
            } else {
                return parseVipTypesFromUnLive(root);
            }
        }
        return null;
    }

    private static int[] parseVipTypesFromUnLive(JSONObject dataRoot) {
        // Returns null when content or vipTypes is missing or not the expected type; a non-numeric
        // element is stored as -1 through optInt.
        try {
            if (dataRoot.has("content")) {
                JSONObject content = dataRoot.getJSONObject("content");
                if (content.has("vipTypes")) {
                    JSONArray typesArray = content.getJSONArray("vipTypes");
                    if (typesArray != null) {
                        int[] vipTypes = new int[typesArray.length()];
                        for (int i = 0; i < typesArray.length(); i++) {
                            vipTypes[i] = typesArray.optInt(i, -1);
                        }
                        return vipTypes;
                    }
                }
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(TAG, e);
        }
        return null;
    }

    private static int[] parseVipTypesFromLive(JSONObject dataRoot) {
        // Live counterpart of parseVipTypesFromUnLive, reading program.vipTypes with the same -1
        // default per element and null when absent.
        if (dataRoot.has("program")) {
            try {
                JSONObject program = dataRoot.getJSONObject("program");
                if (program != null && program.has("vipTypes")) {
                    JSONArray typesArray = program.getJSONArray("vipTypes");
                    if (typesArray != null) {
                        int[] vipTypes = new int[typesArray.length()];
                        for (int i = 0; i < typesArray.length(); i++) {
                            vipTypes[i] = typesArray.optInt(i, -1);
                        }
                        return vipTypes;
                    }
                }
            } catch (JSONException e) {
                ExceptionUtils.printStackTrace(TAG, e);
            }
        }
        return null;
    }

    /**
     * 获取1080p码率，按高帧率和HDR支持情况依次降级查找
     */
    public static PlayerRate get1080pQualityRate(List<PlayerRate> rates, boolean supportFrameRate, boolean isHdr) {
        // Picks a rate 512 entry by trying exact (rate, bitrate level, HDR type, frame rate)
        // tuples in order; the first hit wins and null means nothing matched.
        if (rates == null) {
            return null;
        }
        PlayerRate targetPlayerRate = null;
        PlayerRate temp;
        // A (512, 100, 7, 25) entry is returned before either flag is considered, so the later
        // searches for that same tuple can only run when this one failed.
        temp = PlayerRateUtils.findRate(rates, 512, 100, 7, 25);
        if (temp != null) {
            return temp;
        }
        // With both flags, the order is level 300 then 100 at HDR 101 and 60 fps, non-HDR at 60
        // then 50 fps, then 25 fps tuples; for example a list holding only 512/100/hdr 0/50 is
        // matched by the non-HDR 50 fps step.
        if (supportFrameRate && isHdr) {
            temp = PlayerRateUtils.findRate(rates, 512, 300, 101, 60);
            if (temp == null) {
                temp = PlayerRateUtils.findRate(rates, 512, 100, 101, 60);
            }
            if (temp == null) {
                temp = PlayerRateUtils.findNonHdrRate(rates, 512, 100, 60);
            }
            if (temp == null) {
                temp = PlayerRateUtils.findNonHdrRate(rates, 512, 100, 50);
            }
            if (temp == null) {
                temp = PlayerRateUtils.findRate(rates, 512, 100, 7, 25);
            }
            if (temp == null) {
                temp = PlayerRateUtils.findRate(rates, 512, 300, 101, 25);
            }
            if (temp == null) {
                temp = PlayerRateUtils.findNonHdrRate(rates, 512, 300, 25);
            }
            targetPlayerRate = temp;
        } else if (supportFrameRate) {
            temp = PlayerRateUtils.findRate(rates, 512, 100, 101, 60);
            if (temp == null) {
                temp = PlayerRateUtils.findNonHdrRate(rates, 512, 100, 60);
            }
            if (temp == null) {
                temp = PlayerRateUtils.findRate(rates, 512, 100, 101, 50);
            }
            targetPlayerRate = temp;
        } else if (isHdr) {
            temp = PlayerRateUtils.findRate(rates, 512, 100, 7, 25);
            if (temp == null) {
                temp = PlayerRateUtils.findRate(rates, 512, 300, 101, 25);
            }
            if (temp == null) {
                temp = PlayerRateUtils.findNonHdrRate(rates, 512, 300, 25);
            }
            targetPlayerRate = temp;
        }
        // Common 25 fps fallbacks at level 100 in the order HDR 7, HDR 101 and then any HDR type
        // of 0 or below.
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findRate(rates, 512, 100, 7, 25);
        }
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findRate(rates, 512, 100, 101, 25);
        }
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findNonHdrRate(rates, 512, 100, 25);
        }
        return targetPlayerRate;
    }

    /**
     * 获取1080p高帧率码率
     */
    @Deprecated
    public static PlayerRate get1080pHighFpsRate(List<PlayerRate> rates) {
        if (rates == null) {
            return null;
        }
        // Tries level 300 at HDR 101 and 60 fps, then a level 100 non-HDR entry at 60 fps; null
        // when neither exists.
        PlayerRate temp = PlayerRateUtils.findRate(rates, 512, 300, 101, 60);
        if (temp == null) {
            temp = PlayerRateUtils.findNonHdrRate(rates, 512, 100, 60);
        }
        return temp;
    }

    /**
     * 获取1080p普通码率
     */
    public static PlayerRate get1080pRate(List<PlayerRate> rates) {
        if (rates == null) {
            return null;
        }
        // Only 25 fps entries are considered: HDR 7 at level 100, then level 300 at HDR 101, then
        // level 300 non-HDR, and last level 100 non-HDR.
        PlayerRate targetPlayerRate = PlayerRateUtils.findRate(rates, 512, 100, 7, 25);
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findRate(rates, 512, 300, 101, 25);
        }
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findNonHdrRate(rates, 512, 300, 25);
        }
        return targetPlayerRate == null ? PlayerRateUtils.findNonHdrRate(rates, 512, 100, 25) : targetPlayerRate;
    }


    /**
     * 在码率列表中查找指定清晰度的普通码率
     *
     * @param rateId          默认获取码率
     * @param newClearVipInfo 新码率
     */
    public static PlayerRate getNormalRate(int rateId, List<PlayerRate> newClearVipInfo) {
        if (newClearVipInfo == null) {
            return null;
        }
        // Only level 100 at 25 fps is accepted: HDR 101 first, then an entry whose HDR type is 0
        // or below.
        PlayerRate targetPlayerRate = PlayerRateUtils.findRate(newClearVipInfo, rateId, 100, 101, 25);
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findNonHdrRate(newClearVipInfo, rateId, 100, 25);
        }
        return targetPlayerRate;
    }

    /**
     * 在码率列表中查找指定清晰度的普通码率，支持高帧率时优先高帧率
     *
     * @param rateId          默认获取码率
     * @param newClearVipInfo 新码率
     */
    public static PlayerRate getNormalRate(int rateId, List<PlayerRate> newClearVipInfo, boolean supportFrameRate) {
        if (newClearVipInfo == null) {
            return null;
        }
        PlayerRate targetPlayerRate = null;
        // With frame-rate support, 60 fps and then 50 fps at HDR 101 are tried first; the 25 fps
        // steps below run whenever those miss or support is off.
        if (supportFrameRate) {
            //是否支持高帧率
            targetPlayerRate = PlayerRateUtils.findRate(newClearVipInfo, rateId, 100, 101, 60);
            if (targetPlayerRate == null) {
                targetPlayerRate = PlayerRateUtils.findRate(newClearVipInfo, rateId, 100, 101, 50);
            }
        }
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findRate(newClearVipInfo, rateId, 100, 101, 25);
        }
        if (targetPlayerRate == null) {//降级
            targetPlayerRate = PlayerRateUtils.findNonHdrRate(newClearVipInfo, rateId, 100, 25);
        }
        return targetPlayerRate;
    }

    /**
     * Returns the first non-null entry whose rate is 512, ignoring frame rate, HDR type and level,
     * or null if none.
     */
    public static PlayerRate get1080pRateFromShowRates(List<PlayerRate> rates) {
        if (rates == null) {
            return null;
        }
        for (PlayerRate playerRate : rates) {
            if (playerRate != null && playerRate.getRate() == 512) {
                return playerRate;
            }
        }
        return null;
    }

    /**
     * Returns the first entry with the given rate value, or null for a null, empty or non-matching
     * list; elements must be non-null.
     */
    public static PlayerRate checkRateHasSomeRate(List<PlayerRate> rates, int rate) {
        if (!CollectionUtils.isNullOrEmpty(rates)) {
            for (PlayerRate playerRate : rates) {
                if (playerRate.getRate() == rate) {
                    return playerRate;
                }
            }
        }
        return null;
    }

    /**
     * Maps a rate value to its full-label string resource; several rates share a label, and any
     * value not listed falls back to the rate_js label, so a resource id is always returned.
     */
    public static int getRateResId(int rate) {
        switch (rate) {
            case 0:
                return R.string.pe_player_player_rate_bd;
            case 1:
            case 4:
            case 32:
            case 128:
                return R.string.pe_player_player_rate_js;
            case 2:
            case 8:
                return R.string.pe_player_player_rate_gq;
            case 16:
                return R.string.pe_player_player_rate_cq;
            case 17:
            case 552:
            case 1034:
                return R.string.pe_player_player_rate_orig;
            case 512:
            case 522:
            case 524:
            case 526:
                return R.string.pe_player_player_rate_1080;
            case 532:
                return R.string.pe_player_player_rate_1080_6M;
            case 542:
                return R.string.pe_player_player_rate_1080_8M;
            case 1024:
                return R.string.pe_player_player_rate_2k;
            case 2048:
                return R.string.pe_player_player_rate_4k;
            default:
                return R.string.pe_player_player_rate_js;
        }
    }

    /**
     * 获取码率描述
     */
    public static String getPlayerRateSimpleDescription(PlayerRate playerRate) {
        // The short label is first looked up through getSwitchedPlayerRateDescription with the
        // "short" label; the switch below runs only when that returns empty.
        Context context = QyContext.getAppContext();
        if (context == null || playerRate == null) {
            return "";
        }
        String description = getSwitchedPlayerRateDescription(playerRate, "short");
        if (!TextUtils.isEmpty(description)) {
            return description;
        }
        int rate = playerRate.getRate();
        // Unlike getRateResId, 522, 524 and 526 get separate short labels, and rate 0 or any
        // unlisted value returns the empty description.
        switch (rate) {
            case 1:
            case 4:
            case 32:
            case 128:
                description = context.getString(R.string.pe_player_player_rate_simple_js);
                return description;
            case 2:
            case 8:
                description = context.getString(R.string.pe_player_player_rate_simple_gq);
                return description;
            case 16:
                description = context.getString(R.string.pe_player_player_rate_simple_cq);
                return description;
            case 17:
            case 552:
            case 1034:
                description = context.getString(R.string.pe_player_player_rate_orig);
                return description;
            case 512:
                description = context.getString(R.string.pe_player_player_rate_simple_1080);
                return description;
            case 522:
                description = context.getString(R.string.pe_player_player_rate_simple_1080_60);
                return description;
            case 524:
                description = context.getString(R.string.pe_player_player_rate_simple_1080_90);
                return description;
            case 526:
                description = context.getString(R.string.pe_player_player_rate_simple_1080_120);
                return description;
            case 532:
                description = context.getString(R.string.pe_player_player_rate_simple_1080_6M);
                return description;
            case 542:
                description = context.getString(R.string.pe_player_player_rate_simple_1080_8M);
                return description;
            case 1024:
                description = context.getString(R.string.pe_player_player_rate_simple_2k);
                return description;
            case 2048:
                description = context.getString(R.string.pe_player_player_rate_simple_4k);
                return description;
            default:
                return description;
        }
    }

    /**
     * 判断PlayerRate是否相同，帧率都不超过25时视为帧率相同。
     */
    public static boolean isSamePlayerRate(PlayerRate playRateX, PlayerRate playRateY) {
        // Two entries match when rate, HDR type and bitrate level are equal and their frame rates
        // are equal or both at or below PlayerRate.NORMAL_FRAME_RATE; ut, vut, s and bid are
        // ignored, and two nulls count as the same.
        if (playRateX == playRateY) {
            return true;
        }
        if (playRateX == null) {
            return false;
        }
        if (playRateY == null) {
            return false;
        }
        return playRateX.getRate() == playRateY.getRate()
                && (playRateX.getFrameRate() == playRateY.getFrameRate()
                || (playRateX.getFrameRate() <= PlayerRate.NORMAL_FRAME_RATE && playRateY.getFrameRate() <= PlayerRate.NORMAL_FRAME_RATE))
                && playRateX.getHdrType() == playRateY.getHdrType()
                && playRateX.getBitrateLevel() == playRateY.getBitrateLevel();
    }

    /**
     * 判断PlayerRate是否相同，不比较hdrType，帧率都不超过25时视为帧率相同。
     */
    public static boolean isSamePlayerRateExcludeHdrType(PlayerRate playRateX, PlayerRate playRateY) {
        // Same test as isSamePlayerRate without the HDR type, so a bid 600 HDR10 entry can match a
        // non-HDR entry of equal rate, frame rate and level; retrievePlayerRate uses it as a
        // fallback.
        if (playRateX == playRateY) {
            return true;
        }
        if (playRateX == null) {
            return false;
        }
        if (playRateY == null) {
            return false;
        }
        return playRateX.getRate() == playRateY.getRate()
                && (playRateX.getFrameRate() == playRateY.getFrameRate()
                || (playRateX.getFrameRate() <= PlayerRate.NORMAL_FRAME_RATE && playRateY.getFrameRate() <= PlayerRate.NORMAL_FRAME_RATE))
                && playRateX.getBitrateLevel() == playRateY.getBitrateLevel();
    }


    /**
     * 判断音轨信息是否发生变化
     */
    public static boolean isDifferentAudioTrack(MctoPlayerMovieSetting audioTrackLangNew, MctoPlayerMovieSetting audioTrackLangOld) {
        // The type, lang and channel_type fields are compared first; any difference returns true
        // before extend_info is parsed.
        if (audioTrackLangNew.audiotrack_lang.type != audioTrackLangOld.audiotrack_lang.type) {
            return true;
        }
        if (audioTrackLangNew.audiotrack_lang.lang != audioTrackLangOld.audiotrack_lang.lang) {
            return true;
        }

        if (audioTrackLangNew.audiotrack_lang.channel_type != audioTrackLangOld.audiotrack_lang.channel_type) {
            return true;
        }
        // extend_info on both sides is parsed and compared on only_play_audio and
        // application_type, each defaulting to 0; if either side fails to parse, the result is
        // false.
        try {
            JSONObject newJsonObject = new JSONObject(audioTrackLangNew.audiotrack_lang.extend_info);
            JSONObject oldJsonObject = new JSONObject(audioTrackLangOld.audiotrack_lang.extend_info);

            if (oldJsonObject.optInt("only_play_audio", 0) != newJsonObject.optInt("only_play_audio", 0)) {
                return true;
            }
            if (oldJsonObject.optInt("application_type", 0) != newJsonObject.optInt("application_type", 0)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The high-frame-rate chain runs only when the player switch allows high-fps play; if it is
     * off or finds nothing, the 25 fps chain is used.
     */
    public static PlayerRate getZqyhPlayerRate(List<PlayerRate> rates) {
        PlayerRate targetPlayerRate = null;
        if (PlayerSwitchHelper.isSupportHighFpsPlay()) {
            targetPlayerRate = getHighFpsZqyhPlayerRate(rates);
        }
        if (targetPlayerRate == null) {
            targetPlayerRate = getNormalZqyhPlayerRate(rates);
        }
        return targetPlayerRate;
    }

    public static PlayerRate getHighFpsZqyhPlayerRate(List<PlayerRate> rates) {
        // Rate 2048 at level 100: HDR 1 at 25 fps first, then for 60 and then 50 fps a CUVA-tagged
        // HDR 2 entry and HDR 102, with HDR 4 at 60 fps between them; the ZQYH flag itself is not
        // checked.
        PlayerRate targetPlayerRate = PlayerRateUtils.findRate(rates, 2048, 100, 1, 25);
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findCuvaRate(rates, 2048, 100, 2, 60);
        }
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findRate(rates, 2048, 100, 102, 60);
        }
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findRate(rates, 2048, 100, 4, 60);
        }
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findCuvaRate(rates, 2048, 100, 2, 50);
        }
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findRate(rates, 2048, 100, 102, 50);
        }
        return targetPlayerRate;
    }

    public static PlayerRate getNormalZqyhPlayerRate(List<PlayerRate> rates) {
        // Rate 2048 at level 100 and 25 fps, trying HDR types 1, 2, 102 and 4 in that order; the
        // ZQYH flag is not checked.
        PlayerRate targetPlayerRate = PlayerRateUtils.findRate(rates, 2048, 100, 1, 25);
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findRate(rates, 2048, 100, 2, 25);
        }
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findRate(rates, 2048, 100, 102, 25);
        }
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findRate(rates, 2048, 100, 4, 25);
        }
        return targetPlayerRate;
    }

    public static PlayerRate getNormal4KPlayerRate(List<PlayerRate> rates) {
        // Rate 2048 at level 100 and 25 fps: HDR 7, then HDR 101, then any entry whose HDR type is
        // 0 or below.
        PlayerRate targetPlayerRate = PlayerRateUtils.findRate(rates, 2048, 100, 7, 25);
        if (targetPlayerRate == null) {
            targetPlayerRate = PlayerRateUtils.findRate(rates, 2048, 100, 101, 25);
        }
        return targetPlayerRate == null ? PlayerRateUtils.findNonHdrRate(rates, 2048, 100, 25) : targetPlayerRate;
    }

    /**
     * 根据码率、码率等级、hdr类型和帧率查找类全有PlayRate
     */
    public static PlayerRate findZqyhRate(List<PlayerRate> rates, int targetRateId, int targetBitrateLevel, int targetHdrType, int targetFrameRate) {
        // Like the five-argument findRate, but the entry must also carry the ZQYH flag; the first
        // match in list order is returned.
        if (rates == null) {
            return null;
        }
        for (PlayerRate rate : rates) {
            if (rate.getIsZQYH() && rate.getRate() == targetRateId && rate.getBitrateLevel() == targetBitrateLevel
                    && rate.getHdrType() == targetHdrType && rate.getFrameRate() == targetFrameRate) {
                return rate;
            }
        }
        return null;
    }

    /**
     * 根据码率、码率等级和hdr类型查找PlayRate
     */
    @Deprecated
    public static PlayerRate findRate(List<PlayerRate> rates, int targetRateId, int targetBitrateLevel, int targetHdrType) {
        // Matches rate, level and HDR type but ignores frame rate, so whichever frame-rate variant
        // comes first in the list is returned.
        if (rates == null) {
            return null;
        }
        for (PlayerRate rate : rates) {
            if (rate.getRate() == targetRateId && rate.getBitrateLevel() == targetBitrateLevel && rate.getHdrType() == targetHdrType) {
                return rate;
            }
        }
        return null;
    }

    /**
     * 根据码率、码率等级、hdr类型和帧率查找PlayRate
     */
    public static PlayerRate findRate(List<PlayerRate> rates, int targetRateId, int targetBitrateLevel, int targetHdrType, int targetFrameRate) {
        // Exact match on all four values, first in list order; elements must be non-null.
        if (rates == null) {
            return null;
        }
        for (PlayerRate rate : rates) {
            if (rate.getRate() == targetRateId && rate.getBitrateLevel() == targetBitrateLevel && rate.getHdrType() == targetHdrType && rate.getFrameRate() == targetFrameRate) {
                return rate;
            }
        }
        return null;
    }

    /**
     * 根据码率、码率等级、hdr类型和帧率查找PlayRate，并且 tsiHdrType = cuva
     */
    public static PlayerRate findCuvaRate(List<PlayerRate> rates, int targetRateId, int targetBitrateLevel, int targetHdrType, int targetFrameRate) {
        // Same as the five-argument findRate plus a tsi HDR text of exactly "cuva", which the live
        // VIP parser sets from the cuva flag and the other parsers copy from hdr_type.
        if (rates == null) {
            return null;
        }
        for (PlayerRate rate : rates) {
            if (rate.getRate() == targetRateId && rate.getBitrateLevel() == targetBitrateLevel && rate.getHdrType() == targetHdrType && rate.getFrameRate() == targetFrameRate && "cuva".equals(rate.getTsiHdrType())) {
                return rate;
            }
        }
        return null;
    }

    /**
     * 根据码率、码率等级和帧率查找非HDR的PlayRate（hdrType不大于0）
     */
    private static PlayerRate findNonHdrRate(List<PlayerRate> rates, int targetRateId, int targetBitrateLevel, int targetFrameRate) {
        // Accepts any HDR type of 0 or below, so both the -1 default from stream parsing and the 0
        // default from other paths count as non-HDR.
        if (rates == null) {
            return null;
        }
        for (PlayerRate rate : rates) {
            if (rate.getRate() == targetRateId && rate.getBitrateLevel() == targetBitrateLevel && rate.getFrameRate() == targetFrameRate && rate.getHdrType() <= 0) {
                return rate;
            }
        }
        return null;
    }

    /**
     * True when any entry is rate 2048 with the ZQYH flag.
     */
    public static boolean hasZqyhRate(List<PlayerRate> rates) {
        if (rates != null) {
            for (PlayerRate rate : rates) {
                if (isZqyhRate(rate))
                    return true;
            }
        }
        return false;
    }

    @Deprecated
    public static boolean hasZqyhBasicRate(List<PlayerRate> rates) {
        if (rates != null) {
            for (PlayerRate rate : rates) {
                if (isZqyhBasicRate(rate))
                    return true;
            }
        }
        return false;
    }

    @Deprecated
    public static boolean hasZqyhMaxRate(List<PlayerRate> rates) {
        if (rates != null) {
            for (PlayerRate rate : rates) {
                if (isZqyhMaxRate(rate))
                    return true;
            }
        }
        return false;
    }

    /**
     * 判断码率是否是类全有码率
     */
    public static boolean isZqyhRate(PlayerRate rate) {
        // Same condition as isHDRMaxRate and isZqyhBasicRate: rate 2048 with the ZQYH flag, HDR
        // type and level ignored.
        if (rate == null) {
            return false;
        }
        if ((rate.getRate() == 2048)
                && rate.getIsZQYH()) {
            return true;
        }
        return false;
    }

    public static boolean is4KRate(PlayerRate rate) {
        if (rate == null) {
            return false;
        }
        if (rate.getRate() == 2048) {
            return true;
        }
        return false;
    }

    /**
     * Requires rate 2048 and a frame rate exactly equal to PlayerRate.FRAME_RATE_50.
     */
    public static boolean is4K50fpsRate(PlayerRate rate) {
        if (rate == null) {
            return false;
        }
        if ((rate.getRate() == 2048)
                && rate.getFrameRate() == PlayerRate.FRAME_RATE_50) {
            return true;
        }
        return false;
    }

    /**
     * Rate 2048 without the ZQYH flag; together with isZqyhRate this splits every rate 2048 entry
     * into exactly one of the two groups.
     */
    public static boolean isNormal4KRate(PlayerRate rate) {
        if (rate == null) {
            return false;
        }
        if ((rate.getRate() == 2048)
                && !rate.getIsZQYH()) {
            return true;
        }
        return false;
    }

    /**
     * 判断码率是否是类全有极清码率
     */
    public static boolean isZqyhBasicRate(PlayerRate rate) {
        // Same test as isZqyhRate but with no null guard, so the argument must be non-null.
        return rate.getRate() == 2048 && rate.getIsZQYH();
    }

    /**
     * 判断码率是否是本地开启的类全有极清码率
     */
    public static boolean isLocalZqyhBasicRate(PlayerRate rate) {
        if (rate == null) {
            return false;
        }
        // Additionally requires the ZQYH source type to be 2, a value written through
        // updateOpenZqyhType.
        return rate.getRate() == 2048
                && rate.getZqyhFromType() == 2
                && rate.getIsZQYH();
    }

    /**
     * 判断码率是否是类全有极清码率
     */
    @Deprecated
    public static boolean isZqyhMaxRate(PlayerRate rate) {
        if (rate == null) {
            return false;
        }
        if (rate.getRate() != 2048) {
            return false;
        }
        if (!rate.getIsZQYH()) {
            return false;
        }
        // Beyond rate 2048 and the ZQYH flag, only HDR types 1, 2 and 100 qualify.
        int hdrType = rate.getHdrType();
        return hdrType == 1 || hdrType == 2 || hdrType == 100;
    }

    /**
     * 判断是否支持HDRMax
     */
    public static boolean hasHDRMaxRate(List<PlayerRate> rates) {
        // Scans with isHDRMaxRate, so it returns the same result as isSupportHdrMax and
        // hasZqyhRate for any list.
        if (rates != null) {
            for (PlayerRate rate : rates) {
                if (isHDRMaxRate(rate))
                    return true;
            }
        }
        return false;
    }

    /**
     * 判断码率是否是类全有极清码率Plus
     */
    public static boolean isHDRMaxPlusRate(PlayerRate rate) {
        if (rate == null) {
            return false;
        }
        if (rate.getRate() != 2048) {
            return false;
        }
        if (!rate.getIsZQYH()) {
            return false;
        }
        // A rate 2048 ZQYH entry counts as Plus only when its bitrate level is strictly above
        // PlayerRate.RATE_LEVEL_NORMAL; an equal level is the basic variant tested by
        // isHDRMaxBasicRate.
        return rate.getBitrateLevel() > PlayerRate.RATE_LEVEL_NORMAL;
    }

    public static boolean isHDRMaxRate(PlayerRate rate) {
        if (rate == null) {
            return false;
        }
        return rate.getRate() == 2048 && rate.getIsZQYH();
    }

    /**
     * 判断码率是否是类全有极清码率基础码率
     */
    public static boolean isHDRMaxBasicRate(PlayerRate rate) {
        if (rate == null) {
            return false;
        }
        // Rate 2048 with the ZQYH flag and a level exactly equal to PlayerRate.RATE_LEVEL_NORMAL;
        // higher levels belong to isHDRMaxPlusRate.
        return rate.getRate() == 2048 && rate.getIsZQYH() && rate.getBitrateLevel() == PlayerRate.RATE_LEVEL_NORMAL;
    }

    /**
     * 判断码率是否是类全息码率
     */
    @Deprecated
    public static boolean isHDRRate(PlayerRate rate) {
        if (rate == null) {
            return false;
        }
        // Same condition as isHDRMaxBasicRate, with the checks in a different order.
        return rate.getRate() == 2048 && rate.getBitrateLevel() == PlayerRate.RATE_LEVEL_NORMAL && rate.getIsZQYH();
    }

    public static boolean rateCanPlayOnSysCore(PlayerRate playerRate) {
        if (playerRate == null) {
            return false;
        }
        int rate = playerRate.getRate();
        // Only rate values 128, 4, 8 and 16 pass; this tests the mapped rate, whereas
        // bidCanPlayOnSysCore tests raw bids.
        boolean canPlay = rate == 128 || rate == 4 || rate == 8 || rate == 16;
        return canPlay;
    }

    /**
     * 判断码率是否是杜比视界的
     */
    public static boolean isDolbyVisionRate(PlayerRate playRate) {
        if (playRate == null) {
            return false;
        }
        // Compares only the HDR type with PlayerRate.HDR_TYPE_DOLBY_VISION, whatever the rate or
        // level.
        return playRate.getHdrType() == PlayerRate.HDR_TYPE_DOLBY_VISION;
    }

    /**
     * Tests the raw bid, not the mapped rate: only 100, 200, 300 and 500 pass.
     */
    public static boolean bidCanPlayOnSysCore(int bid) {
        return bid == 100
                || bid == 200
                || bid == 300
                || bid == 500;
    }
}
