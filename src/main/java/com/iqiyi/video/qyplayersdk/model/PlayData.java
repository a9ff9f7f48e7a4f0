/*
 * Carries the settings for one playback request: video ids, titles, images, audio and subtitle
 * choices, bit rate, record-check policy, statistics and many request flags. Callers create it
 * only through the nested Builder, whose build() passes the builder to the private constructor.
 * The constructor copies each builder value into a field, so the Builder's defaults and its input
 * rules (the playTime floor, clamping of negative rcCheckPolicy, empty premiumVideo turned into
 * "") decide the starting state. Most fields are fixed after build, but a few setters and
 * updateAudioLang can change them later. Builder.copyFrom seeds a builder from an existing
 * instance, so a variant can be built with a few overrides.
 */
package com.iqiyi.video.qyplayersdk.model;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.util.FloatUtils;
import com.iqiyi.video.qyplayersdk.util.StringUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Declared final and Serializable, with only a private constructor, so the only way to get an
 * instance is Builder.build(); the serialized form holds every non-transient field, including the
 * PlayerStatistics and the extra map.
 */
public final class PlayData implements Serializable {

    /**
     * Marker annotation with no members and SOURCE retention, so it is dropped at compile time and
     * adds no runtime check on the int it marks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayType {
    }

    /**
     * Values for rcCheckPolicy. The deprecated Builder.isCheckRC chooses between ALBUM_CHECK_RC
     * and TV_CHECK_RC, and Builder.rcCheckPolicy turns any negative input into 0, which is
     * TV_CHECK_RC.
     */
    public static final int TV_CHECK_RC = 0;
    public static final int ALBUM_CHECK_RC = 1;
    public static final int IGNORE_ALL_RC = 2;
    public static final int EPISODE_CHECK_RC = 3;

    /**
     * Values for mDlCheckPolicy; the Builder default of 0 equals DL_ONLY_CACHE.
     */
    public static final int DL_ONLY_CACHE = 0;
    public static final int DL_WAIT_DB = 1;

    /**
     * Values for playType; the Builder default of 0 equals PLAY_TYPE_MANUAL.
     */
    public static final int PLAY_TYPE_MANUAL = 0;
    public static final int PLAY_TYPE_AUTO = 1;
    /**
     * ctype.
     */
    public static final int CTYPE_UNKNOWN = -1;
    /**
     * The Builder default ctype is -1, so a request built without ctype() reports CTYPE_UNKNOWN.
     */
    public static final int CTYPE_NORMAL = 0;
    public static final int CTYPE_SUBJECT = 1;
    public static final int CTYPE_AD = 2;
    public static final int CTYPE_LIVE = 3;
    /**
     * Same as the Builder default for bitRate, so getBitRate() returns this value unless bitRate()
     * was called.
     */
    public static final int BIT_RATE_UNKNOWN = -1;

    /**
     * Fixed stream version id for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = 8489251192361848337L;
    /**
     * Holds the same literal that the Builder uses as its default appLang.
     */
    private static final String SYS_LANG = "zh_cn";

    /**
     * Values for assignTvidOrVid; the Builder default of -1 equals ASSIGN_DEFAULT.
     */
    public final static int ASSIGN_DEFAULT = -1;
    public final static int ASSIGN_TVID = 1;
    public final static int ASSIGN_VID = 2;

    /**
     * Values for refresh. The Builder defaults to REFRESH_ALL, so isRefreshAll() is true unless
     * refresh() sets another value.
     */
    public final static int REFRESH_NO = 0;
    public final static int REFRESH_PART = 1;
    public final static int REFRESH_ALL = 2;

    //字节流播放
    public static final int UG_WITH_TRAILER = 1;
    public static final int UG_WITH_FILM = 2;

    /**
     * The final fields are written once in the constructor, and no setter in this class can change
     * them.
     */
    private final String title;
    private final String customTitle;
    private final String albumId;
    private final String tvId;
    private final String preTvid;//前贴tvid
    /**
     * Like every field initializer in this class, this -1 is overwritten in the constructor by the
     * builder's value, so the defaults that count are the Builder's.
     */
    private int ctype = -1;
    private final int panoramaType;
    private final int dimensionType;
    private final String loadImage;
    private final String subLoadImage;
    private final String playAddress;
    private final int cupidSource;
    private final int playTime;
    /**
     * Not final, but no setter assigns it; it keeps the builder value and is compared in equalTo
     * and mixed into hashCode.
     */
    private String vrsParam;
    private final int checkRcFirst;
    private int originTargetRate = -1;
    private PlayerStatistics playerStatistics;
    private final String h5Url;
    private String plist_id;
    /**
     * Changed after build only through updateAudioLang; it is part of both equals and hashCode.
     */
    private int audioLang = 0;
    private int audioChannelType = 0;
    private int pc = -1;
    private int rcCheckPolicy = 0;
    private String sourceId;
    private int audioType = 0;
    private String k_from;
    private String extend_info;
    private boolean isSaveRc = true;
    /**
     * 播放模式（手动/自动）
     */
    private int playType = 0;
    private int businessType;
    private int saveRcTime;
    private boolean isUploadVV = true;
    /**
     * Filled from the Builder's extendParam(), not from a setter of the same name.
     */
    private String urlExtend;//码流地址拼接用的额外参数
    private int logo = 1;//水印参数
    private ArrayList<String> logoHiddenList; //水印隐藏列表
    private int cpt_r = -1;
    private int plt_episode = 0;
    private int adid; //广告id
    @Deprecated
    private int mCurrentSpeed = 100; //当前播放倍速
    private String belongCardName;//卡片归属名称
    private int hdrType = -1; //用于标识视频的HDR颜色类型
    private int playScene = -1;
    private String fv = "";
    private int assignTvidOrVid = -1;
    private int subtitleLang;
    private int tkCloudAudioLang;
    private int content_type; //内容类型
    private int episode_type; //剧集属性
    private int order; //视频在剧集的顺序
    /**
     * The "" here never survives construction: the Builder's sessionId starts as null, so a
     * request built without sessionId() returns null from getSessionId().
     */
    private String sessionId = "";
    private String cupidInitSubType;
    private String cupidInitType;
    private int supportBubble = 0;//是否支持气泡拦截，0-不支持气泡拦截，1-支持气泡拦截，默认为0
    private int su = 0;
    private String appLang = "";
    private int playMode = 0;//播放模式
    private boolean isInteractVideo;//是否是互动视频
    private int refresh = 2;
    private int cupidPlayerType = 0;
    private int frameRate = 25;//帧率
    private String mPremiumVideo = "";
    private long lastVideoTimeStamp;
    private String firstFrame = "";
    private int cupidEpisodeScene;
    private String adContentCookie;
    private String portraitBgImage = "";
    private float videoRatio;
    private int mTryLockInitTimeOut;
    private int cid = -1; //频道id
    private int bitRate = -1; //码率
    private int br = 100;
    private int mPageType = -1; //页面类型
    private int mDlCheckPolicy = 0;
    private String pid;
    private int cloudCinema; //是否是云影院
    private String cloudCinemaId;//云影院tvid
    private String cloudCinemaPoster;//云影院预览海报
    private final String mCloudCinemaPreviewId;//云影院预览tvid
    private int vipVideo;//是否是vip视频
    private boolean notInterceptDoPlay; //不拦截doPlay请求的标志位
    private String tag;
    private String originalSchema; //原始Schema
    private int uvt;
    private int ugType;
    private String videoOrder;
    private boolean needReqPreRollAd; //客户端是否需要手动请求前贴广告, true: 需要请求，false: 不需要请求
    private String appAdId; //app内部预设的广告id
    /**
     * Holds the same map object the builder held, not a copy, so entries later put through
     * getExtraMap() are seen by every PlayData built from that map.
     */
    private HashMap<String, String> mExtraMap;
    private int uvtScene; //UG场景域

