/*
 * Turns a JSON message string into an EPGLiveData through its Builder, and returns null for empty
 * or unparseable input. parse reads the top-level msgType first. When a msgBody object is present,
 * it fills the timing, failure and charge fields, passes the episode block to parseEpisodeInfo on
 * the same builder, and sets the BossInfo that parseBossInfo returns. Missing keys take the
 * org.json opt defaults, so a message without msgBody still builds data that carries only msgType.
 */
package com.iqiyi.video.qyplayersdk.player.data.parser;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.player.data.model.BossInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;

import org.json.JSONException;
import org.json.JSONObject;

public class EPGLiveDataParser {
    private static final String TAG = "EPGLiveDataParser";

    public EPGLiveData parse(String content)
    {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // Malformed JSON is printed and leaves jsonObject null, which the next check turns into a
        // null result.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return null;
        }

        EPGLiveData.Builder builder = new EPGLiveData.Builder();
        builder.msgType(jsonObject.optString("msgType"));

        JSONObject msgBody = jsonObject.optJSONObject("msgBody");
        if (msgBody != null) {
            // When "type" is absent the fail type becomes "none" rather than an empty string.
            builder.updateServerTime(msgBody.optLong("serverTime"))
                    .failType(msgBody.optString("type", "none")).vrsResult(msgBody.optString("vrsResult"))
                    .qd(msgBody.optInt("qd")).pd(msgBody.optInt("pd"))
                    .isCharge(msgBody.optBoolean("is_charge", false));
            // Episode fields are written straight into the shared builder; a missing episode
            // object leaves them at the builder's own defaults.
            parseEpisodeInfo(msgBody.optJSONObject("eposideInfo"), builder);
            builder.bossInfo(parseBossInfo(msgBody.optJSONObject("bossInfo")));
        }

        EPGLiveData data = builder.build();
        PlayerSdkLog.i("PLAY_SDK", TAG, "; parse EPGLiveData ; result = ", data);
        return data;
    }

    private void parseEpisodeInfo(JSONObject episodeObject, EPGLiveData.Builder builder)
    {
        if (episodeObject == null || builder == null) {
            return;
        }
        builder.canReplay(episodeObject.optBoolean("canReplay")).channelId(episodeObject.optString("channelID"))
                .tvId(episodeObject.optString("tvID")).vodId(episodeObject.optString("vodID"));

        long serverTime = episodeObject.optLong("serverTime");
        long startFillerTime = episodeObject.optLong("startFillerTime");
        long startTime = episodeObject.optLong("startTime");
        long endTime = episodeObject.optLong("endTime");

        // Duration is end minus start when positive, otherwise 0; for example start 1000 and end
        // 4000 give 3000, while end 0 with start 1000 gives 0.
        long liveDuration = endTime > startTime ? endTime - startTime : 0L;
        // Counts as live when there is no positive duration or the end is not before server time;
        // with start 1000, end 4000 and server 5000 this is false, and with server 3000 it is
        // true.
        boolean isLiving = liveDuration <= 0 || endTime >= serverTime;
        builder.serverTime(serverTime).startTime(startTime).startFillerTime(startFillerTime).endTime(endTime)
                .liveDuration(liveDuration).isLiving(isLiving);
    }

    private BossInfo parseBossInfo(JSONObject bossObject)
    {
        if (bossObject == null) {
            return null;
        }
        // Missing numeric keys become 0 and missing strings become empty, so a present but empty
        // bossInfo object still yields a BossInfo.
        int code = bossObject.optInt("code");
        int responseCode = bossObject.optInt("response_code");
        String serverCode = bossObject.optString("server_code");
        String bossInfo = bossObject.optString("boss_info");
        return new BossInfo(code, responseCode, serverCode, bossInfo);
    }
}
