/*
 * Int command ids and ready-made JSON payload strings. CommandType is a source-only IntDef over a
 * subset of the ids, so lint can flag an unlisted int passed where a parameter carries
 * @CommandType, while compiled code sees a plain int. The string constants come in open and close
 * pairs for the audio effect, AI zoom and picture-in-picture settings.
 */
package com.iqiyi.video.qyplayersdk.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定义和MCTO/PLAYER交互的command
 */
public class MctoPlayerCommandConstants {

    /**
     * 播放内容类型，多码率视频(视频内部有一个文件，文件支持多种码率，进行无缝切换，多用于点播)
     */
    public static final int COMMAND_RATE_STREAM_TYPE = 109;

    public static final int COMMAND_GYROSCOPE = 2008;  //陀螺仪

    public static final int COMMAND_RENDER_EFFECT = 2002;// 渲染模式

    public static final int COMMAND_COLOR_ENHANCE = 2055;// 画质增强

    public static final int COMMAND_ZOOM_AI = 2022;// 智能AI

    public static final int COMMAND_IQ_HIMERO_AUDIO = 2044; //iQiyi HiMero音效

    public static final int COMMAND_PIP_MODE_CHANGE = 4134;// 画中画模式

    /**
     * HDR配置接口
     */
    public static final int COMMAND_HDR_CONFIGURE = 20002;

    // [视频渲染相关]全景视频相关
    public static final int COMMAND_RENDER_AND_PANORAMA_INFO = 2010;

    /**
     * SOURCE retention keeps the annotation out of class files, so the check exists only at lint
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            // Constants declared further down can be named here because they are compile-time
            // constants of the same class.
            COMMAND_CUPID_MRAID,
            COMMAND_INTERACTION_MRAID,
            COMMAND_GET_CURRENT_AD_DURATION,
            COMMAND_GET_AD_FRAME_RATE_INFO,
            COMMAND_STOP_PLAY_TIME,
            COMMAND_PLAY_AUDIO_RATE,
            COMMAND_OPEN_SCREEN_SHOT,
            COMMAND_AUDIO_MODE_TO_VIDEO,
            COMMAND_RATE_STREAM_TYPE,
            COMMAND_GET_HDR_TYPE,
            COMMAND_CHANGE_TO_NORMAL_AUDIO_TRACK,
            COMMAND_GYROSCOPE,
            COMMAND_UPDATE_BIGCORE_PINGBACK_INFO,
            COMMAND_PLAYBACK_SPEED,
            COMMAND_GET_BASIC_INFO,
            COMMAND_SET_CUPID_VVID,
            COMMAND_RENDER_EFFECT,
            COMMAND_COLOR_ENHANCE,
            COMMAND_HDR_CONFIGURE,
            COMMAND_RENDER_AND_PANORAMA_INFO,
            COMMAND_ZOOM_AI,
            COMMAND_IQ_HIMERO_AUDIO
    })
    public @interface CommandType {
    }

    public static final int COMMAND_UPDATE_BIGCORE_PINGBACK_INFO = 35;

    public static final int COMMAND_AUDIO_MODE_TO_VIDEO = 60;

    public static final int COMMAND_PLAY_AUDIO_RATE = 18;

    public static final int COMMAND_STOP_PLAY_TIME = 21;

    public static final int COMMAND_GET_CURRENT_AD_DURATION = 19;

    public static final int COMMAND_OPEN_SCREEN_SHOT = 7;

    public static final int COMMAND_SET_CUPID_VVID = 51;

    public static final int COMMAND_GET_AD_FRAME_RATE_INFO = 20;

    public static final int COMMAND_CUPID_MRAID = 16;

    public static final int COMMAND_INTERACTION_MRAID = 17;

    //切换到普通音轨
    public static final int COMMAND_CHANGE_TO_NORMAL_AUDIO_TRACK = 4;

    public static final int COMMAND_OPEN_ZQYH_TYPE = 49;

    //设置播放器倍速
    public static final int COMMAND_PLAYBACK_SPEED = 2018;

    public static final int COMMAND_GET_HDR_TYPE = 25;

    public static final int COMMAND_GET_BASIC_INFO = 46;

    /** iQiyi HiMero音效设置json数据 */
    public static final String JSON_OPEN_IQHIMERO_AUDIO = "{\"open\":1, \"location_aware\":0, \"ae_mode\":2, \"pe_mode\":1, \"eq_params\":\":EQ_enable=0:\"}";
    /**
     * Differs from JSON_OPEN_IQHIMERO_AUDIO in having open and pe_mode set to 0 and in omitting
     * eq_params.
     */
    public static final String JSON_CLOSE_IQHIMERO_AUDIO = "{\"open\":0, \"location_aware\":0, \"ae_mode\":2, \"pe_mode\":0}";
    /**
     * Same as JSON_OPEN_IQHIMERO_AUDIO minus its eq_params entry.
     */
    public static final String JSON_IQHIMERO_EQ_AUDIO = "{\"open\":1, \"location_aware\":0, \"ae_mode\":2, \"pe_mode\":1}";

    /** 开启&关闭智能AI json数据 */
    public static final String JSON_OPEN_ZOOM_AI = "{\"enabled\":1, \"type\":2}";
    /**
     * Only enabled differs from JSON_OPEN_ZOOM_AI; type stays 2 in both.
     */
    public static final String JSON_CLOSE_ZOOM_AI = "{\"enabled\":0, \"type\":2}";

    /** 进入&退出画中画模式json数据 */
    public static final String JSON_ENTER_PIP_MODE = "{\"open\":1}";
    /**
     * Only the open value differs between the enter and exit payloads.
     */
    public static final String JSON_EXIT_PIP_MODE = "{\"open\":0}";
}