    private int videoType;

    /**
     * Assigns every instance field from the builder, field by field; a new field must be added
     * here as well as in the Builder, or it keeps its Java default. After this runs, no field
     * initializer above has any effect.
     */
    private PlayData(Builder builder) {
        title = builder.title;
        customTitle = builder.customTitle;
        albumId = builder.albumId;
        audioType = builder.audioType;
        audioChannelType = builder.audioChannelType;
        audioLang = builder.audioLang;
        tkCloudAudioLang = builder.tkCloudAudioLang;
        tvId = builder.tvId;
        preTvid = builder.preTvid;
        ctype = builder.ctype;
        panoramaType = builder.panoramaType;
        dimensionType = builder.dimensionType;
        loadImage = builder.loadImage;
        subLoadImage = builder.subLoadImage;
        playAddress = builder.playAddr;
        cupidSource = builder.playSource;
        playTime = builder.playTime;
        checkRcFirst = builder.checkRcFirst;
        bitRate = builder.bitRate;
        originTargetRate = builder.originTargetRate;
        playerStatistics = builder.playerStatistics;
        h5Url = builder.h5Url;
        rcCheckPolicy = builder.rcCheckPolicy;
        videoType = builder.videoType;
        sourceId = builder.sourceId;
        k_from = builder.k_from;
        extend_info = builder.extend_info;
        isSaveRc = builder.isSaveRc;
        playType = builder.playType;
        businessType = builder.businessType;
        saveRcTime = builder.saveRcTime;
        isUploadVV = builder.isUploadVV;
        urlExtend = builder.urlExtend;
        subtitleLang = builder.subTitleLang;
        cid = builder.cid;
        cpt_r = builder.cpt_r;

        mExtraMap = builder.extraBundle;
        logo = builder.logo;
        logoHiddenList = builder.logoHiddenList;
        plt_episode = builder.pltEpisode;
        adid = builder.adId;
        plist_id = builder.plistId;

        mCurrentSpeed = builder.currentSpeed;
        belongCardName = builder.belongCardName;
        hdrType = builder.hdrType;
        playScene = builder.playScene;
        assignTvidOrVid = builder.assignTvidOrVid;
        fv = builder.fv;
        content_type = builder.content_type;
        episode_type = builder.episode_type;
        order = builder.order;
        pc = builder.pc;
        sessionId = builder.sessionId;
        cupidInitSubType = builder.cupidInitSubType;

        supportBubble = builder.supportBubble;
        su = builder.su;
        appLang = builder.appLang;
        playMode = builder.playMode;
        isInteractVideo = builder.isInteractVideo;
        refresh = builder.refresh;
        vrsParam = builder.vrsParam;
        cupidPlayerType = builder.cupidPlayerType;

        cupidEpisodeScene = builder.cupidEpisodeScene;
        mPremiumVideo = builder.premiumVideo;

        adContentCookie = builder.adContentCookie;
        firstFrame = builder.firstFrame;
        cupidInitType = builder.cupidInitType;
        portraitBgImage = builder.portraitBgImage;
        videoRatio = builder.videoRatio;
        frameRate = builder.frameRate;
        lastVideoTimeStamp = builder.lastVideoTimeStamp;
        br = builder.br;
        mTryLockInitTimeOut = builder.tryLockInitTimeOut;
        mPageType = builder.pageType;
        mDlCheckPolicy = builder.dlCheckPolicy;
        pid = builder.pid;

        cloudCinema = builder.cloudCinema;
        cloudCinemaId = builder.cloudCinemaId;
        cloudCinemaPoster = builder.cloudCinemaPoster;
        mCloudCinemaPreviewId = builder.cloudCinemaPreviewId;

        vipVideo = builder.vipVideo;
        notInterceptDoPlay = builder.notInterceptDoPlay;
        tag = builder.tag;
        originalSchema = builder.originalSchema;
        uvt = builder.uvt;
        uvtScene = builder.uvtScene;
        ugType = builder.ugType;
        videoOrder = builder.videoOrder;
        needReqPreRollAd = builder.needReqPreRollAd;
        appAdId = builder.appAdId;
    }

    /**
     * Changes audioLang after construction; audioLang feeds hashCode, so an instance already
     * stored as a key in a hash-based collection will not be found under its new hash.
     */
    public void updateAudioLang(int audioLang) {
        this.audioLang = audioLang;
    }

    /**
     * Returns the value set by currentSpeed() on the Builder (100 by default) or by
     * setCurrentSpeed; it takes no part in equals or hashCode.
     */
    @Deprecated
    public int getCurrentSpeed() {
        return mCurrentSpeed;
    }

    @Deprecated
    public void setCurrentSpeed(int currentSpeed) {
        this.mCurrentSpeed = currentSpeed;
    }

    public int getBr() {
        return br;
    }

    public int getTryLockInitTimeOut() {
        return mTryLockInitTimeOut;
    }

    public String getTitle() {
        return title;
    }

    public String getPreTvid() {
        return preTvid;
    }

    public int getAudioChannelType() {
        return audioChannelType;
    }

    public int getAudioLang() {
        return audioLang;
    }

    public int getTkCloudAudioLang() {
        return tkCloudAudioLang;
    }

