/*
 * Builds and sends the schedule's follow requests: reading the follow list and the user's own
 * follows, posting follow items, reordering them, and fetching the hot, team, league and filter
 * lists. getFollowList, getMyFollow, matchFollow and sortfollow share one signing scheme. User id
 * and device id come from PEPassportApi, ts is the current time in milliseconds, os is "2" when
 * isAiqiyi() is true and "1" otherwise, and SecurityUtils.generateSignature turns these into sign.
 * The two reads send ts and sign as GET query parameters, while the two writes POST a JSON body
 * that holds them plus the items. Each call hands its response straight to the caller's
 * PEHttpCallback.
 */
package com.ixsatro.businessui.lib.pages.schedule.model;

import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PETypeConversionUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.passport.PEPassportApi;
import com.ixsatro.business.lib.constant.PEUrlConstants;
import com.ixsatro.business.lib.match.entity.PEMatchFollowTagEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedHotEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedMyEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedTeamLeagueEntity;
import com.ixsatro.business.lib.match.entity.PEMatchMenuRetEntity;
import com.ixsatro.business.lib.match.entity.PEScheduleFilterRetEntity;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.pages.schedule.utils.SecurityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 赛程关注model层
 *
 */
public class PEMatchFollowModel {
    /**
     * 获取关注列表
     *
     * @param url
     * @param hiResponseCallback
     */
    public void getFollowList(String url, PEHttpCallback<PEMatchMenuRetEntity> hiResponseCallback) {
        // Example: isAiqiyi() true gives os "2", false gives "1"; here this value goes into the
        // signature.
        String os = "2";
        if (PEBusinessLib.INSTANCE.isAiqiyi()) {
            os = "2";
        } else {
            os = "1";
        }
        String openId = PEPassportApi.INSTANCE.getUid();
        String deviceId = PEPassportApi.INSTANCE.getDeviceId();
        // ts is read once, so the same millisecond value is both signed and sent.
        String ts = String.valueOf(System.currentTimeMillis());
        String token = PEBusinessLib.INSTANCE.getPassportApi().getAuthToken();
        String sign = SecurityUtils.generateSignature(openId, os, deviceId, ts);
        // For url U, isAiqiyi() true yields U?os=1&deviceId=D&ts=T&sign=S; otherwise the deviceId
        // pair is left out, though D is still signed.
        String requestUrl = url + "?";
        requestUrl = requestUrl + "os=1&";
        if (PEBusinessLib.INSTANCE.isAiqiyi()) {
            requestUrl = requestUrl + "deviceId=" + deviceId + "&";
        }
        requestUrl = requestUrl + "ts=" + ts + "&";
        requestUrl = requestUrl + "sign=" + sign;
        PELogUtils.INSTANCE.i("getFollowList", " url =" + requestUrl);
        // An empty, non-null header map is passed here, whereas getHotList, getTeamList,
        // getLeagueList and getFilterList pass null.
        Map<String, String> headers = new HashMap<String, String>();
        PEBusinessLib.INSTANCE.getHttpApi().get(requestUrl, null, headers, PEMatchMenuRetEntity.class, hiResponseCallback);
    }

