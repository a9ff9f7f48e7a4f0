/*
 * Turns a live-status JSON response into an EPGLiveData through its Builder. parse reads the
 * top-level msgType, then the optional msgBody with its fields, episode timing and BossInfo. Empty
 * or unparseable text gives null. Missing keys fall back to opt* defaults such as 0, "" or false
 * instead of failing.
 */
package com.ixsatro.businessui.lib.components.player.util;

import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.match.entity.BossInfo;
import com.ixsatro.business.lib.match.entity.EPGLiveData;

import org.json.JSONException;
import org.json.JSONObject;

public class EPGLiveDataParser {

    private static final String TAG = "EPGLiveDataParser";
    public EPGLiveDataParser(){

    }

    public EPGLiveData parse(String liveResponse) {

        if(TextUtils.isEmpty(liveResponse)){
            return null;
        }

        JSONObject body = null;
        try {
            body = new JSONObject(liveResponse);
        }catch (JSONException e){
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }

        if(body == null){
            return null;
        }

        EPGLiveData.Builder builder = new EPGLiveData.Builder();
        builder.msgType(body.optString("msgType"));
        JSONObject msgBody = body.optJSONObject("msgBody");
        // Without msgBody the result carries only msgType plus builder defaults.
        if(msgBody != null){
            long serverTime = msgBody.optLong("serverTime");
            // "type" defaults to "none" when absent; this serverTime goes to updateServerTime,
            // apart from the episode serverTime set in parseEpisodeInfo.
            builder.updateServerTime(serverTime)
                    .failType(msgBody.optString("type", "none"))
                    .vrsResult(msgBody.optString("vrsResult"))
                    .qd(msgBody.optInt("qd"))
                    .pd(msgBody.optInt("pd"))
                    .isCharge(msgBody.optBoolean("is_charge", false));


            // Reads the key "eposideInfo" exactly as spelled; a missing object leaves the episode
            // fields unset.
            parseEpisodeInfo(msgBody.optJSONObject("eposideInfo"), builder);
            builder.bossInfo(parseBossInfo(msgBody.optJSONObject("bossInfo")));
        }

        EPGLiveData epgLiveData = builder.build();
        PELogUtils.INSTANCE.i(TAG,"; parse EPGLiveData ; result = "+epgLiveData);
        return epgLiveData;
    }

    /**
     * 解析EpisodeInfo
     */
    private void parseEpisodeInfo(JSONObject info, EPGLiveData.Builder builder) {
        if (info == null || builder == null) {
            return;
        }

        builder.canReplay(info.optBoolean("canReplay"))
                .channelId(info.optString("channelID"))
                .tvId(info.optString("tvID"))
                .vodId(info.optString("vodID"));

        long serverTime = info.optLong("serverTime");
        long startFillerTime = info.optLong("startFillerTime");
        long startTime = info.optLong("startTime");
        long endTime = info.optLong("endTime");
        // Duration is clamped to 0 when the end is not after the start; e.g. start 1000 and end
        // 4600 give 3600, but end 900 gives 0.
        long liveDuration = endTime > startTime ? endTime - startTime : 0;
        // Counts as living when no positive duration is known or the end has not passed
        // serverTime; e.g. duration 3600, end 4600 and server 5000 give false.
        boolean isLiving = liveDuration <= 0 || endTime >= serverTime;
        builder.serverTime(serverTime)
                .startTime(startTime)
                .startFillerTime(startFillerTime)
                .endTime(endTime)
                .liveDuration(liveDuration)
                .isLiving(isLiving);
    }

    private BossInfo parseBossInfo(JSONObject info) {
        if (info == null) {
            return null;
        }
        // Missing numbers become 0 and missing strings "", so a BossInfo is built whenever the
        // object exists.
        int code = info.optInt("code");
        int responseCode = info.optInt("response_code");
        String server_code = info.optString("server_code");
        String boss_info = info.optString("boss_info");
        return new BossInfo(code, responseCode, server_code, boss_info);
    }
}
