/*
 * Bundles the parameters of one playback request into a single Serializable value, built through
 * the nested Builder and afterwards read through getters. Builder fields start at defaults: -1 for
 * values not given such as cid, ctype and playTime, 100 for br and speed, 25 for frame rate and
 * SYS_LANG for the app language. A few setters filter their input (playTime, rcCheckPolicy,
 * premiumVideo), and build() hands the Builder to the private constructor, which copies its fields
 * across. copyFrom feeds the getters of an existing instance back into the setters, so an instance
 * can be cloned, altered and rebuilt. Most fields have no setter after construction, and equals,
 * hashCode and toString each cover their own subset of fields.
 */
package com.ixsatro.businessui.lib.components.player.entity;

import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PENumberUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 封装播放需要的数据
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class PEPlayData implements Serializable {
    // Fixed explicitly so the serialized form keeps the same class identity as long as this value
    // is left unchanged, instead of depending on a computed default.
    private static final long serialVersionUID = 8489251192361848337L;

    // Default for Builder.appLang; it reaches appLang, which takes part in both equals and
    // hashCode.
    private static final String SYS_LANG = "zh_cn";

    // 码率初始值。小于0都为未知
    public static final int BIT_RATE_UNKNOWN = -1;

    // Content Type(请求视频流使用，非播放记录上报使用!!!)
    public static final int CTYPE_UNKNOWN = -1;
    // The Builder starts ctype at -1, the same value as CTYPE_UNKNOWN, until ctype() is called;
    // ctype is compared in equals and mixed into hashCode.
    public static final int CTYPE_NORMAL = 0;
    public static final int CTYPE_SUBJECT = 1;
    public static final int CTYPE_AD = 2;
    public static final int CTYPE_LIVE = 3;


    //播放类型
    public static final int PLAY_TYPE_MANUAL = 0;   //手动播放
    // The Builder defaults playType to PLAY_TYPE_MANUAL; playType() stores any int without
    // checking it against these two values.
    public static final int PLAY_TYPE_AUTO = 1;    //自动播放

    // Kept only in source, so it is dropped from class files; it declares no members and the shown
    // code applies it nowhere.
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayType {
    }

    //assignTvidOrVid
    public static final int ASSIGN_DEFAULT = -1;
    // Builder.assignTvidOrVid starts at -1, the value of ASSIGN_DEFAULT; the field is compared in
    // equals and hashed.
    public static final int ASSIGN_TVID = 1;
    public static final int ASSIGN_VID = 2;

    //播放记录的更新策略
    public static final int REFRESH_NO = 0;     // 不从playlist刷新
    // The Builder defaults refresh to REFRESH_ALL, and isRefreshAll() tests only for that value,
    // so REFRESH_PART and REFRESH_NO both read as false there.
    public static final int REFRESH_PART = 1;   // 部分刷新
    public static final int REFRESH_ALL = 2;    // 全部刷新（默认）

    //会员鉴权策略
    public static final int TV_CHECK_RC = 0;    // 仅检查tv纬度的权限，（默认）
    // Values meant for rcCheckPolicy; Builder.rcCheckPolicy() turns any negative input into 0
    // (TV_CHECK_RC), and the deprecated isCheckRC(true) stores 1 (ALBUM_CHECK_RC).
    public static final int ALBUM_CHECK_RC = 1; // 检查album联合tv两个纬度的权限
    public static final int IGNORE_ALL_RC = 2;  // 忽略鉴权
    public static final int EPISODE_CHECK_RC = 3; //检查剧集的鉴权


    // Bit flags for ugType, combined with bitwise OR: a value of 3 is 0x1 | 0x2 and carries both.
    // Test one with (ugType & UG_WITH_FILM) != 0; the Builder stores ugType as given without
    // checking bits.
    public static final int UG_WITH_TRAILER = 0x1;
    public static final int UG_WITH_FILM = 0x2;

    //下载等级权限检查
    public static final int DL_ONLY_CACHE = 0;  //只使用缓存
    // Values meant for mDlCheckPolicy; Builder.dlCheckPolicy starts at 0, which equals
    // DL_ONLY_CACHE.
    public static final int DL_WAIT_DB = 1;     //要等待数据库返回查询结果

    // Final fields are set once by the private constructor from the Builder; the non-final ones
    // below are also written only there, except those with a setter further down.
    private final String title;
    private final String albumId;
    private final String tvId;
    private final String preTvid;
    // Not final, yet setCtype has an empty body, so ctype keeps the value the Builder supplied.
    private int ctype;
    private final int panoramaType;
    private final int dimensionType;
    private final String loadImage;
    private final String subLoadImage;
    private final String playAddress;
    private final int playAddressType;
    private final int cupidSource;
    private final String h5Url;
    private final int playTime;
    private final int checkRcFirst;
    private final String customTitle;
    // Read only by getCloudCinemaPreviewId and copyFrom; it is absent from equals, hashCode and
    // toString, so two instances differing only here compare equal.
    private final String mCloudCinemaPreviewId;
    private String k_from; //播放来源
    private String extend_info;
    private int audioType;
    // Holds the Builder's map reference as is, so later changes through either side show up in
    // both; it is not part of equals or hashCode.
    private HashMap<String, String> mExtraMap;
    private int audioLang;
    private int tkCloudAudioLang;
    private int subtitleLang;
    private PEPlayerStatistics playerStatistics;
    private int videoType;
    private int frameRate;
    private String sourceId;
    private float videoRatio;//视频的比例宽/高
    // Starts as BIT_RATE_UNKNOWN when the Builder's bitRate() is never called.
    private int bitRate;
    private int originTargetRate;//清晰度原始码率
    private int audioChannelType;
    private int businessType;
    private int playType;//播放类型
    private boolean isSaveRc;//是否需要保存RC
    private int content_type;//内容类型
    private int episode_type;//专辑类型
    private int order;//播放顺序
    private int pc;
    private PECupidPlayData cupidPlayData; // 广告实体类
    private boolean isInteractVideo;
    private String belongCardName;//所属卡片名称
    private String portraitBgImage;
    private int su;
    private String sessionId;
    private String cupidInitSubType;
    private String cupidInitType;
    private boolean isUploadVV;
    private String urlExtend;
    private int plt_episode;
    private int adid;
    // The Builder default is -1; compared in equals but not mixed into hashCode.
    private long lastVideoTimeStamp;
    private String fv;
    // The constructor always overwrites this initializer with Builder.currentSpeed, whose own
    // default is also 100.
    private int mCurrentSpeed = 100;
    private int hdrType;
    private int playScene;
    private int assignTvidOrVid;//标记用户是点击Tvid或者vid
    private int rcCheckPolicy = TV_CHECK_RC;//会员鉴权策略，见上方常量定义
    private String vrsParam;     //追加参数
    private int playMode;
    // Read through getRefreshType and isRefreshAll; it is left out of equals and hashCode.
    private int refresh;  //播放记录的刷新策略
    private int cupidPlayerType;  //对接CUPID的类型
    private String mPremiumVideo;
    private String firstFrame;
    private String adContentCookie;
    private String plist_id;
    private int cpt_r;
    private int logo;//logo显示隐藏，默认1，主动隐藏0，主动显示2
    private ArrayList<String> logoHiddenList;//关闭logo的地区列表
    private int cupidEpisodeScene;//cupid多集上报cs参数
    //多久后刷新一次播放记录
    private int saveRcTime;
    // The Builder default is 100; compared in equals, not hashed.
    private int br;
    private int supportBubble;
    private String appLang;
    private int cid;
    // The Builder default is 0, as tryLockInitTimeOut there has no initializer.
    private int mTryLockInitTimeOut;
    private int mPageType; // 区分播放引擎场景
    private int mDlCheckPolicy; // 下载等级权限检查
    private int cloudCinema; //是否为云影院视频
    private String cloudCinemaPoster;//云影院海报
    private String cloudCinemaId;//云影院剧集Id
    private String originalSchema; // 创建 PEPlayData 时的原始 Schema 地址

    private String tag;
    private int vipVideo;
    private String videoOrder;
    private boolean needReqPreRollAd; //是否需要请求前贴片广告
    private String appAdId; //广告 ID

    // 是否不拦截 doPlay 方法
    private boolean notInterceptDoPlay;
    private int uvt;
    private int uvtScene;
    private int ugType; //0000 0001 有试看片 0000 0010 有付费影片
    private String pid;

    // audioLang takes part in equals and hashCode, so an instance held as a HashMap key or HashSet
    // element should not be updated while stored, or lookups will miss it.
    public void updateAudioLang(int lang) {
        this.audioLang = lang;
    }

    // Carries Builder.currentSpeed, default 100, and copyFrom reads it back through this getter.
    @Deprecated
    public int getCurrentSpeed() {
        return mCurrentSpeed;
    }

    @Deprecated
    public void setCurrentSpeed(int currentSpeed) {
        this.mCurrentSpeed = currentSpeed;
    }

    /**
     * 码流类型
     */
    public int getBr(){return br;}

    /**
     *  试播到正片播放的超时时间
     */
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

    @Deprecated
    public void setK_from(String k_from) {
        this.k_from = k_from;
    }
    public String getAppLang(){
        return appLang;
    }

    // isSaveRc is compared in equals but not hashed, so changing it alters equality while the hash
    // stays the same.
    public void setSaveRc(final boolean saveRc) {
        this.isSaveRc = saveRc;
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
    public int getPanoramaType(){return panoramaType;}
    public int getDimensionType(){return dimensionType;}
    public String getLoadImage() {
        return loadImage;
    }

    public String getSubLoadImage() {
        return subLoadImage;
    }

    // Reads the same field as getPlayAddress; the two are interchangeable.
    public String getPlayAddr() {
        return playAddress;
    }

    public String getPlayAddress(){return playAddress;}
    // Same field as getPlayAddressType; Builder.mediaType ignores its argument, so only
    // playAddressType() sets this value.
    @Deprecated
    public int getMediaType() {
        return playAddressType;
    }
    public int getPlayAddressType() {
        return playAddressType;
    }
    public int getAdid() {
        return adid;
    }

    public String getPlist_id() {
        return plist_id;
    }
    // plist_id is outside equals and hashCode, so this setter never changes how the instance
    // compares or hashes.
    public void setPlist_id(String plist_id) {
        this.plist_id = plist_id;
    }
    public int getCupidSource() {
        return cupidSource;
    }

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

    public PEPlayerStatistics getPlayerStatistics() {
        return playerStatistics;
    }
    public int getSubtitleLang(){return subtitleLang;}

    public String getH5Url() {
        return h5Url;
    }

    // Never negative when set through Builder.rcCheckPolicy, which clamps below 0; the deprecated
    // isCheckRC path gives only 0 or 1.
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
    // logo is compared in equals but not hashed, so this changes equality while leaving the hash
    // unchanged.
    public void setLogo(int logo){
        this.logo = logo;
    }

    public ArrayList<String> getLogoHiddenList() {
        return logoHiddenList;
    }
    // Stores the caller's list reference directly; later edits to that list are visible here and
    // in any copy built with copyFrom.
    public void setLogoHiddenList(ArrayList<String> logoHiddenList) {
        this.logoHiddenList = logoHiddenList;
    }

    public int getCpt_r() {
        return cpt_r;
    }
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
    public String getCupidInitType(){
        return cupidInitType;
    }
    public int getSupportBubble(){
        return supportBubble;
    }
    public int getPlayMode(){
        return playMode;
    }
    public boolean isInteractVideo() {
        return isInteractVideo;
    }
    public int getRefreshType() {
        return refresh;
    }
    public HashMap<String,String> getExtraMap() {
        return mExtraMap;
    }

    // True only for exactly 2; any other stored number, including values outside the three REFRESH
    // constants, yields false.
    public boolean isRefreshAll() {
        return refresh == REFRESH_ALL;
    }

    public int getCupidPlayerType() {
        return cupidPlayerType;
    }

    public PECupidPlayData getCupidPlayData() {
        return cupidPlayData;
    }

    public int getCupidEpisodeScene() {
        return cupidEpisodeScene;
    }

    public String getPremiumVideo(){
        return mPremiumVideo;
    }
    public String getFirstFrame(){
        return firstFrame;
    }
    public String getAdContentCookie(){
        return adContentCookie;
    }

    public String getPortraitImage() {
        return portraitBgImage;
    }

    /**
     * 视频的比例宽/高
     */
    public float getVideoRatio() {
        return videoRatio;
    }

    public int getDlCheckPolicy() {
        return mDlCheckPolicy;
    }

    public String getPid() {
        return pid;
    }

    /**
     * 是否是云影院视频 (1为true)
     */
    public int getCloudCinema(){
        return cloudCinema;
    }

    // cloudCinema takes part in equals but not hashCode; per the getter's comment, 1 marks a
    // cloud-cinema video.
    public void setCloudCinema(int cloudCinema){
        this.cloudCinema = cloudCinema;
    }

    public String getCloudCinemaPoster(){
        return cloudCinemaPoster;
    }

    public void setCloudCinemaPoster(String cloudCinemaPoster){
        this.cloudCinemaPoster = cloudCinemaPoster;
    }
    public String getCloudCinemaId(){return cloudCinemaId;}

    public String getCloudCinemaPreviewId() {
        return mCloudCinemaPreviewId;
    }

    public void setCloudCinemaId(String cloudCinemaId){
        this.cloudCinemaId = cloudCinemaId;
    }

    /**
     * 是否是VIP影片 1为vip影片
     */
    public int getVipVideo() {
        return vipVideo;
    }

    public boolean isNotInterceptDoPlay() {
        return notInterceptDoPlay;
    }

    public String getTag() {
        return tag;
    }

    /**
     * 返回创建 PEPlayData 时的原始 Schema 地址
     */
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

    // Changes a field that equals compares, while hashCode ignores it.
    public void setNeedReqPreRollAd(boolean needReqPreRollAd) {
        this.needReqPreRollAd = needReqPreRollAd;
    }

    public String getAppAdId() {
        return appAdId;
    }

    public void setAppAdId(String appAdId) {
        this.appAdId = appAdId;
    }

    // Returns true at once for the same reference; instanceof is false for null and other types,
    // so only another PEPlayData reaches the field-by-field equalTo.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof PEPlayData && equalTo((PEPlayData) o);
    }

    // Strings go through TextUtils.equals, which treats two nulls as equal, while tvId,
    // playerStatistics and mPremiumVideo are compared by calling equals on this instance's value.
    // h5Url, cid, k_from, extend_info, mExtraMap, saveRcTime, isUploadVV, urlExtend, plt_episode,
    // adid, plist_id, belongCardName, mCurrentSpeed, cupidPlayData, refresh, customTitle, the
    // preview id, tag, originalSchema, uvt and uvtScene are not compared, so instances differing
    // only there are equal. isSaveRc appears twice, which changes nothing.
    private boolean equalTo(PEPlayData other) {
        return TextUtils.equals(title, other.title) &&
                TextUtils.equals(albumId, other.albumId)
                && tvId.equals(other.tvId)
                && TextUtils.equals(preTvid,other.preTvid)
                && ctype == other.ctype
                && panoramaType == other.panoramaType
                && dimensionType == other.dimensionType
                && TextUtils.equals(loadImage, other.loadImage)
                && TextUtils.equals(subLoadImage, other.subLoadImage)
                && playAddressType == other.playAddressType
                && TextUtils.equals(playAddress, other.playAddress)
                && cupidSource == other.cupidSource
                && playTime == other.playTime
                && checkRcFirst == other.checkRcFirst
                && br == other.br
                && businessType == other.businessType
                && bitRate == other.bitRate
                && originTargetRate == other.originTargetRate
                && frameRate == other.frameRate
                && rcCheckPolicy == other.rcCheckPolicy
                && videoType == other.videoType
                && TextUtils.equals(sourceId,other.getSourceId())
                && audioType == other.getAudioType()
                && playerStatistics.equals(other.playerStatistics)
                && isSaveRc == other.isSaveRc
                && playType == other.playType
                && logo == other.logo
                && logoHiddenList == other.logoHiddenList
                && audioLang == other.audioLang
                && tkCloudAudioLang == other.tkCloudAudioLang
                && audioChannelType == other.audioChannelType
                && hdrType == other.hdrType
                && cpt_r == other.cpt_r
                && su == other.su
                && playScene == other.playScene
                && assignTvidOrVid == other.assignTvidOrVid
                && TextUtils.equals(fv, other.fv)
                && content_type == other.content_type
                && episode_type == other.episode_type
                && order == other.order
                && pc == other.pc
                && TextUtils.equals(sessionId,other.sessionId)
                && TextUtils.equals(cupidInitSubType, other.cupidInitSubType)
                && TextUtils.equals(cupidInitType, other.cupidInitType)
                && subtitleLang == other.subtitleLang
                && supportBubble == other.supportBubble
                && TextUtils.equals(appLang, other.appLang)
                && isSaveRc == other.isSaveRc
                && TextUtils.equals(vrsParam ,other.vrsParam)
                && playMode == other.playMode
                && mPageType == other.mPageType
                && cupidPlayerType == other.cupidPlayerType
                && isInteractVideo == other.isInteractVideo
                && mPremiumVideo.equals(other.mPremiumVideo)
                && lastVideoTimeStamp == other.lastVideoTimeStamp
                && cupidEpisodeScene == other.cupidEpisodeScene
                && TextUtils.equals(adContentCookie,other.adContentCookie)
                && TextUtils.equals(firstFrame , other.firstFrame)
                && TextUtils.equals(portraitBgImage, other.portraitBgImage)
                && PENumberUtils.INSTANCE.floatsEqual(videoRatio, other.videoRatio)
                && mTryLockInitTimeOut == other.mTryLockInitTimeOut
                && TextUtils.equals(pid, other.pid)
                && mDlCheckPolicy == other.mDlCheckPolicy
                && cloudCinema == other.cloudCinema
                && TextUtils.equals(cloudCinemaPoster, other.cloudCinemaPoster)
                && TextUtils.equals(cloudCinemaId, other.cloudCinemaId)
                && vipVideo == other.vipVideo
                && ugType == other.ugType
                && TextUtils.equals(videoOrder, other.videoOrder)
                && needReqPreRollAd == other.needReqPreRollAd
                && Objects.equals(appAdId, other.appAdId)
                && notInterceptDoPlay == other.notInterceptDoPlay
                ;
    }

    // Uses the multiply-by-33 scheme: h += (h << 5) + x is h = 33 * h + x, starting from 5381.
    // With a title hash of 97 the first step gives 5381 * 33 + 97 = 177670, and each later field
    // repeats the step; int overflow wraps silently. Only fields that equalTo also compares are
    // mixed in, and those fields are dereferenced directly here.
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + title.hashCode();
        h += (h << 5) + albumId.hashCode();
        h += (h << 5) + tvId.hashCode();
        h += (h << 5) + ctype;
        h += (h << 5) + panoramaType;
        h += (h << 5) + dimensionType;
        h += (h << 5) + loadImage.hashCode();
        h += (h << 5) + subLoadImage.hashCode();
        h += (h << 5) + playAddressType;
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
        // (h << 5) + videoRatio is a float expression, so the compound assignment adds in float
        // and narrows back to int: with h = 10 and videoRatio 1.5, 10 + 320 + 1.5 = 331.5 becomes
        // 331.
        h += (h << 5) + videoRatio;
        h += (h << 5) + mPageType;
        h += (h << 5) + ugType;
        h += (h << 5) + videoOrder.hashCode();
        h += (h << 5) + mDlCheckPolicy;
        h += (h << 5) + pid.hashCode();
        return h;
    }

    // Null strings print as "null" through StringBuilder.append. A null playerStatistics or
    // cupidPlayData prints as an empty value, while a present playerStatistics prints its
    // from-type pair and then its own toString.
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PlayData{")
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
                .append(", playAddressType=").append(playAddressType)
                .append(", videoType=").append(videoType)
                .append(", cupidSource=").append(cupidSource)
                .append(", playTime=").append(playTime)
                .append(", audioLang=").append(audioLang)
                .append(", tkCloudAudioLang =").append(tkCloudAudioLang)
                .append(", checkRcFirst=").append(checkRcFirst)
                .append(", bitRate=").append(bitRate)
                .append(", originTargetRate=").append(originTargetRate)
                .append(", frameRate=").append(frameRate)
                .append(", playerStatistics=").append(null == playerStatistics ? "" : (playerStatistics.getFromType() + ", " + playerStatistics.getFromSubType()))
                .append(null == playerStatistics ? "" : playerStatistics)
                .append(", cupidPlayData=").append(null != cupidPlayData ? (cupidPlayData.getCodeForAd() + ", " + cupidPlayData.getSportType() + ", " + cupidPlayData.getPayType()) : "")
                .append(", mPageType=").append(mPageType)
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
        return sb.toString();
    }


    // Called only from Builder.build(). Several names change on the way: playSource becomes
    // cupidSource, playAddr becomes playAddress, extraBundle becomes mExtraMap and pageType
    // becomes mPageType. Object fields such as playerStatistics, cupidPlayData, logoHiddenList and
    // the map are shared references, not copies.
    private PEPlayData(final Builder data) {
        title = data.title;customTitle = data.customTitle;
        albumId = data.albumId;
        audioType = data.audioType;
        audioChannelType = data.audioChannelType;
        audioLang = data.audioLang;
        tkCloudAudioLang = data.tkCloudAudioLang;
        tvId = data.tvId;
        preTvid = data.preTvid;
        ctype = data.ctype;
        panoramaType = data.panoramaType;
        dimensionType = data.dimensionType;
        loadImage = data.loadImage;
        playAddressType = data.playAddressType;
        subLoadImage = data.subLoadImage;
        playAddress = data.playAddr;
        cupidSource = data.playSource;
        playTime = data.playTime;
        checkRcFirst = data.checkRcFirst;
        bitRate = data.bitRate;
        originTargetRate = data.originTargetRate;
        playerStatistics = data.playerStatistics;
        h5Url = data.h5Url;
        rcCheckPolicy = data.rcCheckPolicy;
        videoType = data.videoType;
        sourceId = data.sourceId;
        k_from = data.k_from;
        extend_info = data.extend_info;
        isSaveRc = data.isSaveRc;
        playType = data.playType;
        businessType = data.businessType;
        saveRcTime = data.saveRcTime;
        isUploadVV = data.isUploadVV;
        urlExtend = data.urlExtend;
        subtitleLang = data.subTitleLang;
        cid = data.cid;
        cpt_r = data.cpt_r;
        // Builder.extraBundle is created once per Builder, so every instance built from the same
        // Builder holds the same map.
        mExtraMap = data.extraBundle;
        logo = data.logo;
        logoHiddenList = data.logoHiddenList;
        plt_episode = data.pltEpisode;
        adid = data.adId;
        plist_id = data.plistId;
        // Builder.currentSpeed, default 100, replaces this field's own initializer.
        mCurrentSpeed = data.currentSpeed;
        belongCardName = data.belongCardName;
        hdrType = data.hdrType;
        playScene = data.playScene;
        assignTvidOrVid = data.assignTvidOrVid;
        fv = data.fv;
        content_type = data.content_type;
        episode_type = data.episode_type;
        order = data.order;
        pc = data.pc;
        sessionId = data.sessionId;
        cupidInitSubType = data.cupidInitSubType;
        supportBubble  = data.supportBubble;
        su = data.su;
        appLang = data.appLang;
        isSaveRc = data.isSaveRc;
        playMode = data.playMode;
        isInteractVideo = data.isInteractVideo;
        refresh = data.refresh;
        vrsParam = data.vrsParam;
        cupidPlayerType = data.cupidPlayerType;
        cupidPlayData=data.cupidPlayData;
        cupidEpisodeScene = data.cupidEpisodeScene;
        mPremiumVideo = data.premiumVideo;
        adContentCookie = data.adContentCookie;
        firstFrame = data.firstFrame;
        cupidInitType = data.cupidInitType;
        portraitBgImage = data.portraitBgImage;
        videoRatio = data.videoRatio;
        frameRate = data.frameRate;
        lastVideoTimeStamp = data.lastVideoTimeStamp;
        br = data.br;
        mTryLockInitTimeOut = data.tryLockInitTimeOut;
        mPageType = data.pageType;
        mDlCheckPolicy = data.dlCheckPolicy;
        pid = data.pid;
        cloudCinema = data.cloudCinema;
        cloudCinemaId = data.cloudCinemaId;
        cloudCinemaPoster = data.cloudCinemaPoster;

        mCloudCinemaPreviewId = data.cloudCinemaPreviewId;
        vipVideo = data.vipVideo;
        notInterceptDoPlay = data.notInterceptDoPlay;
        tag = data.tag;
        originalSchema = data.originalSchema;
        uvt = data.uvt;
        uvtScene = data.uvtScene;
        ugType = data.ugType;
        videoOrder = data.videoOrder;
        needReqPreRollAd = data.needReqPreRollAd;
        appAdId = data.appAdId;
    }

    // Returns -1 when the Builder's lastVideoTimeStamp() was never called.
    public long getLastVideoTimeStamp() {
        return lastVideoTimeStamp;
    }

    // Delegates to getTvId, so both return the same value.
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

    // This setter and the four deprecated setters below have empty bodies; the values supplied by
    // the Builder stay in place.
    @Deprecated
    public void setCtype(int ctype) {
    }

    @Deprecated
    public void setLoad_image(String loadImage) {
    }

    @Deprecated
    public void setMediaType(int mediaType) {
    }

    @Deprecated
    public void setPlayAddr(String playAddr) {
    }

    @Deprecated
    public void setTitle(String title) {
    }

    // Plain holder with public mutable fields and no behavior.
    @Deprecated
    public static class QYStatistics {
        public int fromType;
        public int fromSubType;
        public String mVVStatistics;
        public String isfan;
    }

    // Each build() call creates a new PEPlayData from the Builder's current state, and the Builder
    // can keep being changed and built again. Objects passed in, such as the extra map and logo
    // list, are held by reference and shared with every instance built afterwards.
    public static final class Builder {
        private String title;
        /**
         * Starts as an empty string rather than null, so getCustomTitle returns "" when no title
         * was given.
         */
        private String customTitle = "";
        private String albumId;
        private String tvId;
        private String preTvid;
        private String h5Url;
        /**
         * -1 marks cid, ctype and playTime as not given; playTime can return to -1 only through
         * resetPlayTime, as playTime() ignores values below 1000.
         */
        private int cid = -1;
        private int ctype = -1;
        private int playTime = -1;
        private int checkRcFirst = 0;
        private int audioType;
        private int bitRate = BIT_RATE_UNKNOWN;
        private int originTargetRate = BIT_RATE_UNKNOWN;
        private int rcCheckPolicy = TV_CHECK_RC;
        /**
         * Default frame rate when frameRate() is not called; compared in equals and printed by
         * toString.
         */
        private int frameRate = 25;
        private int su = 0;
        /**
         * Default -1 until lastVideoTimeStamp() is called.
         */
        private long lastVideoTimeStamp = -1;
        private String appLang = SYS_LANG;

        private PEPlayerStatistics playerStatistics;
        private int videoType;
        private String sourceId;
        private String k_from;
        private String extend_info;
        /**
         * Both isSaveRc and isUploadVV default to true, so a plain build saves the record and
         * reports unless told otherwise.
         */
        private boolean isSaveRc = true;
        private int playType = PLAY_TYPE_MANUAL;
        private int businessType;
        private int saveRcTime;
        private boolean isUploadVV = true;
        private String urlExtend;
        /**
         * Starts empty and premiumVideo() turns null or empty input into "", so a built
         * mPremiumVideo is non-null.
         */
        private String premiumVideo = "";
        private int logo = 1;//默认1
        private ArrayList<String> logoHiddenList;
        private int cpt_r = -1;
        private int pltEpisode;
        private int adId;
        private String plistId = "";
        private boolean isSpeedVideo = false;
        private int currentSpeed = 100;
        private String belongCardName = "";
        /**
         * Lands in cupidSource and is read back through getCupidSource.
         */
        private int playSource; //播放来源
        private int audioLang=0;
        private int audioChannelType = 0;
        private int hdrType=-1;
        private String loadImage;
        private String subLoadImage;
        private String playAddr;
        private int playAddressType;
        private String vrsParam;
        private int playMode = 0;
        private int subTitleLang;
        private String fv = "";
        private int content_type;
        private int episode_type;
        private int order;
        private int pc;
        private String sessionId;
        private String cupidInitSubType;
        private String cupidInitType;
        private int supportBubble = 0;

        private boolean isInteractVideo;
        private int refresh = REFRESH_ALL;
        private int cupidPlayerType;
        private PECupidPlayData cupidPlayData;
        private int cupidEpisodeScene;
        private String firstFrame;
        private String adContentCookie;
        private String portraitBgImage;
        private float videoRatio;

        private int panoramaType;
        private int dimensionType;
        private int tkCloudAudioLang;
        private int playScene = -1;
        private int assignTvidOrVid = -1;
        /**
         * Default 100, also the default of currentSpeed below.
         */
        private int br = 100;
        /**
         * Default -1 until pageType() is called; stored as mPageType.
         */
        private int pageType = -1;
        private int dlCheckPolicy;
        /**
         * Allocated once per Builder; extraBundle(map) replaces it outright, including with null,
         * and build() passes the current reference on.
         */
        private HashMap<String,String> extraBundle = new HashMap<>();
        private int cloudCinema;//是否为云影院视频 (1为true)
        private String cloudCinemaPoster;//云影院海报
        private String cloudCinemaId;//云影院剧集Id
        private String cloudCinemaPreviewId;// 云影院试看Id
        private int vipVideo;

        private String tag;
        private boolean notInterceptDoPlay;
        private String originalSchema; // 创建 PEPlayData 时的原始 Schema 地址
        private int uvt;

        private int uvtScene;
        private int ugType;
        private String videoOrder;
        private boolean needReqPreRollAd;
        private String appAdId;
        private String pid;

        /**
         * Keeps the given reference without copying, so when copyFrom passes another instance's
         * map, the source and the new instance share one map.
         */
        public Builder extraBundle(HashMap<String,String> map) {
            this.extraBundle = map;
            return this;
        }

        public Builder() {

        }

        /**
         * Shortcut that sets albumId and tvId before the setter chain; every other field keeps its
         * default.
         */
        public Builder(String supAlbumAid, String supAid) {
            albumId = supAlbumAid;
            tvId = supAid;
        }


        /**
         * 试播到正片播放的超时时间
         */
        public Builder tryLockInitTimeOut(final int timeout) {
            this.tryLockInitTimeOut = timeout;
            return this;
        }


        /**
         * Declared after the method that writes it, which Java allows for fields; it defaults to
         * 0.
         */
        private int tryLockInitTimeOut;

        /**
         * 复制已有 PEPlayData 的参数
         */
        public final Builder copyFrom(final PEPlayData instance) {
            // Fails with a NullPointerException whose message is "instance" before any Builder
            // field is touched.
            Objects.requireNonNull(instance, "instance");

            // Every value passes through the normal setter, so its rules apply: a source playTime
            // below 1000, such as -1, is skipped and the Builder keeps its own value, policy stays
            // clamped at 0, and an empty premium video becomes "". originTargetRate, videoOrder,
            // needReqPreRollAd and appAdId are not in the chain and keep whatever this Builder
            // already holds. Maps, lists and statistics objects are passed as shared references.
            return this.title(instance.getTitle())
                .albumId(instance.getAlbumId())
                .tvId(instance.getTvId())
                .cid(instance.getCid())
                .ctype(instance.getCtype())
                .panoramaType(instance.getPanoramaType())
                .dimensionType(instance.getDimensionType())
                .loadImage(instance.getLoadImage())
                .subLoadImage(instance.getSubLoadImage())
                .playAddr(instance.getPlayAddress())
                .playAddressType(instance.getPlayAddressType())
                .playSource(instance.getCupidSource())
                .playTime(instance.getPlayTime())
                .checkRcFirst(instance.getCheckRcFirst())
                .bitRate(instance.getBitRate())
                .playerStatistics(instance.getPlayerStatistics())
                .h5Url(instance.getH5Url())
                .rcCheckPolicy(instance.getRCCheckPolicy())
                .videoType(instance.getVideoType())
                .sourceId(instance.getSourceId())
                .audioType(instance.getAudioType())
                .k_from(instance.getK_from())
                .extend_info(instance.getExtend_info())
                .playType(instance.getPlayType())
                .businessType(instance.getBusinessType())
                .saveRcTime(instance.getSaveRcTime())
                .isUploadVV(instance.isUploadVV())
                .extendParam(instance.getUrlExtend())
                .logo(instance.getLogo())
                .logoHiddenList(instance.getLogoHiddenList())
                .cpt_r(instance.getCpt_r())
                .pltEpisode(instance.getPlt_episode())
                .adId(instance.getAdid())
                .plistId(instance.getPlist_id())
                .currentSpeed(instance.getCurrentSpeed())
                .audioLang(instance.getAudioLang())
                .tkCloudAudioLang(instance.getTkCloudAudioLang())
                .audioChannelType(instance.getAudioChannelType())
                .belongCardName(instance.getBelongCardName())
                .hdrType(instance.getHdrType())
                .playScene(instance.getPlayScene())
                .fv(instance.getFv())
                .extraBundle(instance.mExtraMap)
                .episodeType(instance.getEpisodeType())
                .lastVideoTimeStamp(instance.getLastVideoTimeStamp())
                .contentType(instance.getContentType())
                .order(instance.getOrder())
                .premiumVideo(instance.getPremiumVideo())
                .tryLockInitTimeOut(instance.getTryLockInitTimeOut())
                .cupidInitType(instance.getCupidInitType())
                .pc(instance.getPc())
                .assignTvidOrVid(instance.getAssignTvidOrVid())
                .sessionId(instance.getSessionId())
                .cupidInitSubType(instance.getCupidInitSubType())
                .su(instance.getSu())
                .subTitleLang(instance.getSubtitleLang())
                .vrsParam(instance.getVrsParam())
                .appLang(instance.getAppLang())
                .supportBubble(instance.getSupportBubble())
                .playMode(instance.getPlayMode())
                .refresh(instance.getRefreshType())
                .cupidPlayerType(instance.cupidPlayerType)
                .isInteractVideo(instance.isInteractVideo())
                .cupidPlayData(instance.getCupidPlayData())
                .cupidEpisodeScene(instance.cupidEpisodeScene)
                .firstFrame(instance.firstFrame)
                .portraitBgImage(instance.portraitBgImage)
                .adContentCookie(instance.adContentCookie)
                .frameRate(instance.getFrameRate())
                .br(instance.br)
                .setSaveRc(instance.isSaveRc())
                .pid(instance.getPid())
                .preTvid(instance.preTvid)
                .videoRatio(instance.videoRatio)
                .pageType(instance.mPageType)
                .dlCheckPolicy(instance.getDlCheckPolicy())
                .customTitle(instance.getCustomTitle())
                .cloudCinema(instance.getCloudCinema())
                .cloudCinemaId(instance.getCloudCinemaId())
                .cloudCinemaPoster(instance.getCloudCinemaPoster())
                .cloudCinemaPreviewId(instance.getCloudCinemaPreviewId())
                .vipVideo(instance.getVipVideo())
                .notInterceptDoPlay(instance.isNotInterceptDoPlay())
                .tag(instance.getTag())
                .originalSchema(instance.getOriginalSchema())
                .uvt(instance.getUvt())
                .ugType(instance.getUgType())
                .uvtScene(instance.getUvtScene())
                ;
        }

        /**
         * Returns the Builder without storing anything; pc() is the setter that actually writes
         * pc.
         */
        @Deprecated
        public Builder _pc(int pc){
            return this;
        }

        public final Builder title(final String title) {
            this.title = title;
            return this;
        }

        public final Builder customTitle(final String customTitle) {
            this.customTitle = customTitle;
            return this;
        }

        public final Builder lastVideoTimeStamp(final long lastVideoTimeStamp) {
            this.lastVideoTimeStamp = lastVideoTimeStamp;
            return this;
        }

        public Builder vrsParam(String vrsParam) {
            this.vrsParam = vrsParam;
            return this;
        }

        public Builder br(int br) {
            this.br = br;
            return this;
        }

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder su(int su) {
            this.su = su;
            return this;
        }

        public Builder appLang(String appLang) {
            this.appLang = appLang;
            return this;
        }


        /**
         * Ignores its argument; playAddressType() sets the value getMediaType returns.
         */
        @Deprecated
        public Builder mediaType(final int mediaType) {
            return this;
        }

        /**
         * Builder 添加音轨id，用于播放器选择音轨使用
         */
        public final Builder audioLang(final int audioLang) {
            this.audioLang = audioLang;
            return this;
        }
        /**
         * Builder 添加自研音轨id，用于播放器选择音轨使用
         */
        public final Builder tkCloudAudioLang(final int tkCloudAudioLang) {
            this.tkCloudAudioLang = tkCloudAudioLang;
            return this;
        }

        /**
         * Builder 添加杜比音轨类型，用于播放器选择音轨使用
         */
        public final Builder audioChannelType(final int audioChannelType) {
            this.audioChannelType = audioChannelType;
            return this;
        }

        public final Builder albumId(final String albumId) {
            this.albumId = albumId;
            return this;
        }
        public Builder preTvid(final String preTvid) {
            this.preTvid = preTvid;
            return this;
        }
        public final Builder tvId(final String tvId) {
            this.tvId = tvId;
            return this;
        }

        public final Builder cid(final int cid) {
            this.cid = cid;
            return this;
        }

        /**
         * Lets callers read the pending save flag before build(), for example after copyFrom.
         */
        public boolean isSaveRc() {
            return isSaveRc;
        }

        /**
         * Also called by copyFrom with the source's isSaveRc value.
         */
        public Builder setSaveRc(boolean saveRc) {
            isSaveRc = saveRc;
            return this;
        }

        public final Builder ctype(final int ctype) {
            this.ctype = ctype;
            return this;
        }

        public final Builder assignTvidOrVid(final int assignTvidOrVid) {
            this.assignTvidOrVid = assignTvidOrVid;
            return this;
        }

        public final Builder panoramaType(final int panoramaType) {
            this.panoramaType = panoramaType;
            return this;
        }
        public final Builder dimensionType(final int dimensionType) {
            this.dimensionType = dimensionType;
            return this;
        }
        public final Builder loadImage(final String loadImage) {
            this.loadImage = loadImage;
            return this;
        }
        public final Builder subLoadImage(final String subLoadImage) {
            this.subLoadImage = subLoadImage;
            return this;
        }
        /**
         * Stored as playAddr here and renamed to playAddress by the constructor.
         */
        public final Builder playAddr(final String playAddress) {
            this.playAddr = playAddress;
            return this;
        }
        public final Builder playAddressType(final int playAddressType) {
            this.playAddressType = playAddressType;
            return this;
        }

        public final Builder h5Url(final String url) {
            this.h5Url = url;
            return this;
        }
        /**
         * 播放来源
         */
        public final Builder playSource(final int playSource) {
            this.playSource = playSource;
            return this;
        }

        // 小于 1000 的起播时间不生效
        public final Builder playTime(final int playTime) {
            // Values below 1000 are dropped and the previous value stays: playTime(800) on a fresh
            // Builder leaves -1, while playTime(1500) stores 1500.
            if(playTime >= 1000) {
                this.playTime = playTime;
            }
            return this;
        }

        public final Builder checkRcFirst(final int checkRcFirst) {
            this.checkRcFirst = checkRcFirst;
            return this;
        }
        /**
         * The only way back to -1, since playTime() rejects anything below 1000.
         */
        public final Builder resetPlayTime() {
            this.playTime = -1;
            return this;
        }
        public Builder isSpeedVideo(boolean isSpeedVideo) {
            this.isSpeedVideo = isSpeedVideo;
            return this;
        }
        /**
         * Passed to mCurrentSpeed, which the deprecated speed getter and setter read and write.
         */
        public Builder currentSpeed(int currentSpeed) {
            this.currentSpeed = currentSpeed;
            return this;
        }

        public Builder belongCardName(String name) {
            this.belongCardName = name;
            return this;
        }
        /**
         * 码率
         */
        public final Builder bitRate(final int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public final Builder originTargetRate(final int originTargetRate) {
            this.originTargetRate = originTargetRate;
            return this;
        }

        /**
         * Builder 添加视频来源
         */
        public final Builder playerStatistics(final PEPlayerStatistics playerStatistics) {
            this.playerStatistics = playerStatistics;
            return this;
        }



        /**
         * Builder 添加会员鉴权策略，负值按 0 处理
         */
        public final Builder rcCheckPolicy(final int policy) {
            // Negative input is clamped to 0: rcCheckPolicy(-3) stores 0 (TV_CHECK_RC), while
            // rcCheckPolicy(2) stores 2 (IGNORE_ALL_RC); values above 3 pass through unchanged.
            this.rcCheckPolicy = policy < 0 ? 0 : policy;
            return this;
        }

        /**
         * Builder 添加字幕id
         */
        @SuppressWarnings("JavadocReference")
        public final Builder subTitleLang(final int subTitleLang) {
            // Renamed to subtitleLang by the constructor; compared in equals and hashed.
            this.subTitleLang = subTitleLang;
            return this;
        }

        /**
         * Builder HDR 类型
         */
        public final Builder hdrType(final int hdrType) {
            this.hdrType = hdrType;
            return this;
        }

        /**
         * Builder 添加音轨类型
         */
        public final Builder audioType(final int audioType) {
            this.audioType = audioType;
            return this;
        }

        public Builder videoType(int videoType) {
            this.videoType = videoType;
            return this;
        }

        @Deprecated
        //已由rcCheckPolicy()替换
        public Builder isCheckRC(final boolean check) {
            // true maps to 1 (ALBUM_CHECK_RC) and false to 0 (TV_CHECK_RC), so other policies can
            // be set only through rcCheckPolicy().
            this.rcCheckPolicy = check ? 1 : 0;
            return this;
        }

        public Builder sourceId(String sourceId){
            this.sourceId = sourceId;
            return this;
        }
        public Builder k_from(String k_from){
            this.k_from = k_from;
            return this;
        }
        public Builder extend_info(String extend_info){
            this.extend_info = extend_info;
            return this;
        }
        public Builder playType(int playType){
            this.playType = playType;
            return this;
        }

        public Builder businessType(int businessType){
            this.businessType = businessType;
            return this;
        }

        public Builder saveRcTime(int saveRcTime){
            this.saveRcTime = saveRcTime;
            return this;
        }
        public Builder isUploadVV(boolean isUploadVV){
            this.isUploadVV = isUploadVV;
            return this;
        }
        public Builder extendParam(String urlExtend){
            this.urlExtend = urlExtend;
            return this;
        }
        public Builder premiumVideo(final String premiumVideo){
            // TextUtils.isEmpty covers both null and "", so the stored value is never null and the
            // later equals and hashCode calls on it have an object to work on.
            if (TextUtils.isEmpty(premiumVideo)) {
                this.premiumVideo = "";
            } else {
                this.premiumVideo = premiumVideo;
            }
            return this;
        }
        public Builder logo(final int logo){
            this.logo = logo;
            return this;
        }
        public Builder cpt_r(final int cpt_r){
            this.cpt_r = cpt_r;
            return this;
        }
        public Builder logoHiddenList(ArrayList<String> logoHiddenList){
            this.logoHiddenList = logoHiddenList;
            return this;
        }
        public Builder pltEpisode(final int plt_episode){
            this.pltEpisode = plt_episode;
            return this;
        }
        public Builder adId(final int adId){
            this.adId = adId;
            return this;
        }
        public Builder plistId(final String plistId){
            this.plistId = plistId;
            return this;
        }
        public Builder playScene(int playScene){
            this.playScene = playScene;
            return this;
        }

        public Builder fv(final String fv){
            this.fv = fv;
            return this;
        }
        public Builder episodeType(final int episode_type){
            this.episode_type = episode_type;
            return this;
        }
        public Builder contentType(final int content_type){
            this.content_type = content_type;
            return this;
        }
        public Builder order(final int order){
            this.order = order;
            return this;
        }
        public Builder pc(final int pc){
            this.pc = pc;
            return this;
        }
        public Builder sessionId(final String sessionId){
            this.sessionId = sessionId;
            return this;
        }
        public Builder cupidInitSubType(final String cupidInitSubType){
            this.cupidInitSubType = cupidInitSubType;
            return this;
        }
        public Builder cupidInitType(final String cupidInitType){
            this.cupidInitType = cupidInitType;
            return this;
        }

        public Builder supportBubble(int supportBubble) {
            this.supportBubble = supportBubble;
            return this;
        }

        public Builder playMode(int playMode) {
            this.playMode = playMode;
            return this;
        }

        public Builder isInteractVideo(boolean isInteractVideo) {
            this.isInteractVideo = isInteractVideo;
            return this;
        }

        public Builder refresh(int refresh) {
            // Stored without a range check; only a stored 2 makes isRefreshAll() return true.
            this.refresh = refresh;
            return this;
        }
        public Builder cupidPlayerType(int cupidPlayerType){
            this.cupidPlayerType = cupidPlayerType;
            return this;
        }
        public Builder cupidPlayData(final PECupidPlayData cupidPlayData){
            this.cupidPlayData = cupidPlayData;
            return this;
        }
        public Builder cupidEpisodeScene(int cupidEpisodeScene){
            this.cupidEpisodeScene = cupidEpisodeScene;
            return this;
        }
        public Builder firstFrame(String firstFrame){
            this.firstFrame = firstFrame;
            return this;
        }
        public Builder adContentCookie(String adContentCookie){
            this.adContentCookie = adContentCookie;
            return this;
        }

        public Builder portraitBgImage(String portraitBgImage) {
            this.portraitBgImage = portraitBgImage;
            return this;
        }

        public Builder videoRatio(float videoRatio) {
            this.videoRatio = videoRatio;
            return this;
        }

        public Builder pageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder dlCheckPolicy(int dlCheckPolicy) {
            this.dlCheckPolicy = dlCheckPolicy;
            return this;
        }

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder cloudCinema(int cloudCinema) {
            this.cloudCinema = cloudCinema;
            return this;
        }

        public Builder cloudCinemaId(String cloudCinemaId) {
            this.cloudCinemaId = cloudCinemaId;
            return this;
        }

        public Builder cloudCinemaPreviewId(String cloudCinemaPreviewId) {
            this.cloudCinemaPreviewId = cloudCinemaPreviewId;
            return this;
        }

        public Builder cloudCinemaPoster(String cloudCinemaPoster) {
            this.cloudCinemaPoster = cloudCinemaPoster;
            return this;
        }

        public Builder vipVideo(int vipVideo) {
            this.vipVideo = vipVideo;
            return this;
        }

        public Builder notInterceptDoPlay(boolean notInterceptDoPlay) { this.notInterceptDoPlay = notInterceptDoPlay; return this; }

        public Builder tag(String tag) { this.tag = tag; return this; }

        public Builder originalSchema(String originalSchema) { this.originalSchema = originalSchema; return this; }

        public Builder uvt(int uvt) { this.uvt = uvt; return this; }

        public Builder uvtScene(int uvtScene) { this.uvtScene = uvtScene; return this; }

        /**
         * Takes the UG_WITH_TRAILER and UG_WITH_FILM bits, combined by OR; 3 means both.
         */
        public Builder ugType(int ugType) { this.ugType = ugType; return this; }

        public Builder videoOrder(String videoOrder) { this.videoOrder = videoOrder; return this; }

        public Builder needReqPreRollAd(boolean need) { this.needReqPreRollAd = need; return this; }

        public Builder appAdId(String appAdId) { this.appAdId = appAdId; return this; }

        /**
         * Creates a new instance each time without resetting the Builder, so consecutive builds
         * start from the same values and share any map or list references it holds.
         */
        public PEPlayData build() {
            return new PEPlayData(this);
        }


    }

}
