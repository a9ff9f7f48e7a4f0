package com.iqiyi.video.qyplayersdk.core.data;

import com.iqiyi.video.qyplayersdk.core.data.model.MctoPlayerSettingsExtend;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.facade.SDKContext;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the SDK's settings, movies and user into the native core's structures.
 */
public final class QYPlayerInfoTools {

    private QYPlayerInfoTools() {
    }

    public static MctoPlayerSettingsExtend builderSetting(PlayerSetting setting) {
        // A null setting still yields an object, with the parent's defaults and forceCodecType -1.
        MctoPlayerSettingsExtend settings = new MctoPlayerSettingsExtend();
        if (setting != null) {
            settings.forceCodecType = setting.getCodecType();
            settings.skip_titles = setting.isSkipTitles();
            settings.skip_trailer = setting.isSkipTrails();
            settings.colorBlindnessType = setting.getColorBlindnessType();
            settings.extend_info = setting.getExtendInfo();
            settings.decoder_type = setting.getExtraDecoderInfo();
        }
        return settings;
    }

    /**
     * The user the host app has signed in (see SDKContext), or an anonymous one.
     */
    public static MctoPlayerUserInfo builderUserInfo() {
        MctoPlayerUserInfo userInfo = SDKContext.getMicroUserInfo();
        // A null from SDKContext becomes a new, empty user info, so callers never get null.
        return userInfo != null ? userInfo : new MctoPlayerUserInfo();
    }

    public static MctoPlayerMovieParams builderMovieParams(QYPlayerMovie movie, boolean isClip) {
        // Same as passing no control config.
        return builderMovieParams(movie, null, isClip);
    }

    /**
     * Key type 2 names the id a vid, any other a tvid. What the core's params have no field for
     * (the sigt, k_from and bit rate) goes into extend_info. The control config and the clip flag
     * change nothing that the core takes.
     */
    public static MctoPlayerMovieParams builderMovieParams(QYPlayerMovie movie, QYPlayerControlConfig controlConfig,
                                                           boolean isClip) {
        // movie is read without a null check, so it must not be null.
        MctoPlayerMovieParams params = new MctoPlayerMovieParams();
        params.type = movie.getType();
        // Both ids come from getTvid. Exactly one of vid and tvid is set; the other keeps its
        // default.
        if (movie.getKeyType() == 2) {
            params.vid = movie.getTvid();
        } else {
            params.tvid = movie.getTvid();
        }
        params.filename = movie.getAddr();
        params.start_time = movie.getStartime();
        // Booleans go to the core as the strings "true" or "false".
        params.is_charge = String.valueOf(movie.isNeedQSVAuth());
        params.is_video_offline = String.valueOf(movie.isVideoOffline());
        params.vrs_param = movie.getVrsParam();
        params.subtitle_lang_setting = String.valueOf(movie.getSubtitleLang());

        MctoPlayerMovieSetting setting = new MctoPlayerMovieSetting();
        setting.bitstream = new MctoPlayerVideostream(movie.getBitStream(), movie.getHdrType(), movie.getFrameRate(), "");
        setting.audiotrack_lang = new MctoPlayerAudioTrackLanguage(movie.getAudioLang(), movie.getAudioType(),
                movie.getAudioChannelType(), "");
        params.player_movie_setting = setting;

        // Any null value makes put leave its key out, rather than store a JSON null.
        JSONObject extendInfo = new JSONObject();
        try {
            extendInfo.put("sigt", movie.getSigt());
            extendInfo.put("k_from", movie.getKfrom());
            extendInfo.put("br", movie.getBr());
        } catch (JSONException ignored) {
            // put only fails on non-finite numbers, and these are all ints or strings.
        }
        // Always a JSON object string, even when every key was left out; then it is "{}".
        params.extend_info = extendInfo.toString();
        return params;
    }
}