    public String getVrsParam() {
        return vrsParam;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getK_from() {
        return k_from;
    }

    /**
     * Changes k_from after construction; k_from is not part of equals or hashCode, so equality is
     * unaffected.
     */
    @Deprecated
    public void setK_from(String k_from) {
        this.k_from = k_from;
    }

    public String getAppLang() {
        return appLang;
    }

    public String getTvId() {
        return tvId;
    }


    public int getCid() {
        return cid;
    }

    public int getPlayScene() {
        return playScene;
    }

    public int getCtype() {
        return ctype;
    }

    public int getPanoramaType() {
        return panoramaType;
    }

    public int getDimensionType() {
        return dimensionType;
    }

    public String getLoadImage() {
        return loadImage;
    }

    public String getSubLoadImage() {
        return subLoadImage;
    }

    /**
     * Returns the same field as getPlayAddress(); copyFrom reads it through getPlayAddress().
     */
    public String getPlayAddr() {
        return playAddress;
    }

    public String getPlayAddress() {
        return playAddress;
    }

    public int getAdid() {
        return adid;
    }

    public String getPlist_id() {
        return plist_id;
    }

    /**
     * 设置播单id
     */
    public void setPlist_id(final String plist_id) {
        this.plist_id = plist_id;
    }

    public int getCupidSource() {
        return cupidSource;
    }

    /**
     * Returns -1 unless the Builder got a value of at least 1000, because Builder.playTime ignores
     * smaller inputs; for example playTime(800) leaves -1, playTime(1200) yields 1200.
     */
    public int getPlayTime() {
        return playTime;
    }

    public int getCheckRcFirst() {
        return checkRcFirst;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getOriginTargetRate() {
        return originTargetRate;
    }

    public int getVideoType() {
        return videoType;
    }

    @Deprecated
    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public PlayerStatistics getPlayerStatistics() {
        return playerStatistics;
    }

    public int getSubtitleLang() {
        return subtitleLang;
    }

    public String getH5Url() {
        return h5Url;
    }

    /**
     * Never negative: the Builder clamps negative inputs to 0, and isCheckRC only writes 0 or 1.
     */
    public int getRCCheckPolicy() {
        return rcCheckPolicy;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getAudioType() {
        return audioType;
    }

    public String getExtend_info() {
        return extend_info;
    }

    public boolean isSaveRc() {
        return isSaveRc;
    }

    public int getPlayType() {
        return playType;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getSaveRcTime() {
        return saveRcTime;
    }

    public boolean isUploadVV() {
        return isUploadVV;
    }

    public String getUrlExtend() {
        return urlExtend;
    }

    public int getLogo() {
        return logo;
    }

    /**
     * logo is compared in equalTo but not mixed into hashCode, so changing it alters equality
     * without altering the hash.
     */
    public void setLogo(int logo) {
        this.logo = logo;
    }

    /**
     * Returns the list held by this object, the same one passed to the Builder, so edits to it are
     * shared with any other holder of that list.
     */
    public ArrayList<String> getLogoHiddenList() {
        return logoHiddenList;
    }

    public void setLogoHiddenList(ArrayList<String> logoHiddenList) {
        this.logoHiddenList = logoHiddenList;
    }


    public int getCpt_r() {
        return cpt_r;
    }

    /**
     * cpt_r is compared in equalTo but not mixed into hashCode.
     */
    public void setCpt_r(int cpt_r) {
        this.cpt_r = cpt_r;
    }

    public int getPlt_episode() {
        return plt_episode;
    }

    public String getBelongCardName() {
        return belongCardName;
    }

    public void setBelongCardName(String belongCardName) {
        this.belongCardName = belongCardName;
    }

    public int getHdrType() {
        return hdrType;
    }

    public String getFv() {
        return fv;
    }

    public int getContentType() {
        return content_type;
    }

    public int getEpisodeType() {
        return episode_type;
    }

    public int getOrder() {
        return order;
    }

    public int getPc() {
        return pc;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCupidInitSubType() {
        return cupidInitSubType;
    }

    public String getCupidInitType() {
        return cupidInitType;
    }

    public int getSupportBubble() {
        return supportBubble;
    }

    public int getPlayMode() {
        return playMode;
    }

    public boolean isInteractVideo() {
        return isInteractVideo;
    }

    public int getRefreshType() {
        return refresh;
    }

    /**
     * Returns the live map, which is null if the Builder was given extraBundle(null) and otherwise
     * at least the Builder's own empty map.
     */
    public HashMap<String, String> getExtraMap() {
        return mExtraMap;
    }

    /**
     * True only when refresh equals REFRESH_ALL; with the Builder default it is true.
     */
    public boolean isRefreshAll() {
        return refresh == REFRESH_ALL;
    }

    public int getCupidPlayerType() {
        return cupidPlayerType;
    }

    public int getCupidEpisodeScene() {
        return cupidEpisodeScene;
    }

    /**
     * Never null for a built instance: the Builder starts with "" and premiumVideo() replaces a
     * null or empty input with "".
     */
    public String getPremiumVideo() {
        return mPremiumVideo;
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public String getAdContentCookie() {
        return adContentCookie;
    }

    public String getPortraitImage() {
        return portraitBgImage;
    }

    public float getVideoRatio() {
        return videoRatio;
    }

    public int getDlCheckPolicy() {
        return mDlCheckPolicy;
    }

    public String getPid() {
        return pid;
    }

    public int getCloudCinema() {
        return cloudCinema;
    }

    /**
     * Changes cloudCinema after build; it is compared in equalTo but not mixed into hashCode.
     */
    public void setCloudCinema(int cloudCinema) {
        this.cloudCinema = cloudCinema;
    }

    public String getCloudCinemaPoster() {
        return cloudCinemaPoster;
    }

    public void setCloudCinemaPoster(String cloudCinemaPoster) {
        this.cloudCinemaPoster = cloudCinemaPoster;
    }

    public String getCloudCinemaId() {
        return cloudCinemaId;
    }

    public String getCloudCinemaPreviewId() {
        return mCloudCinemaPreviewId;
    }

    /**
     * Note the preview id beside it is final and has no setter, while cloudCinemaId can be
     * replaced after build.
     */
    public void setCloudCinemaId(String cloudCinemaId) {
        this.cloudCinemaId = cloudCinemaId;
    }

    public int getVipVideo() {
        return vipVideo;
    }

    public boolean isNotInterceptDoPlay() {
        return notInterceptDoPlay;
    }

    public String getTag() {
        return tag;
    }

    public String getOriginalSchema() {
        return originalSchema;
    }

    public int getUvt() {
        return uvt;
    }

    public int getUvtScene() {
        return uvtScene;
    }

    public int getUgType() {
        return ugType;
    }

    public String getVideoOrder() {
        return videoOrder;
    }

    public boolean isNeedReqPreRollAd() {
        return needReqPreRollAd;
    }

    /**
     * Changes the pre-roll request flag after build; the flag is compared in equalTo and also
     * printed by toString as needReqAd.
     */
    public void setNeedReqPreRollAd(boolean needReqPreRollAd) {
        this.needReqPreRollAd = needReqPreRollAd;
    }

    public String getAppAdId() {
        return appAdId;
    }

    public void setAppAdId(String appAdId) {
        this.appAdId = appAdId;
    }

    /**
     * Returns true at once for the same reference; otherwise the other object must be a PlayData
     * and pass the field-by-field check in equalTo. Since the class is final, instanceof cannot
     * match a subclass.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return (o instanceof PlayData) && equalTo((PlayData) o);
    }

    /**
     * Compares the fields one by one with short-circuit &&, so the first mismatch ends the check.
     * Strings go through TextUtils.equals, where two nulls count as equal, or StringUtils.equals,
     * and videoRatio through FloatUtils.floatsEqual. Every field mixed into hashCode is also
     * compared here, which keeps equal objects on equal hashes; a field added to hashCode must be
     * added here too.
     */
    private boolean equalTo(PlayData data) {
        return TextUtils.equals(title, data.title)
                && TextUtils.equals(albumId, data.albumId)
                && tvId.equals(data.tvId)
                && TextUtils.equals(preTvid, data.preTvid)
                && ctype == data.ctype
                && panoramaType == data.panoramaType
                && dimensionType == data.dimensionType
                && TextUtils.equals(loadImage, data.loadImage)
                && TextUtils.equals(subLoadImage, data.subLoadImage)
                && TextUtils.equals(playAddress, data.playAddress)
                && cupidSource == data.cupidSource
                && playTime == data.playTime
                && checkRcFirst == data.checkRcFirst
                && br == data.br
                && businessType == data.businessType
                && bitRate == data.bitRate
                && originTargetRate == data.originTargetRate
                && frameRate == data.frameRate
                && rcCheckPolicy == data.rcCheckPolicy
                && videoType == data.videoType
                && TextUtils.equals(sourceId, data.getSourceId())
                && audioType == data.getAudioType()
                && playerStatistics.equals(data.playerStatistics)
                && isSaveRc == data.isSaveRc
                && playType == data.playType
                && logo == data.logo
                && logoHiddenList == data.logoHiddenList
                && audioLang == data.audioLang
                && tkCloudAudioLang == data.tkCloudAudioLang
                && audioChannelType == data.audioChannelType
                && hdrType == data.hdrType
                && cpt_r == data.cpt_r
                && su == data.su
                && playScene == data.playScene
                && assignTvidOrVid == data.assignTvidOrVid
                && StringUtils.equals(fv, data.fv)
                && content_type == data.content_type
                && episode_type == data.episode_type
                && order == data.order
                && pc == data.pc
                && StringUtils.equals(sessionId, data.sessionId)
                && StringUtils.equals(cupidInitSubType, data.cupidInitSubType)
                && StringUtils.equals(cupidInitType, data.cupidInitType)
                && subtitleLang == data.subtitleLang
                && supportBubble == data.supportBubble
                && StringUtils.equals(appLang, data.appLang)
                && StringUtils.equals(vrsParam, data.vrsParam)
                && playMode == data.playMode
                && mPageType == data.mPageType
                && cupidPlayerType == data.cupidPlayerType
                && isInteractVideo == data.isInteractVideo
                && mPremiumVideo.equals(data.mPremiumVideo)
                && lastVideoTimeStamp == data.lastVideoTimeStamp
                && cupidEpisodeScene == data.cupidEpisodeScene
                && StringUtils.equals(adContentCookie, data.adContentCookie)
                && StringUtils.equals(firstFrame, data.firstFrame)
                && StringUtils.equals(portraitBgImage, data.portraitBgImage)
                && FloatUtils.floatsEqual(videoRatio, data.videoRatio)


                && mTryLockInitTimeOut == data.mTryLockInitTimeOut
                && StringUtils.equals(pid, data.pid)

                && mDlCheckPolicy == data.mDlCheckPolicy

                && cloudCinema == data.cloudCinema
                && StringUtils.equals(cloudCinemaPoster, data.cloudCinemaPoster)
                && StringUtils.equals(cloudCinemaId, data.cloudCinemaId)
                && vipVideo == data.vipVideo
                && ugType == data.ugType
                && StringUtils.equals(videoOrder, data.videoOrder)
                && needReqPreRollAd == data.needReqPreRollAd
                && StringUtils.equals(appAdId, data.appAdId)
                && notInterceptDoPlay == data.notInterceptDoPlay;
    }

    @Override
    public int hashCode() {
        // Builds the hash with the shift-and-add scheme seeded with 5381: each step h += (h << 5)
        // + x equals h = 33 * h + x, with int overflow wrapping silently.
        int h = 5381;
        // Worked example of the first step: 5381 << 5 is 172192, so h becomes 5381 + 172192 + x,
        // that is 177573 + x, where x is the title's hash.
        h += (h << 5) + title.hashCode();
        h += (h << 5) + albumId.hashCode();
        h += (h << 5) + tvId.hashCode();
        // Int fields are added as they are, so a -1 default such as ctype's subtracts one from 33
        // * h.
        h += (h << 5) + ctype;
        h += (h << 5) + panoramaType;
        h += (h << 5) + dimensionType;
        h += (h << 5) + loadImage.hashCode();
        h += (h << 5) + subLoadImage.hashCode();
        h += (h << 5) + playAddress.hashCode();
        h += (h << 5) + cupidSource;
        h += (h << 5) + playTime;
        h += (h << 5) + businessType;
        h += (h << 5) + bitRate;
        h += (h << 5) + originTargetRate;
        h += (h << 5) + rcCheckPolicy;
        h += (h << 5) + content_type;
        h += (h << 5) + episode_type;
        h += (h << 5) + order;
        h += (h << 5) + pc;
        h += (h << 5) + videoType;
        h += (h << 5) + mTryLockInitTimeOut;

        h += (h << 5) + sourceId.hashCode();
        h += (h << 5) + audioType;
        // Delegates to PlayerStatistics.hashCode, matching the equals call on the same field in
        // equalTo.
        h += (h << 5) + playerStatistics.hashCode();
        h += (h << 5) + audioLang;
        h += (h << 5) + tkCloudAudioLang;
        h += (h << 5) + audioChannelType;
        h += (h << 5) + hdrType;
        h += (h << 5) + playScene;
        h += (h << 5) + fv.hashCode();
        h += (h << 5) + assignTvidOrVid;
        h += (h << 5) + subtitleLang;
        h += (h << 5) + appLang.hashCode();
        h += (h << 5) + su;
        h += (h << 5) + vrsParam.hashCode();
        h += (h << 5) + mPremiumVideo.hashCode();

        h += (h << 5) + supportBubble;
        // videoRatio is a float, so the right side is evaluated in float and the compound
        // assignment narrows the sum back to int, dropping the fraction: with h = 10 and a ratio
        // of 1.75, 10 + 320 + 1.75 = 331.75 becomes 331.
        h += (h << 5) + videoRatio;
        h += (h << 5) + mPageType;
        h += (h << 5) + ugType;
        h += (h << 5) + videoOrder.hashCode();
        h += (h << 5) + mDlCheckPolicy;
        h += (h << 5) + pid.hashCode();

        // The result covers only part of the fields that equalTo compares, which is allowed:
        // objects that differ only in the other fields share a hash but are still unequal.
        return h;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string of most fields in "name=value" form; null strings print
        // as "null" through StringBuilder.append.
        final StringBuilder strBuilder = new StringBuilder();
        // For playerStatistics it prints fromType and fromSubType followed by the object's own
        // toString, and an empty string for each when the field is null; cupidPlayData is always
        // printed empty.
        strBuilder.append("PlayData{")
                .append("title='").append(title).append('\'')
                .append(", albumId='").append(albumId).append('\'')
                .append(", tvId='").append(tvId)
                .append(", preTvId='").append(preTvid).append('\'')
                .append(", h5Url='").append(h5Url).append('\'')
                .append(", ctype=").append(ctype)
                .append(", vrsParam=").append(vrsParam)
                .append(", panoramaType=").append(panoramaType)
                .append(", dimensionType=").append(dimensionType)
                .append(", loadImage='").append(loadImage).append('\'')
                .append(", subLoadImage='").append(subLoadImage).append('\'')
                .append(", videoType=").append(videoType)
                .append(", cupidSource=").append(cupidSource)
                .append(", playTime=").append(playTime)
                .append(", audioLang=").append(audioLang)
                .append(", tkCloudAudioLang =").append(tkCloudAudioLang)
                .append(", checkRcFirst=").append(checkRcFirst)
                .append(", bitRate=").append(bitRate)
                .append(", originTargetRate=").append(originTargetRate)
                .append(", frameRate=").append(frameRate)
                .append(", playerStatistics=").append(playerStatistics == null ? "" : playerStatistics.getFromType() + ", " + playerStatistics.getFromSubType()).append(playerStatistics != null ? playerStatistics : "")
                .append(", cupidPlayData=").append("")
                .append(", rcCheckPolicy=").append(rcCheckPolicy)
                .append(", playAddress='").append(playAddress).append('\'')
                .append(", sourceId='").append(sourceId).append('\'')
                .append(", audioType=").append(audioType)
                .append(", isSaveRc=").append(isSaveRc)
                .append(", playType=").append(playType)
                .append(", businessType=").append(businessType)
                .append(", saveRcTime=").append(saveRcTime)
                .append(", isNeedUploadVV=").append(isUploadVV)
                .append(", urlExtend=").append(urlExtend)

                .append(", cpt_r=").append(cpt_r)
                .append(", logo=").append(logo)
                .append(", fv=").append(fv)
                .append(", content_type=").append(content_type)
                .append(", episode_type=").append(episode_type)
                .append(", order=").append(order)
                .append(", pc=").append(pc)
                .append(", hdrType=").append(hdrType)
                .append(", assignTvidOrVid=").append(assignTvidOrVid)

                .append(", sessionId=").append(sessionId)
                .append(", cupidInitSubType=").append(cupidInitSubType)
                .append(", supportBubble=").append(supportBubble)
                .append(", cupidPlayerType=").append(cupidPlayerType)
                .append(", videoRatio=").append(videoRatio)
                .append(", tryLockInitTimeOut=").append(mTryLockInitTimeOut)
                .append(", cloudCinema=").append(cloudCinema)
                .append(", vipVideo=").append(vipVideo)
                .append(", ugType=").append(ugType)
                .append(", videoOrder=").append(videoOrder)
                .append(", needReqAd=").append(needReqPreRollAd)
                .append(", appAdId=").append(appAdId)
                .append('}');
        return strBuilder.toString();
    }

    /**
     * Replaces playerStatistics with what PlayDataUtils.getPlayerStatistics returns for the given
     * legacy statistics object; the new value takes part in equals and hashCode.
     */
    @Deprecated
    public void setStatistics(QYStatistics tmpStatistics) {
        this.playerStatistics = PlayDataUtils.getPlayerStatistics(tmpStatistics);
    }

    public long getLastVideoTimeStamp() {
        return lastVideoTimeStamp;
    }

    /**
     * Same result as getTvId(); kept under the older name.
     */
    @Deprecated
    public String getTv_id() {
        return getTvId();
    }

    public int getAssignTvidOrVid() {
        return assignTvidOrVid;
    }

    public int getSu() {
        return su;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getPageType() {
        return mPageType;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    /**
     * The body is empty and the argument is ignored, so ctype can only be chosen on the Builder
     * before build().
     */
    @Deprecated
    public void setCtype(int ctype) {
    }

    /**
     * Empty body: the load image stays the value given to the Builder.
     */
    @Deprecated
    public void setLoad_image(String loadImage) {
    }

    /**
     * Empty body; there is no media type field to set.
     */
    @Deprecated
    public void setMediaType(int mediaType) {
    }

    /**
     * Empty body: playAddress is final and comes only from Builder.playAddr.
     */
    @Deprecated
    public void setPlayAddr(String playAddress) {
    }

    /**
     * Empty body: title is final and comes only from Builder.title.
     */
    @Deprecated
    public void setTitle(String title) {
    }

    /**
     * Legacy statistics holder whose public fields are read by PlayDataUtils when setStatistics
     * converts it into a PlayerStatistics.
     */
    @Deprecated
    public static class QYStatistics {
        /**
         * 区分app来源
         */
        public int fromType;
        /**
         * 区分分支
         */
        public int fromSubType;
        public String isfan;
        public String mVVStatistics;
    }

    /**
     * Mutable, chainable builder: each setter stores one value and returns this same builder, and
     * build() turns the collected values into a PlayData. Its field defaults are what an unset
     * option ends up as on the built object.
     */
    public static final class Builder {
        private String title;
        /**
         * Starts as "", so getCustomTitle() is never null unless customTitle(null) is called.
         */
        private String customTitle = "";
        private String albumId;
        private String tvId;
        private String preTvid;//前贴tvid
        private int ctype = -1;
        private int panoramaType;
        private int dimensionType;
        private String loadImage;
        private String subLoadImage;
        private String playAddr;
        private int playSource;
        /**
         * -1 marks no start time; playTime() only replaces it with inputs of at least 1000, and
         * resetPlayTime() restores it.
         */
        private int playTime = -1;
        private int checkRcFirst = 0;

        private int bitRate = -1;
        private int originTargetRate = -1;
        private boolean isSpeedVideo = false;
        private int frameRate = 25;
        private PlayerStatistics playerStatistics;
        /**
         * 跳转h5的地址
         */
        private String h5Url;
        private int rcCheckPolicy;
        private String sourceId;
        private int audioType;
        private int videoType;
        private String k_from;
        private String extend_info;
        private boolean isSaveRc = true;
        // 播放类型， 0-手动； 1-自动播放
        private int playType = 0;
        private int businessType;
        private int saveRcTime;
        private boolean isUploadVV = true;
        private String urlExtend;
        private int subTitleLang;
        private int audioLang = 0;
        private int tkCloudAudioLang;
        private int audioChannelType = 0;
        private int cid = -1;
        private int logo = 1;
        private int cpt_r = -1;
        private ArrayList<String> logoHiddenList;
        private int pltEpisode;
        private int adId;
        private String plistId = "";
        private int pc;
        private int currentSpeed = 100;
        private String belongCardName = "";
        private int hdrType = -1;
        private int playScene = -1;
        private String fv = "";
        private int assignTvidOrVid = -1;
        private int content_type;
        private int episode_type;
        private int order;
        private String sessionId;
        private String cupidInitSubType;
        private String cupidInitType;
        private String portraitBgImage;
        private int supportBubble; //是否支持气泡拦截，0-不支持气泡拦截，1-支持气泡拦截，默认为0
        private int su = 0;
        /**
         * Default language code for appLang; replaced only by appLang().
         */
        private String appLang = "zh_cn";
        private String vrsParam;
        private int playMode = 0;
        /**
         * Defaults to refresh everything, so isRefreshAll() is true on a PlayData built without
         * refresh().
         */
        private int refresh = REFRESH_ALL;
        private int cupidPlayerType = 0;
        private int cupidEpisodeScene;
        private String premiumVideo = "";
        private String firstFrame;
        private String adContentCookie;
        private boolean isInteractVideo;
        /**
         * -1 is the default when no timestamp is given.
         */
        private long lastVideoTimeStamp = -1L;
        private float videoRatio;
        private int tryLockInitTimeOut;
        private int br = 100;
        private int pageType = -1;
        private int dlCheckPolicy = 0;
        private String pid;
        private int cloudCinema; //是否是云影院
        private String cloudCinemaId;//云影院tvid
        private String cloudCinemaPoster;//云影院预览海报
        private String cloudCinemaPreviewId;//云影院预览tvid
        private int vipVideo;//是否是vip视频
        private boolean notInterceptDoPlay; //不拦截doPlay请求的标志位
        private String tag;
        private String originalSchema; //原始Schema
        private int uvt;
        private int ugType;
        private String videoOrder;
        private boolean needReqPreRollAd; //客户端是否需要手动请求前贴广告, true: 需要请求，false: 不需要请求
        private String appAdId; //app内部预设的广告id
        /**
         * Each builder starts with its own empty map, so getExtraMap() on a built object is
         * non-null unless extraBundle(null) was called.
         */
        private HashMap<String, String> extraBundle = new HashMap<>();
        private int uvtScene; //UG场景域
        /**
         * Leaves albumId and tvId null until albumId() and tvId() or copyFrom set them.
         */
        public Builder() {
        }

        /**
         * Shortcut that sets the two ids up front; every other option keeps its default.
         */
        public Builder(final String albumId, final String tvId) {
            this.albumId = albumId;
            this.tvId = tvId;
        }

        /**
         * Stores the given map itself, not a copy, and accepts null, which then replaces the
         * builder's default empty map.
         */
        public Builder extraBundle(HashMap<String, String> bundle) {
            extraBundle = bundle;
            return Builder.this;
        }

        /**
         * Seeds this builder from an existing instance through its getters and, for fields without
         * a public getter, its private fields, so calls chained after it override single values.
         * Values pass through the normal setters, so their rules still apply: a source playTime of
         * -1 is below 1000 and leaves the builder's current playTime as it was. Reference fields
         * such as the extra map and the logo hidden list are shared with the source, not copied.
         */
        public final Builder copyFrom(PlayData playData) {
            // Fails fast with a NullPointerException whose message is "instance" when no source is
            // given.
            Objects.requireNonNull(playData, "instance");
            return this.title(playData.getTitle())
                    .albumId(playData.getAlbumId())
                    .tvId(playData.getTvId())
                    .cid(playData.getCid())
                    .ctype(playData.getCtype())
                    .panoramaType(playData.getPanoramaType())
                    .dimensionType(playData.getDimensionType())
                    .loadImage(playData.getLoadImage())
                    .subLoadImage(playData.getSubLoadImage())
                    .playAddr(playData.getPlayAddress())
                    .playSource(playData.getCupidSource())
                    .playTime(playData.getPlayTime())
                    .checkRcFirst(playData.getCheckRcFirst())

                    .bitRate(playData.getBitRate())
                    .playerStatistics(playData.getPlayerStatistics())
                    .h5Url(playData.getH5Url())
                    .rcCheckPolicy(playData.getRCCheckPolicy())
                    .videoType(playData.getVideoType())
                    .sourceId(playData.getSourceId())
                    .audioType(playData.getAudioType())
                    .k_from(playData.getK_from())
                    .extend_info(playData.getExtend_info())
                    .playType(playData.getPlayType())
                    .businessType(playData.getBusinessType())
                    .saveRcTime(playData.getSaveRcTime())
                    .isUploadVV(playData.isUploadVV())
                    .extendParam(playData.getUrlExtend())
                    .logo(playData.getLogo())
                    .logoHiddenList(playData.getLogoHiddenList())
                    .cpt_r(playData.getCpt_r())
                    .pltEpisode(playData.getPlt_episode())
                    .adId(playData.getAdid())
                    .plistId(playData.getPlist_id())
                    .currentSpeed(playData.getCurrentSpeed())
                    .audioLang(playData.getAudioLang())
                    .tkCloudAudioLang(playData.getTkCloudAudioLang())
                    .audioChannelType(playData.getAudioChannelType())
                    .belongCardName(playData.getBelongCardName())
                    .hdrType(playData.getHdrType())
                    .playScene(playData.getPlayScene())
                    .fv(playData.getFv())
                    .extraBundle(playData.mExtraMap)
                    .episodeType(playData.getEpisodeType())
                    .lastVideoTimeStamp(playData.lastVideoTimeStamp)
                    .contentType(playData.getContentType())
                    .order(playData.getOrder())
                    .premiumVideo(playData.getPremiumVideo())
                    .tryLockInitTimeOut(playData.mTryLockInitTimeOut)
                    .cupidInitType(playData.getCupidInitType())
                    .pc(playData.getPc())

                    .assignTvidOrVid(playData.getAssignTvidOrVid())
                    .sessionId(playData.getSessionId())
                    .cupidInitSubType(playData.getCupidInitSubType())
                    .su(playData.getSu())
                    .subTitleLang(playData.getSubtitleLang())
                    .vrsParam(playData.getVrsParam())
                    .appLang(playData.getAppLang())
                    .supportBubble(playData.getSupportBubble())
                    .playMode(playData.getPlayMode())
                    .refresh(playData.getRefreshType())
                    .cupidPlayerType(playData.cupidPlayerType)
                    .isInteractVideo(playData.isInteractVideo())
                    .cupidEpisodeScene(playData.cupidEpisodeScene)
                    .firstFrame(playData.firstFrame)
                    .portraitBgImage(playData.portraitBgImage)
                    .adContentCookie(playData.adContentCookie)
                    .frameRate(playData.getFrameRate())
                    .br(playData.br)

                    .pid(playData.getPid())
                    .preTvid(playData.preTvid)
                    .videoRatio(playData.videoRatio)
                    .pageType(playData.mPageType)

                    .dlCheckPolicy(playData.getDlCheckPolicy())
                    .customTitle(playData.getCustomTitle())

                    .cloudCinema(playData.getCloudCinema())
                    .cloudCinemaId(playData.getCloudCinemaId())
                    .cloudCinemaPoster(playData.getCloudCinemaPoster())
                    .cloudCinemaPreviewId(playData.getCloudCinemaPreviewId())

                    .vipVideo(playData.getVipVideo())
                    .notInterceptDoPlay(playData.isNotInterceptDoPlay())
                    .tag(playData.getTag())
                    .originalSchema(playData.getOriginalSchema())
                    .uvt(playData.getUvt())
                    .ugType(playData.getUgType())
                    .uvtScene(playData.getUvtScene());
        }

        /**
         * Ignores its argument and returns the builder unchanged; use pc() to set pc.
         */
        @Deprecated
        public Builder _pc(int pc) {
            return Builder.this;
        }

        public final Builder title(String title) {
            this.title = title;
            return Builder.this;
        }

        public final Builder customTitle(String customTitle) {
            this.customTitle = customTitle;
            return Builder.this;
        }

        public Builder tryLockInitTimeOut(int tryLockInitTimeOut) {
            this.tryLockInitTimeOut = tryLockInitTimeOut;
            return Builder.this;
        }

        public final Builder lastVideoTimeStamp(long lastVideoTimeStamp) {
            this.lastVideoTimeStamp = lastVideoTimeStamp;
            return Builder.this;
        }

        public Builder vrsParam(String vrsParam) {
            this.vrsParam = vrsParam;
            return Builder.this;
        }

        public Builder br(int br) {
            this.br = br;
            return Builder.this;
        }

        public Builder preTvid(String preTvid) {
            this.preTvid = preTvid;
            return Builder.this;
        }

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return Builder.this;
        }

        public Builder su(int su) {
            this.su = su;
            return Builder.this;
        }

        public Builder appLang(String appLang) {
            this.appLang = appLang;
            return Builder.this;
        }

        public final Builder subTitleLang(int subTitleLang) {
            this.subTitleLang = subTitleLang;
            return Builder.this;
        }

        /**
         * Ignores its argument; there is no media type option to store.
         */
        @Deprecated
        public Builder mediaType(int mediaType) {
            return Builder.this;
        }

        public final Builder hdrType(int hdrType) {
            this.hdrType = hdrType;
            return Builder.this;
        }

        public final Builder audioLang(int audioLang) {
            this.audioLang = audioLang;
            return Builder.this;
        }

        public final Builder tkCloudAudioLang(int tkCloudAudioLang) {
            this.tkCloudAudioLang = tkCloudAudioLang;
            return Builder.this;
        }

        public final Builder audioChannelType(int audioChannelType) {
            this.audioChannelType = audioChannelType;
            return Builder.this;
        }

        public final Builder albumId(String albumId) {
            this.albumId = albumId;
            return Builder.this;
        }

        public final Builder tvId(String tvId) {
            this.tvId = tvId;
            return Builder.this;
        }

        public final Builder cid(int cid) {
            this.cid = cid;
            return Builder.this;
        }

        public final Builder ctype(int ctype) {
            this.ctype = ctype;
            return Builder.this;
        }

        public final Builder assignTvidOrVid(int assignTvidOrVid) {
            this.assignTvidOrVid = assignTvidOrVid;
            return Builder.this;
        }

        public final Builder panoramaType(int panoramaType) {
            this.panoramaType = panoramaType;
            return Builder.this;
        }

        public final Builder dimensionType(int dimensionType) {
            this.dimensionType = dimensionType;
            return Builder.this;
        }

        public final Builder loadImage(String loadImage) {
            this.loadImage = loadImage;
            return Builder.this;
        }

        public final Builder subLoadImage(String subLoadImage) {
            this.subLoadImage = subLoadImage;
            return Builder.this;
        }

        public final Builder playAddr(String playAddr) {
            this.playAddr = playAddr;
            return Builder.this;
        }

        public final Builder playSource(int playSource) {
            this.playSource = playSource;
            return Builder.this;
        }

        /**
         * Ignores values below 1000 instead of storing them, so the earlier value, -1 by default,
         * stays in place: playTime(0) changes nothing, while playTime(1000) is stored.
         */
        public final Builder playTime(int playTime) {
            if (playTime >= 1000) {
                this.playTime = playTime;
            }
            return Builder.this;
        }

        public final Builder checkRcFirst(int checkRcFirst) {
            this.checkRcFirst = checkRcFirst;
            return Builder.this;
        }

        /**
         * The only way to put playTime back to -1 once a value of at least 1000 has been set,
         * since playTime() cannot store it.
         */
        public final Builder resetPlayTime() {
            this.playTime = -1;
            return Builder.this;
        }

        /**
         * Stores the speed-video flag on the builder only.
         */
        public Builder isSpeedVideo(boolean isSpeedVideo) {
            this.isSpeedVideo = isSpeedVideo;
            return Builder.this;
        }

        public Builder currentSpeed(int currentSpeed) {
            this.currentSpeed = currentSpeed;
            return Builder.this;
        }

        public Builder belongCardName(String belongCardName) {
            this.belongCardName = belongCardName;
            return Builder.this;
        }

        public final Builder bitRate(int bitRate) {
            this.bitRate = bitRate;
            return Builder.this;
        }

        public final Builder originTargetRate(int originTargetRate) {
            this.originTargetRate = originTargetRate;
            return Builder.this;
        }

        public final Builder playerStatistics(PlayerStatistics playerStatistics) {
            this.playerStatistics = playerStatistics;
            return Builder.this;
        }

        public final Builder h5Url(String h5Url) {
            this.h5Url = h5Url;
            return Builder.this;
        }

        public final Builder rcCheckPolicy(int checkPolicy) {
            // Example: rcCheckPolicy(-2) stores 0 (TV_CHECK_RC), while rcCheckPolicy(3) stores
            // EPISODE_CHECK_RC unchanged.
            this.rcCheckPolicy = checkPolicy < 0 ? 0 : checkPolicy; //负值修正为0
            return Builder.this;
        }

        public final Builder audioType(int audioType) {
            this.audioType = audioType;
            return Builder.this;
        }

        public Builder videoType(int videoType) {
            this.videoType = videoType;
            return Builder.this;
        }

        /**
         * Maps the flag onto rcCheckPolicy: true gives ALBUM_CHECK_RC (1), false gives TV_CHECK_RC
         * (0), replacing any policy set earlier.
         */
        @Deprecated
        public Builder isCheckRC(boolean isCheckRC) {
            if (isCheckRC) {
                rcCheckPolicy = PlayData.ALBUM_CHECK_RC;
            } else {
                rcCheckPolicy = PlayData.TV_CHECK_RC;
            }

            return Builder.this;
        }

        public Builder sourceId(String sourceId) {
            this.sourceId = sourceId;
            return Builder.this;
        }

        public Builder k_from(String k_from) {
            this.k_from = k_from;
            return Builder.this;
        }

        public Builder extend_info(String extend_info) {
            this.extend_info = extend_info;
            return Builder.this;
        }

        public Builder playType(int playType) {
            this.playType = playType;
            return Builder.this;
        }

        public Builder businessType(int businessType) {
            this.businessType = businessType;
            return Builder.this;
        }

        public Builder saveRcTime(int saveRcTime) {
            this.saveRcTime = saveRcTime;
            return Builder.this;
        }

        public Builder isUploadVV(boolean isUploadVV) {
            this.isUploadVV = isUploadVV;
            return Builder.this;
        }

        /**
         * Sets urlExtend on the built object, read back through getUrlExtend(); copyFrom uses this
         * method to carry the value over.
         */
        public Builder extendParam(String urlExtend) {
            this.urlExtend = urlExtend;
            return Builder.this;
        }

        public Builder premiumVideo(String premiumVideo) {
            // TextUtils.isEmpty is true for both null and "", so either becomes "" and the built
            // object's premium video string is never null.
            if (TextUtils.isEmpty(premiumVideo))
                this.premiumVideo = "";
            else
                this.premiumVideo = premiumVideo;

            return Builder.this;
        }

        public Builder logo(int logo) {
            this.logo = logo;
            return Builder.this;
        }

        public Builder cpt_r(int cpt_r) {
            this.cpt_r = cpt_r;
            return Builder.this;
        }

        /**
         * Stores the list reference itself; later changes to the caller's list show through
         * getLogoHiddenList().
         */
        public Builder logoHiddenList(ArrayList<String> logoHiddenList) {
            this.logoHiddenList = logoHiddenList;
            return Builder.this;
        }

        public Builder pltEpisode(int pltEpisode) {
            this.pltEpisode = pltEpisode;
            return Builder.this;
        }

        public Builder adId(int adId) {
            this.adId = adId;
            return Builder.this;
        }

        public Builder plistId(String plistId) {
            this.plistId = plistId;
            return Builder.this;
        }

        public Builder pc(int pc) {
            this.pc = pc;
            return Builder.this;
        }

        public Builder playScene(int playScene) {
            this.playScene = playScene;
            return Builder.this;
        }

        public Builder fv(String fv) {
            this.fv = fv;
            return Builder.this;
        }

        public Builder episodeType(int episode_type) {
            this.episode_type = episode_type;
            return Builder.this;
        }

        public Builder contentType(int content_type) {
            this.content_type = content_type;
            return Builder.this;
        }

        public Builder order(int order) {
            this.order = order;
            return Builder.this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return Builder.this;
        }

        public Builder cupidInitSubType(String cupidInitSubType) {
            this.cupidInitSubType = cupidInitSubType;
            return Builder.this;
        }

        public Builder cupidInitType(String cupidInitType) {
            this.cupidInitType = cupidInitType;
            return Builder.this;
        }

        public Builder supportBubble(int supportBubble) {
            this.supportBubble = supportBubble;
            return Builder.this;
        }

        public Builder playMode(int playMode) {
            this.playMode = playMode;
            return Builder.this;
        }

        public Builder isInteractVideo(boolean isInteractVideo) {
            this.isInteractVideo = isInteractVideo;
            return Builder.this;
        }

        public Builder refresh(int refresh) {
            this.refresh = refresh;
            return Builder.this;
        }

        public Builder cupidPlayerType(int cupidPlayerType) {
            this.cupidPlayerType = cupidPlayerType;
            return Builder.this;
        }

        public Builder cupidEpisodeScene(int cupidEpisodeScene) {
            this.cupidEpisodeScene = cupidEpisodeScene;
            return Builder.this;
        }

        public Builder firstFrame(String firstFrameUrl) {
            this.firstFrame = firstFrameUrl;
            return Builder.this;
        }

        public Builder adContentCookie(String adContentCookie) {
            this.adContentCookie = adContentCookie;
            return Builder.this;
        }

        public Builder portraitBgImage(String portraitBgImage) {
            this.portraitBgImage = portraitBgImage;
            return Builder.this;
        }

        public Builder videoRatio(float videoRatio) {
            this.videoRatio = videoRatio;
            return Builder.this;
        }

        public Builder pageType(int pageType) {
            this.pageType = pageType;
            return Builder.this;
        }

        public Builder dlCheckPolicy(int dlCheckPolicy) {
            this.dlCheckPolicy = dlCheckPolicy;
            return Builder.this;
        }

        public Builder pid(String pid) {
            this.pid = pid;
            return Builder.this;
        }

        public Builder cloudCinema(int cloudCinema) {
            this.cloudCinema = cloudCinema;
            return Builder.this;
        }

        public Builder cloudCinemaId(String cloudCinemaId) {
            this.cloudCinemaId = cloudCinemaId;
            return Builder.this;
        }

        public Builder cloudCinemaPreviewId(String cloudCinemaPreviewId) {
            this.cloudCinemaPreviewId = cloudCinemaPreviewId;
            return Builder.this;
        }

        public Builder cloudCinemaPoster(String cloudCinemaPoster) {
            this.cloudCinemaPoster = cloudCinemaPoster;
            return Builder.this;
        }

        public Builder vipVideo(int vipVideo) {
            this.vipVideo = vipVideo;
            return Builder.this;
        }

        public Builder notInterceptDoPlay(boolean notInterceptDoPlay) {
            this.notInterceptDoPlay = notInterceptDoPlay;
            return Builder.this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return Builder.this;
        }

        public Builder originalSchema(String originalSchema) {
            this.originalSchema = originalSchema;
            return Builder.this;
        }

        public Builder uvt(int uvt) {
            this.uvt = uvt;
            return Builder.this;
        }

        public Builder uvtScene(int uvtScene) {
            this.uvtScene = uvtScene;
            return Builder.this;
        }

        public Builder ugType(int ugType) {
            this.ugType = ugType;
            return Builder.this;
        }

        public Builder videoOrder(String videoOrder) {
            this.videoOrder = videoOrder;
            return Builder.this;
        }

        /**
         * Sets the pre-roll request flag, read back with isNeedReqPreRollAd().
         */
        public Builder needReqAd(boolean needReqPreRollAd) {
            this.needReqPreRollAd = needReqPreRollAd;
            return Builder.this;
        }

        /**
         * Sets appAdId, read back with getAppAdId().
         */
        public Builder needAppAdId(String appAdId) {
            this.appAdId = appAdId;
            return Builder.this;
        }

        /**
         * Can be called more than once; each call gives a new PlayData, but those instances share
         * the reference values held by the builder, such as the extra map, the logo hidden list
         * and the PlayerStatistics.
         */
        public PlayData build() {
            return new PlayData(this);
        }
    }

}
