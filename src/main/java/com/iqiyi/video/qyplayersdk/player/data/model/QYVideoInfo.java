/*
 * Holds the properties MctoPlayerVideoInfo reports for the stream now playing: frame size,
 * bitstream and stream-type codes, HDR and DRM codes, codecs, container, panorama and VR settings,
 * title and trailer times and playback counters. One constructor copies every field from a
 * MctoPlayerVideoInfo. The other fills only the five geometry and panorama fields. No field has a
 * setter, so an instance does not change after construction. The boolean helpers classify the
 * stream by comparing hdrType, drmType or streamType against fixed codes, and the stream codes are
 * declared as constants below.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;

public class QYVideoInfo {

    // 默认为平面画面(非全景类型)
    private int panoramaType = 1;
    // -1 代表无效
    private int playSrcType = -1;
    /**
     * The fields from here on start at Java defaults (0, or null for extendInfo) and keep those
     * values when the five-argument constructor is used.
     */
    private int width;
    private int height;
    private int bitstream;
    private long audioSize;
    private int dimensionType;
    private int drmType;
    private int droppedFrames;
    private int frameRate;
    private int vrRenderType;
    private int titleTime;
    private int trailerTime;
    private int hdrType;

    private int audioCodec;
    private int videoCodec;

    private int blockedType;
    private int streamType;
    private String extendInfo;
    private int fileContainer;

    /**
     * HDR10
     */
    public static final int STREAM_TYPE_DRMT_HDR10 = 33;
    /**
     * These are codes a streamType may be compared against. isOnlineVideo, isDownloadDolbyVision,
     * isDownloadHDR10 and isOnlineAv1Stream test 42, 49 or 50, 75 or 76, and 60 respectively.
     */
    public static final int STREAM_TYPE_DRMP_HDR10 = 34;
    public static final int STREAM_TYPE_DOLBY_VISION = 35;
    public static final int STREAM_TYPE_DRMP_WIDE_WINE_H264 = 40;
    public static final int STREAM_TYPE_DRMP_WIDE_WINE_H265 = 41;
    public static final int STREAM_TYPE_ONLINE_AUDIO = 42;
    public static final int STREAM_TYPE_INTERTRUST_DRM_EDR_H265 = 67;
    public static final int STREAM_TYPE_INTERTRUST_DRM_EDR_H264 = 68;
    public static final int STREAM_TYPE_CHINA_DRM_EDR_H265 = 69;
    public static final int STREAM_TYPE_CHINA_DRM_EDR_H264 = 70;
    public static final int STREAM_TYPE_WIDEVINE_DRM_EDR_H265 = 71;
    public static final int STREAM_TYPE_WIDEVINE_DRM_EDR_H264 = 72;
    public static final int STREAM_TYPE_HDR = 27;

    /**
     * 8K播放流
     */
    public static final int STREAM_TYPE_ONLINE_8K = 59;

    /**
     * av1
     */
    public static final int STREAM_TYPE_ONLINE_AV1 = 60;

    /**
     * sdr
     */
    public static final int STREAM_TYPE_SDR_H264_FMP4 = 62;
    public static final int STREAM_TYPE_SDR_H265_FMP4 = 63;

    /**
     * 普通EDR
     */
    public static final int STREAM_TYPE_NON_DRM_EDR_H265 = 65;
    public static final int STREAM_TYPE_NON_DRM_EDR_H264 = 66;

    /**
     * 下载杜比视界 & 离线下载杜比视界
     */
    public static final int STREAM_TYPE_DOWNLOAD_DOLBY_VISION = 49;
    public static final int STREAM_TYPE_CLOUD_DOLBY_VISION = 50;

    /**
     * 下载HDR10 & 离线HDR10
     */
    public static final int STREAM_TYPE_DOWNLOAD_HDR10 = 75;
    public static final int STREAM_TYPE_CLOUD_HDR10 = 76;

    /**
     * DRM 杜比视界
     */
    public static final int STREAM_TYPE_INTERTRUST_DOLBY_VISION = 81;
    public static final int STREAM_TYPE_CHINADRM_DOLBY_VISION = 82;
    public static final int STREAM_TYPE_WIDEVINE_DOLBY_VISION = 80;

    public static final int STREAM_TYPE_WIDEVINE_HDR10 = 79;

    //子弹时间码流
    public static final int STREAM_TYPE_BULLET_TIME_H264 = 83;
    public static final int STREAM_TYPE_BULLET_TIME_H265 = 84;
    //子弹时间混剪码流
    public static final int STREAM_TYPE_BULLET_TIME_MONTAGE_H264 = 85;
    public static final int STREAM_TYPE_BULLET_TIME_MONTAGE_H265 = 86;

    public static final int STREAM_TYPE_CHINA_DRM_F4V = 22;
    public static final int STREAM_TYPE_CHINA_DRM_H264 = 26;
    public static final int STREAM_TYPE_CHINA_DRM_H265 = 28;
    public static final int STREAM_TYPE_DRMT_H265 = 30;
    public static final int STREAM_TYPE_INTERTRUST_DRM = 21;

    /**
     * 全景类型
     */
    public static final int PANORAMA_TYPE_NORMAL_2D = 1;
    public static final int PANORAMA_TYPE_360 = 2;
    public static final int PANORAMA_TYPE_180 = 3;
    public static final int PANORAMA_TYPE_WIDE_ANGLE = 4;

    /**
     * Callers compare getPlaySrcType against this. The five-argument constructor leaves
     * playSrcType at -1, so such an instance never matches.
     */
    public static final int PLAY_SRC_TYPE_LIVE = 1;

    //当前清晰度档位码流类型
    public int getStreamType() {
        return streamType;
    }

    public int getBitstream() {
        return bitstream;
    }

    /**
     * MctoPlayer Info构造
     *
     * @param videoInfo MctoPlayer Info
     */
    public QYVideoInfo(MctoPlayerVideoInfo videoInfo) {
        // Copies each field one-to-one with no conversion or range check, overwriting the
        // panoramaType and playSrcType initializers. A null videoInfo throws NullPointerException
        // on the first read.
        width = videoInfo.width;
        height = videoInfo.height;
        dimensionType = videoInfo.dimension_type;
        panoramaType = videoInfo.pano_type;
        vrRenderType = videoInfo.vr_render_type;
        titleTime = videoInfo.title_time;//头时间
        trailerTime = videoInfo.trailer_time;
        streamType = videoInfo.stream_type;//当前码流类型
        bitstream = videoInfo.bitstream;//当前码流
        audioSize = videoInfo.audio_size;

        frameRate = videoInfo.frame_rate;
        droppedFrames = videoInfo.dropped_frames;

        audioCodec = videoInfo.audio_codec;
        videoCodec = videoInfo.video_codec;

        blockedType = videoInfo.blocked_type;
        extendInfo = videoInfo.extend_info;

        fileContainer = videoInfo.file_container;

        drmType = videoInfo.drm_type;
        hdrType = videoInfo.hdr_type;

        playSrcType = videoInfo.play_src_type;
    }

    /**
     * Only geometry and panorama are set. streamType, hdrType and drmType stay 0, so every is*
     * helper returns false, and extendInfo stays null.
     */
    public QYVideoInfo(int width, int height, int dimensionType, int panoramaType, int vrRenderType) {
        this.width = width;
        this.height = height;
        this.dimensionType = dimensionType;
        this.panoramaType = panoramaType;
        this.vrRenderType = vrRenderType;
    }

    public long getAudioSize() {
        return audioSize;
    }

    public int getBlockedType() {
        return blockedType;
    }

    public int getWidth() {
        return width;
    }


    public int getHeight() {
        return height;
    }

    public int getDrmType() {
        return drmType;
    }

    public int getHdrType() {
        return hdrType;
    }

    public int getDimensionType() {
        return dimensionType;
    }

    public int getPanoramaType() {
        return panoramaType;
    }

    public int getVrRenderType() {
        return vrRenderType;
    }

    public int getTitleTime() {
        return titleTime;
    }

    public int getTrailerTime() {
        return trailerTime;
    }

    public int getDroppedFrames() {
        return droppedFrames;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getAudioCodec() {
        return audioCodec;
    }

    public int getVideoCodec() {
        return videoCodec;
    }

    public int getFileContainer() {
        return fileContainer;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    /**
     * Two hdrType codes count as HDR10, 2 and 100. For example, hdrType 100 gives true here and
     * false in isDolbyVision and isEDR.
     */
    public boolean isHDR10() {
        return getHdrType() == 2 || getHdrType() == 100;
    }

    public boolean isDolbyVision() {
        return getHdrType() == 1;
    }

    public boolean isEDR() {
        return getHdrType() == 4;
    }

    /**
     * Two drmType codes qualify, 8 and 9. Any other value, including the default 0, gives false.
     */
    public boolean isWideVine() {
        return getDrmType() == 8 || getDrmType() == 9;
    }

    //是否是在线视频
    public boolean isOnlineVideo() {
        // True only when streamType is 42, the value of STREAM_TYPE_ONLINE_AUDIO. Every other code
        // gives false.
        return getStreamType() == STREAM_TYPE_ONLINE_AUDIO;
    }

    public int getPlaySrcType() {
        return playSrcType;
    }

    /**
     * Accepts either 49 or 50. The hdrType-based isDolbyVision is not consulted, so the two checks
     * can disagree.
     */
    public boolean isDownloadDolbyVision() {
        return getStreamType() == STREAM_TYPE_DOWNLOAD_DOLBY_VISION ||
                getStreamType() == STREAM_TYPE_CLOUD_DOLBY_VISION;
    }

    /**
     * Accepts 75 or 76, independent of hdrType.
     */
    public boolean isDownloadHDR10() {
        return getStreamType() == STREAM_TYPE_DOWNLOAD_HDR10 ||
                getStreamType() == STREAM_TYPE_CLOUD_HDR10;
    }

    public boolean isOnlineAv1Stream() {
        return getStreamType() == STREAM_TYPE_ONLINE_AV1;
    }

    @Override
    public String toString() {
        // Prints every field. extendInfo is wrapped in single quotes, so a null shows as 'null'.
        return "QYVideoInfo{" +
                "streamType=" + streamType +
                ", width=" + width +
                ", height=" + height +
                ", bitstream=" + bitstream +
                ", hdrType=" + hdrType +
                ", audioSize=" + audioSize +
                ", dimensionType=" + dimensionType +
                ", drmType=" + drmType +
                ", panoramaType=" + panoramaType +
                ", vrRenderType=" + vrRenderType +
                ", titleTime=" + titleTime +
                ", trailerTime=" + trailerTime +
                ", droppedFrames=" + droppedFrames +
                ", frameRate=" + frameRate +
                ", playSrcType=" + playSrcType +
                ", audioCodec=" + audioCodec +
                ", videoCodec=" + videoCodec +
                ", blockedType=" + blockedType +
                ", extendInfo='" + extendInfo + '\'' +
                ", fileContainer=" + fileContainer +
                '}';
    }
}