    /**
     * Posts follow items. Entries that have a followId are sent by that id; all others are sent by
     * itemId, itemType and leagueType.
     */
    public void matchFollow(List<PEMatchFollowTagEntity> value, PEHttpCallback<IPEBaseEntity> hiResponseCallback) {
        String openId = PEPassportApi.INSTANCE.getUid();
        String deviceId = PEPassportApi.INSTANCE.getDeviceId();
        String ts = String.valueOf(System.currentTimeMillis());
        String token = PEBusinessLib.INSTANCE.getPassportApi().getAuthToken();
        JSONObject root = new JSONObject();

        // Everything, including reading value, runs inside this try. A JSONException or a null
        // value is caught and printed, and the request is still posted with whatever fields were
        // already added, possibly without items.
        try {
            String os = "2";
            if (PEBusinessLib.INSTANCE.isAiqiyi()) {
                os = "2";
            } else {
                os = "1";
            }
            String sign = SecurityUtils.generateSignature(openId, os, deviceId, ts);

            // The user id goes under openId when isAiqiyi() is true and under userId otherwise.
            if (PEBusinessLib.INSTANCE.isAiqiyi()) {
                root.put("openId", openId);
            } else {
                root.put("userId", openId);
            }
            // platform carries the os string used for signing, while the os field is always the
            // number 1.
            root.put("platform", os);
            root.put("os", 1);
            root.put("deviceId", deviceId);
            root.put("version", PEBusinessUILib.INSTANCE.appVersion());
            // authToken is added only outside the isAiqiyi() case; the GET calls never send it.
            if (!PEBusinessLib.INSTANCE.isAiqiyi()) {
                root.put("authToken", token);
            }
            root.put("ts", ts);
            root.put("sign", sign);

            JSONArray items = new JSONArray();
            // The order of value is kept. Example: a tag with followId f1 becomes {followId:f1},
            // while one with an empty followId becomes {itemId, itemType, leagueType}, with id and
            // leagueType converted by getInt.
            for (int i = 0; i < value.size(); i++) {
                PEMatchFollowTagEntity follow = value.get(i);
                if (!TextUtils.isEmpty(follow.followId)) {
                    JSONObject item = new JSONObject();
                    item.put("followId", follow.followId);
                    items.put(item);
                } else {
                    JSONObject item = new JSONObject();
                    item.put("itemId", PETypeConversionUtils.INSTANCE.getInt(follow.id));
                    item.put("itemType", follow.itemType);
                    item.put("leagueType", PETypeConversionUtils.INSTANCE.getInt(follow.leagueType));
                    items.put(item);
                }
            }
            root.put("items", items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 只输出关注项，不输出authToken
        PELogUtils.INSTANCE.i("matchFollow", " items =" + root.optJSONArray("items"));
        // Posted to the fixed follow URL; the callback receives a plain IPEBaseEntity.
        PEBusinessLib.INSTANCE.getHttpApi().post(PEUrlConstants.URL_MATCH_FOLLOW, null, root, IPEBaseEntity.class, hiResponseCallback);
    }

    /**
     * 我的专区
     *
     * @param hiResponseCallback
     */
    public void getMyFollow(PEHttpCallback<PEMatchFollowedMyEntity> hiResponseCallback) {
        // Uses the same os choice and signature inputs as getFollowList.
        String os = "2";
        if (PEBusinessLib.INSTANCE.isAiqiyi()) {
            os = "2";
        } else {
            os = "1";
        }
        String openId = PEPassportApi.INSTANCE.getUid();
        String deviceId = PEPassportApi.INSTANCE.getDeviceId();
        String ts = String.valueOf(System.currentTimeMillis());
        String token = PEBusinessLib.INSTANCE.getPassportApi().getAuthToken();
        String sign = SecurityUtils.generateSignature(openId, os, deviceId, ts);
        // The query order differs from getFollowList: deviceId, sent only when isAiqiyi() is true,
        // comes before os=1, followed by ts and sign.
        String url = PEUrlConstants.URL_MATCH_MYFOLLOW + "?";
        if (PEBusinessLib.INSTANCE.isAiqiyi()) {
            url = url + "deviceId=" + deviceId + "&";
        }
        url = url + "os=1&";
        url = url + "ts=" + ts + "&";
        url = url + "sign=" + sign;
        PELogUtils.INSTANCE.i("getFollowList", " url =" + url);
        Map<String, String> headers = new HashMap<String, String>();
        PELogUtils.INSTANCE.i("getMyFollow", " url =" + url);
        PEBusinessLib.INSTANCE.getHttpApi().get(url, null, headers, PEMatchFollowedMyEntity.class, hiResponseCallback);
    }

    /**
     * 获取热门列表
     *
     * @param hiResponseCallback
     */
    public void getHotList(PEHttpCallback<PEMatchFollowedHotEntity> hiResponseCallback) {
        // The hot, team and league lists are fetched from fixed URLs with no query, headers or
        // signature.
        PEBusinessLib.INSTANCE.getHttpApi().get(PEUrlConstants.URL_MATCH_HOT, null, null, PEMatchFollowedHotEntity.class, hiResponseCallback);
    }

    /**
     * 获取球队列表
     *
     * @param hiResponseCallback
     */
    public void getTeamList(PEHttpCallback<PEMatchFollowedTeamLeagueEntity> hiResponseCallback) {
        PEBusinessLib.INSTANCE.getHttpApi().get(PEUrlConstants.URL_MATCH_TEAM, null, null, PEMatchFollowedTeamLeagueEntity.class, hiResponseCallback);
    }

    /**
     * 获取联赛列表
     *
     * @param hiResponseCallback
     */
    public void getLeagueList(PEHttpCallback<PEMatchFollowedTeamLeagueEntity> hiResponseCallback) {
        PEBusinessLib.INSTANCE.getHttpApi().get(PEUrlConstants.URL_MATCH_LEAGUE, null, null, PEMatchFollowedTeamLeagueEntity.class, hiResponseCallback);
    }

    /**
     * 获取赛程筛选数据
     * @param loadUrl
     * @param hiResponseCallback
     */
    public void getFilterList(String loadUrl, PEHttpCallback<PEScheduleFilterRetEntity> hiResponseCallback) {
        // loadUrl is requested exactly as given, with no signing parameters appended.
        PEBusinessLib.INSTANCE.getHttpApi().get(loadUrl, null, null, PEScheduleFilterRetEntity.class, hiResponseCallback);
    }

    /**
     * 关注排序
     *
     * @param value
     * @param hiResponseCallback
     */
    public void sortfollow(List<PEMatchFollowTagEntity> value, PEHttpCallback<IPEBaseEntity> hiResponseCallback) {
        // Sends the new follow order. The body carries the same signed fields as matchFollow plus
        // a lists array of followIds.
        String openId = PEPassportApi.INSTANCE.getUid();
        String deviceId = PEPassportApi.INSTANCE.getDeviceId();
        String ts = String.valueOf(System.currentTimeMillis());
        String token = PEBusinessLib.INSTANCE.getPassportApi().getAuthToken();
        JSONObject root = new JSONObject();

        try {
            String os = "2";
            if (PEBusinessLib.INSTANCE.isAiqiyi()) {
                os = "2";
            } else {
                os = "1";
            }
            String sign = SecurityUtils.generateSignature(openId, os, deviceId, ts);

            if (PEBusinessLib.INSTANCE.isAiqiyi()) {
                root.put("openId", openId);
            } else {
                root.put("userId", openId);
            }
            root.put("platform", os);
            root.put("os", 1);
            root.put("deviceId", deviceId);
            root.put("version", PEBusinessUILib.INSTANCE.appVersion());
            if (!PEBusinessLib.INSTANCE.isAiqiyi()) {
                root.put("authToken", token);
            }
            root.put("ts", ts);
            root.put("sign", sign);

            JSONArray items = new JSONArray();
            // Entries with an empty followId are skipped. Example: followIds f1, "", f3 give lists
            // [f1, f3], in that order.
            for (int i = 0; i < value.size(); i++) {
                PEMatchFollowTagEntity follow = value.get(i);
                if (!TextUtils.isEmpty(follow.followId)) {
                    items.put(follow.followId);
                }
            }
            root.put("lists", items);
        } catch (Exception e) {
            // As in matchFollow, a failure here still posts the partial body, possibly without
            // lists.
            e.printStackTrace();
        }
        PEBusinessLib.INSTANCE.getHttpApi().post(PEUrlConstants.URL_MATCH_SORTFOLLOW, null, root, IPEBaseEntity.class, hiResponseCallback);
    }
}
