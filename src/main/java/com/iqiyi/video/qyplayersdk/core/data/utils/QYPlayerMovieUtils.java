/*
 * Turns a PlayData request, plus an optional PlayerInfo and QYPlayerControlConfig, into the
 * QYPlayerMovie that the puma core plays, built through QYPlayerMovie.Builder. buildPlayerMovie
 * first derives a play type with getPlayType. It uses that type to choose which tvid and key type
 * go to the core, then copies the stream, audio, subtitle and skip settings, joins the vrs query
 * string and attaches kfrom. The PlayerInfo clip-player overloads build a smaller movie for a tvid
 * and bit stream, and each call creates a fresh sigt with SigtUtils. No state is kept between
 * calls.
 */
package com.iqiyi.video.qyplayersdk.core.data.utils;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.util.TraceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建{@link QYPlayerMovie}
 */
public class QYPlayerMovieUtils {

    private static final String TAG = "QYPlayerMovieUtils";

    /**
     * Holds only static helpers; the private constructor stops instances from being made.
     */
    private QYPlayerMovieUtils() {
    }

    /**
     * 根据PlayData组装成puma内核可以识别的数据结构{@link QYPlayerMovie}
     */
    public static QYPlayerMovie buildPlayerMovie(String sgti,
            int puma, PlayData playData, PlayerInfo playerInfo, String vrsParam,
            QYPlayerControlConfig controlConfig) {
        // Opens a trace section that the endSection call just before build closes, so the two
        // calls must stay paired.
        TraceUtils.beginSection("QYPlayerMovieUtils.bulidPlayerMovie");
        QYPlayerMovie.Builder builder = new QYPlayerMovie.Builder(puma);
        // playData is dereferenced here with no null check, so callers must pass a non-null
        // PlayData; playerInfo and controlConfig may be null.
        builder.frameRate(playData.getFrameRate());
        final int type = getPlayType(playerInfo);
        if (playerInfo != null) {
            String tvId = PlayerInfoUtils.getTvId(playerInfo);
            // Type 5 comes from getPlayType either for a ctype-3 item with no play address or when
            // the extra info's address type is itself 5. It is keyed by the tvid from PlayerInfo
            // with key type 2, while every other type uses PlayData's tvid with key type 1.
            if (type == 5) {
                builder.setKeyType(2).setTvid(tvId);
            } else {
                builder.setTvid(playData.getTvId()).setKeyType(1);
            }
        } else {
            // With no PlayerInfo the key always comes from PlayData, whatever type was derived.
            builder.setTvid(playData.getTvId()).setKeyType(1);
        }
        // Any PlayData value other than -1 overrides the key type chosen above; for example 2
        // forces key type 2 even for type 1.
        if (playData.getAssignTvidOrVid() != -1) {
            builder.setKeyType(playData.getAssignTvidOrVid());
        }
        // A null or empty sgti is replaced by a newly generated one, and an audio type of 0 falls
        // back to 2. needQSVAuth is true for any non-zero vip flag. With no controlConfig, the
        // skip-title, skip-trailer and loop flags are all false.
        builder.setAddr(playData.getPlayAddr())
               .setNeedQSVAuth(playData.getVipVideo() != 0)
               .setType(type)
               .hdrType(playData.getHdrType())
               .br(playData.getBr())
               .setStartime(playData.getPlayTime())
               .setBitStream(playData.getBitRate())
               .setSigt(TextUtils.isEmpty(sgti) ? SigtUtils.initSgti() : sgti)
               .setAudioType(playData.getAudioType() != 0 ? playData.getAudioType() : 2)
               .audioChannelType(playData.getAudioChannelType())
               .audioLang(playData.getAudioLang())
               .subtitleLang(playData.getSubtitleLang())
               .autoSkipTitle(controlConfig != null && controlConfig.isAutoSkipTitle())
               .autoSkipTrailer(controlConfig != null && controlConfig.isAutoSkipTrailer())
               .loopPlay(controlConfig != null && controlConfig.getLoopPlay())
        ;
        // Builds the core vrs query. For su "a", app lang "zh" and hdr type 1 it gives
        // su=a&applang=zh&dr=1&np=, with np left empty. PlayData's own vrs param and the from type
        // pair are then appended with '&'.
        String vrsParams = "su=" + playData.getSu()
                + "&applang=" + playData.getAppLang()
                + "&dr=" + playData.getHdrType()
                + "&np="; // vrs参数中的np参数
        if (!TextUtils.isEmpty(playData.getVrsParam())) {
            vrsParams += "&" + playData.getVrsParam();
        }
        if (playData.getPlayerStatistics() != null) {
            vrsParams += "&from_type=" + playData.getPlayerStatistics().getFromType()
                    + "&from_sub_type=" + playData.getPlayerStatistics().getFromSubType();
        }

        // A caller-supplied vrsParam goes first, so "k=v" yields k=v&su=...; when it is empty,
        // only the built string is set.
        if (!TextUtils.isEmpty(vrsParam)) {
            builder.setVrsParam(vrsParam + "&" + vrsParams);
        } else {
            builder.setVrsParam(vrsParams);
        }
        String kFrom = playData.getK_from();
        // kfrom is handed to the builder only when it is non-empty.
        if (!TextUtils.isEmpty(kFrom)) {
            builder.setKfrom(kFrom);
        }

        String extendInfo = playData.getExtend_info();
        if (controlConfig != null) {
            try {
                JSONObject extendInfoObj;
                if (TextUtils.isEmpty(extendInfo)) {
                    extendInfoObj = new JSONObject();
                } else {
                    extendInfoObj = new JSONObject(extendInfo);
                }
                extendInfoObj.put("only_play_audio", controlConfig.getOnlyPlayAudio());
                extendInfoObj.put("support_qibubble", controlConfig.getSupportBubble());
                extendInfoObj.put("support_pre_qibubble", controlConfig.getSupportPreBubble());
                if (playData.getCtype() != 3) {
                    extendInfoObj.put("play_page", controlConfig.getPlayerType());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        TraceUtils.endSection();

        return builder.build();
    }

    /**
     * 构建PlayerMovie
     */
    public static QYPlayerMovie buildPlayerMovieForPumaClipPlayer(PlayData playData) {
        if (playData == null) {
            return null;
        }
        QYPlayerMovie.Builder playerMovieBuilder = new QYPlayerMovie.Builder(0);

        return null;
    }

    /**
     * 为PumaClipPlayer构建PlayerMovie
     */
    public static QYPlayerMovie buildPlayerMovieForPumaClipPlayer(PlayerInfo playerInfo) {
        // Uses 128 as the default bit stream.
        return buildPlayerMovieForPumaClipPlayer(playerInfo, 128);
    }

    /**
     * 为PumaClipPlayer构建PlayerMovie
     */
    public static QYPlayerMovie buildPlayerMovieForPumaClipPlayer(PlayerInfo playerInfo, int bitStream) {
        // A null PlayerInfo gives null instead of a movie.
        if (playerInfo == null) {
            return null;
        }
        // Builds the clip-player movie with core id 0, offline off, key type 1, type 1 and the
        // tvid from PlayerInfo. Unlike buildPlayerMovie it carries no start time, audio or vrs
        // settings, and it always gets a new sigt.
        QYPlayerMovie.Builder builder = new QYPlayerMovie.Builder(0)
                .setKeyType(1)
                .setIsVideoOffline(false)
                .setTvid(PlayerInfoUtils.getTvId(playerInfo))
                .setType(1)
                .setBitStream(bitStream)
                .setSigt(SigtUtils.initSgti());
        return builder.build();
    }

    /**
     * Maps PlayerInfo's extra play address to a core play type. With no address, ctype 3 gives 5
     * and anything else gives 1. With an address, type 100 or any value at or below 0 gives 1, and
     * other values pass through, so 4 stays 4 and 100 becomes 1.
     */
    private static int getPlayType(PlayerInfo playerInfo) {
        String playAddr = "";
        int playAddrType = 0;
        if (playerInfo != null) {
            if (playerInfo.getExtraInfo() != null) {
                PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
                playAddr = extraInfo.getPlayAddress();
                playAddrType = extraInfo.getPlayAddressType();
            }
        }
        if (TextUtils.isEmpty(playAddr)) {
            if (PlayerInfoUtils.getCtype(playerInfo) == 3) {
                return 5;
            } else {
                return 1;
            }
        } else {
            if (playAddrType == 100) {
                return 1;
            } else if (playAddrType <= 0) {
                return 1;
            } else {
                return playAddrType;
            }
        }
    }
}
