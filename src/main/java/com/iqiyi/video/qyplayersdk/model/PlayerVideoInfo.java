/*
 * Holds the metadata of one playable video as a value built by the nested Builder. Callers chain
 * Builder setters, then call build(), and the private constructor copies each Builder field into
 * the matching outer field. After building, only the custom title and the two danmaku count and
 * publish-time strings change through setters; everything else is read through getters, a few of
 * which turn integer codes into booleans. Builder.copyFrom reads an existing instance back through
 * its getters so a variant can be adjusted and rebuilt. Instances are Serializable, and two
 * transient fields are left out of the stream.
 */
package com.iqiyi.video.qyplayersdk.model;

import android.util.Pair;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Apart from Java deserialization, the only way to get an instance is Builder.build(), because the
 * single constructor is private and takes the Builder.
 */
public class PlayerVideoInfo implements Serializable {
    
    /**
     * Log tag shared by the constructor's debug line and the one in getOrder.
     */
    private static final String TAG = "PlayerVideoInfo";
    /**
     * Fixed stream version: a stream written with one value cannot be read back by a class
     * declaring another, so keep it while the serialized shape stays compatible.
     */
    private static final long serialVersionUID = -3265989595146917708L;

    /**
     * Ends up -1 when Builder.order() was never called, because the Builder starts _od at -1.
     */
    private int order;
    /**
     * Field initializers here run before the constructor body, which then overwrites them with the
     * Builder's values, so each field's effective default is its Builder counterpart's. For
     * example, needProduceWxImg starts as "0" here but is null after build() unless
     * setNeedProduceWxImg was called, and danmakuPackageCount starts as "-1" but ends up null
     * unless the Builder set it.
     */
    private int length = -1;
    private String title;
    private String customTitle;
    private String description;
    private String duration;
    private String startTime;
    private String endTime;
    private String id;
    private String url;
    private String img;
    private String subtitle;
    private int unlockedType = -1;
    private int vipDeadlineNotify = -1;
    private int advancedVod = -1;
    private boolean showFullScreenRecommend = false;
    private boolean showNextRecommend = false;

    /**
     * Always holds the same list reference as tsRes, since the constructor assigns both from the
     * Builder's single res field.
     */
    @Deprecated
    private List<PlayerRate> mp4Res;
    private List<PlayerRate> tsRes;
    private String webUrl = "";
    private String liveType;
    private String ht = "";

    /**
     * These four danmaku flags reach the Builder as integers, and only the value 1 becomes true;
     * 0, 2 or -1 all read as false.
     */
    private boolean isOpenDanmaku;
    private boolean isShowDanmakuSend;
    private boolean isShowDanmakuContent;
    private boolean isSupportDanmakuFake;
    /**
     * Stays mutable after build through setDanmakuPackageCount, and Builder.copyFrom picks up
     * whatever value it holds at that moment.
     */
    private String danmakuPackageCount = "-1";
    private String danmakuGlobalPublishTime = "-1";

    private String anchorName = "";
    private int videoCtype = -1;
    private String sourceId = "";

    private PreviewImage preImg;
    private List<PlayerDataSizeInfo> playerDataSizeInfos;
    private int cutPictureLimitStatus = -1;
    private int cutSegmentLimitStatus = -1;
    private int cutSegmentLimitDetailStatus = -1;
    //需要加transient，配合序列化来被忽略掉，不需要序列化
    private transient ArrayList<Pair> cutSegmentAllowTimeList;
    private int cutGifStatus;
    private int gifEditStatus;
    /**
     * Kept as the raw integer; the getter exposes it only as a test for the value 1.
     */
    private int isSegmetVideo;
    /**
     * Shared by reference with the Builder and with whoever calls getVipTypes, so writing into the
     * array changes this instance.
     */
    private int[] vipTypes;
    private int videoAvailable = 0;
    private String  shareH5Url = "";
    private int danmuRoleType;
    private int audio_mode;
    private String shareWxImage;
    private String needProduceWxImg = "0";//0:不需要生成图片 1:需要生成图片
    private String notShareChannelIds;
    /**
     * Non-null after a plain build() because the Builder starts with its own new VideoHotInfo; it
     * is null only if videoHotInfo(null) was passed.
     */
    private VideoHotInfo videoHotInfo;
    private int play_mode;
    /**
     * Ends up 1 when the Builder's canShare() was never called, since that is the Builder's
     * starting value.
     */
    private int canShare;
    private int mark_show;
    private int gesturesDraw;
    private int gesturesDrawTime;
    private int episode_type;
    private int episode_type_V2;
    private int content_type;
    private String incompleteFeatureFilm;
    private boolean isCutVideo;
    private String fatherEpisodeId;
    /**
     * Defaults to 1 through the Builder, not to 0 like most other int fields here.
     */
    private int recordScreen;
    private long cutVideoStartPoint;
    private long cutVideoEndPoint;
    private String primaryEntityId;
    private PlayerDots mPlayerDots;
    private boolean aiRecognizeEnabled;
    private boolean supportAIFastForward;
    private int forbiddenStatus;
    private int[] aiSubtitlePos;
    private boolean ivosEnabled;
    /**
     * Transient like cutSegmentAllowTimeList: it is not written to the stream and reads back as
     * null after deserialization.
     */
    private transient JSONObject deviceInfo;
    private String subType;
    private String subKey;
    private boolean original;
    private boolean onlyYouUseNewStyle;
    private String bulletNumText;
    private RecordInfo recordInfo;
    private String frtImg;
    private String portraitBgImg;
    /**
     * Starts at -1 through the Builder and is read back through getCloudTicketType rather than a
     * getter named after the field.
     */
    private int ctt = -1;
    private String sportVipFlag;
    /**
     * Public and non-final, so unlike most fields it can be reassigned directly after build()
     * without going through the Builder.
     */
    public String phaseName;

    private int viewAttitude = 0;
    /**
     * -1 by default; isCloudTicketFilm reports true only when this is exactly 0.
     */
    private int cloudTicketFilm = -1;
    /**
     * isCloudPerformance tests this for the value 1; the -1 default makes it false.
     */
    private int mCldTkT = -1;           //云票商品 -1无云票0　电影娱乐票1　电影演出票 2 云剧场（长权益）
    //截屏分享标题
    private String screenshotTitle;
    /**
     * This final field and its siblings below (the other cloud-ticket strings, dualScreenExclude
     * and dualScreenContentType) must each be assigned exactly once in the constructor, and with
     * no setters they stay fixed for the instance's life.
     */
    private final String mCldPreivew;       //云票电影预览片
    private final String mCldOfficialId;        //云票官方首页链接id
    private final String mCldOfficialStatus;

    //分屏播走马灯
    private final String dualScreenExclude;
    private boolean splitSwitch; //分屏播走马灯开关
    private String splitPosition; //分屏播走马灯position
    private final int dualScreenContentType; //分屏播走马灯内嵌信息流内容类型
    private String abResult;
    private String splitAbType;
    private boolean isSplitWithTile; //是否为平铺样式的走马灯
    private int payMark;
    private int playTime;
    private int platinumCast;
    private int lines;
    private int recommendPictures;
    private int followTipsStatus;
    private int detailFloat;
    private int mSportContent; //是否走运动内容
    // 竖屏视频title文案
    private String mDisplayMainTitle = "";
    private String mDisplaySubTitle = "";

    /**
     * Both this initializer and the Builder's start at -1, so an unset value reads -1.
     */
    private int mAudioLyricDisplay = -1;

    private boolean mYunBaoChang = false;

    /**
     * Copies the Builder's values one to one with no checks or conversions. Lists, arrays, the
     * JSONObject and the nested info objects are shared with the Builder rather than cloned, so
     * mutating one of those objects after build() is visible through this instance. Some fields
     * take a Builder field of a different name, such as title from _n, id from _id and liveType
     * from provider.
     */
    private PlayerVideoInfo(Builder builder) {
        // Logs the incoming order on every construction, including each instance derived with
        // Builder.copyFrom.
        PlayerSdkLog.d(TAG, "PlayerVideoInfo builder._od = " + builder._od);

        order = builder._od;
        length = builder.len;
        title = builder._n;
        customTitle = builder.customTitle;
        description = builder.desc;
        duration = builder._dn;
        startTime = builder.s_t;
        endTime = builder.e_t;
        id = builder._id;
        url = builder.url;
        img = builder._img;
        subtitle = builder.subtitle;
        // Both list fields receive the same builder.res reference, whichever of mp4Res() or
        // tsRes() assigned it last.
        mp4Res = builder.res;
        tsRes = builder.res;
        webUrl = builder.web_url;
        liveType = builder.provider;
        // Builder names differ from the fields: bullet_hell feeds isOpenDanmaku, bullet_content
        // feeds isShowDanmakuContent, bullet_icon feeds isShowDanmakuSend and bullet_fack feeds
        // isSupportDanmakuFake.
        isOpenDanmaku = builder.bullet_hell;
        isShowDanmakuContent = builder.bullet_content;
        isShowDanmakuSend = builder.bullet_icon;
        isSupportDanmakuFake = builder.bullet_fack;
        // Both danmaku strings come in null unless the Builder set them, replacing the "-1"
        // initializers.
        danmakuGlobalPublishTime = builder.danmaku_global_publish_time;
        danmakuPackageCount = builder.danmaku_package_count;
        anchorName = builder.anchorName;
        videoCtype = builder.video_ctype;
        sourceId = builder.source_id;
        preImg = builder.pre_img;
        playerDataSizeInfos = builder.res_infos;
        cutPictureLimitStatus = builder.cutPictureStatus;
        cutSegmentLimitStatus = builder.cutSegmentLimitStatus;
        cutSegmentLimitDetailStatus = builder.cutSegmentLimitDetailStatus;
        cutSegmentAllowTimeList = builder.cutSegmentAllowTimeList;
        cutGifStatus = builder.cutGifStatus;
        gifEditStatus = builder.gifEditStatus;
        isSegmetVideo = builder.isSegment;
        vipTypes = builder.vipTypes;
        shareH5Url = builder.share_h5_url;
        danmuRoleType = builder.danmuType;
        audio_mode = builder.audio_mode;
        shareWxImage = builder.shareWxImage;
        // Replaces the "0" initializer with the Builder's value, which is null when
        // setNeedProduceWxImg was never called.
        needProduceWxImg = builder.need_produce_wx_img;
        notShareChannelIds = builder.not_share_control_ids;
        videoAvailable = builder.video_available;
        videoHotInfo = builder.video_hot;
        play_mode = builder.play_mode;
        canShare = builder.canShare;
        mark_show = builder.mark_show;
        gesturesDraw = builder.gesturesDraw;
        gesturesDrawTime = builder.gesturesDrawTime;
        episode_type = builder.episode_type;
        episode_type_V2 = builder.episode_type_V2;
        content_type = builder.content_type;
        incompleteFeatureFilm = builder.incomplete_feature_film;
        isCutVideo = builder.is_cut_video;
        fatherEpisodeId = builder.father_episode_id;
        recordScreen = builder.record_screen;
        cutVideoStartPoint = builder.cut_video_start_point;
        cutVideoEndPoint = builder.cut_video_end_point;
        primaryEntityId = builder.primaryEntityId;
        mPlayerDots = builder.mPlayerDots;
        aiRecognizeEnabled = builder.aiRecognizeEnabled;
        supportAIFastForward = builder.supportAIFastForward;
        forbiddenStatus = builder.forbiddenStatus;
        aiSubtitlePos = builder.aiSubtitlePos;
        ivosEnabled = builder.ivosEnabled;
        unlockedType  = builder.videoUnlockedType;
        vipDeadlineNotify = builder.videoVipDeadlineNotify;
        advancedVod = builder.advancedVod;
        ht = builder.videoHt;
        // The JSONObject reference is stored as is; it is transient, so it survives only in
        // memory.
        deviceInfo = builder.deviceInfo;
        subType = builder.subType;
        subKey = builder.subKey;
        original = builder.original;
        onlyYouUseNewStyle = builder.onlyYouUseNewStyle;
        bulletNumText = builder.bulletNumText;
        recordInfo = builder.recordInfo;
        frtImg = builder.frtImg;
        portraitBgImg = builder.portraitBgImg;
        ctt = builder.ctt;
        sportVipFlag = builder.sportVipFlag;
        phaseName = builder.phaseName;

        viewAttitude = builder.viewAttitude;
        screenshotTitle = builder.screenshotTitle;
        cloudTicketFilm = builder.cloudTicketFilm;
        mCldTkT = builder.cldTkT;
        // The final fields get their one assignment here; moving or removing these lines stops the
        // constructor from compiling.
        mCldPreivew = builder.cldPreivew;
        mCldOfficialId = builder.cldOfficialId;
        mCldOfficialStatus = builder.cldOfficialStatus;

        splitSwitch = builder.splitSwitch;
        splitPosition = builder.splitPosition;
        dualScreenContentType = builder.dualScreenContentType;
        abResult = builder.abResult;
        splitAbType = builder.splitAbType;
        isSplitWithTile = builder.isSplitWithTile;

        payMark = builder.payMark;
        playTime = builder.playTime;
        dualScreenExclude = builder.dualScreenExclude;
        platinumCast = builder.platinumCast;
        showNextRecommend = builder.nextRecommend;
        showFullScreenRecommend = builder.fullScreenRecommend;
        lines = builder.lines;
        recommendPictures = builder.recommendPictures;
        followTipsStatus = builder.followTipsStatus;
        detailFloat = builder.detailFloat;
        mSportContent = builder.sportContent;
        mDisplayMainTitle = builder.displayMainTitle;
        mDisplaySubTitle = builder.displaySubTitle;
        mAudioLyricDisplay = builder.audioLyricDisplay;
        mYunBaoChang = builder.yunBaoChang;
    }

    /**
     * Writes a debug log on every call, including the call made by Builder.copyFrom.
     */
    public int getOrder() {
        PlayerSdkLog.d(TAG, "PlayerVideoInfo order = " + order);
        return order;
    }

    public int getLength() {
        return length;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getDualScreenContentType() {
        return dualScreenContentType;
    }

    public String getAbResult() {
        return abResult;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return the img
     */
    public String getImg() {
        return img;
    }

    public int getUnlockedType() {
        return unlockedType;
    }

    public int getVipDeadlineNotify() {
        return vipDeadlineNotify;
    }

    public int getAdvancedVod() {
        return advancedVod;
    }

    public boolean getShowFullScreenRecommend() {
        return showFullScreenRecommend;
    }

    public boolean getShowNextRecommend() {
        return showNextRecommend;
    }

    public String getHt() {
        return ht;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the same list as getTsRes, because both fields share one reference.
     */
    @Deprecated
    public List<PlayerRate> getMp4Res() {
        return mp4Res;
    }

    public List<PlayerRate> getTsRes() {
        return tsRes;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getLiveType() {
        return liveType;
    }

    public boolean isOpenDanmaku() {
        return isOpenDanmaku;
    }

    public boolean isShowDanmakuContent() {
        return isShowDanmakuContent;
    }

    public boolean isShowDanmakuSend() {
        return isShowDanmakuSend;
    }

    public boolean isSupportDanmakuFake() {
        return isSupportDanmakuFake;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public int getVideoCtype() {
        return videoCtype;
    }

    public String getSourceId() {
        return sourceId;
    }

    public PreviewImage getPreViewImg() {
        return preImg;
    }

    /**
     * Returns the internal array itself, so changes a caller makes to its elements alter this
     * instance and any other instance built from the same Builder.
     */
    public int[] getVipTypes() {
        return vipTypes;
    }

    public List<PlayerDataSizeInfo> getPlayerDataSizeInfos() {
        return playerDataSizeInfos;
    }

    public int getAudioMode() {
        return audio_mode;
    }

    public String getShareWxImage() {
        return shareWxImage;
    }

    public String getNeedProduceWxImg() {
        return needProduceWxImg;
    }

    public String getNotShareChannelIds() {
        return notShareChannelIds;
    }


    public int getDanmuRoleType() {
        return danmuRoleType;
    }

    public String getShareH5Url() {
        return shareH5Url;
    }

    /**
     * True only for the stored value 1. For example, a Builder given segment(2) yields false here,
     * and copyFrom then writes 0, so the original 2 is not carried forward.
     */
    public boolean isSegmentVideo() {
        return (isSegmetVideo == 1);
    }

    public int getCutPictureLimitStatus() {
        return cutPictureLimitStatus;
    }

    public int getCutSegmentLimitStatus() {
        return cutSegmentLimitStatus;
    }

    public int getCutSegmentLimitDetailStatus() {
        return cutSegmentLimitDetailStatus;
    }

    /**
     * Null after deserialization because the field is transient, and null on a fresh build unless
     * captureVideoTimeList was called.
     */
    public ArrayList<Pair> getCutSegmentAllowTimeList() {
        return cutSegmentAllowTimeList;
    }

    public int getCutGifStatus() {
        return cutGifStatus;
    }
    public int getGifEditStatus() { return gifEditStatus;}
    public int getVideoAvailable() {
        return videoAvailable;
    }

    /**
     * Non-null unless the Builder was given null, because each Builder starts with a new
     * VideoHotInfo.
     */
    public VideoHotInfo getVideoHotInfo() {
        return videoHotInfo;
    }

    public RecordInfo getRecordInfo() {
        return recordInfo;
    }

    public int getEpisodeType() {
        return episode_type;
    }

    public int getEpisodeTypeV2() {
        return episode_type_V2;
    }

    public int getContentType() {
        return content_type;
    }

    public int getPlayMode() {
        return play_mode;
    }

    public int getCanShare() {
        return canShare;
    }
    public int getMarkShow() {
        return mark_show;
    }
    public int getGesturesDraw() {
        return gesturesDraw;
    }
    public int getGesturesDrawTime() {
        return gesturesDrawTime;
    }
    public String getIncompleteFeatureFilm() {
        return incompleteFeatureFilm;
    }

    public boolean isCutVideo() {
        return isCutVideo;
    }

    public String getFatherEpisodeId() {
        return fatherEpisodeId;
    }

    public int getRecordScreen() {
        return recordScreen;
    }
    public long getCutVideoStartPoint() {
        return cutVideoStartPoint;
    }
    public long getCutVideoEndPoint() {
        return cutVideoEndPoint;
    }
    public String getDanmakuPackageCount() {
        return danmakuPackageCount;
    }

    /**
     * One of the few setters on the built object; values set here are read by Builder.copyFrom, so
     * a derived copy carries the updated count.
     */
    public void setDanmakuPackageCount(String notice_num) {
        this.danmakuPackageCount = notice_num;
    }

    public String getDanmakuGlobalPublishTime() {
        return danmakuGlobalPublishTime;
    }

    /**
     * Changes the publish time in place after build(); like the count above, the new value flows
     * into any later copyFrom.
     */
    public void setDanmakuGlobalPublishTime(String publishTime) {
        this.danmakuGlobalPublishTime = publishTime;
    }

    public String getPrimaryEntityId() {
        return primaryEntityId;
    }
    public PlayerDots getPlayerDots() {
        return mPlayerDots;
    }

    public boolean isAIRecognizeEnabled() {
        return aiRecognizeEnabled;
    }

    public boolean isSupportAIFastForward() {
        return supportAIFastForward;
    }

    public int getForbiddenStatus() {
        return forbiddenStatus;
    }

    /**
     * Returns the array the Builder was given, shared by reference rather than copied.
     */
    public int[] getAiSubtitlePos() {
        return aiSubtitlePos;
    }

    public boolean isIVOSEnabled() {
        return ivosEnabled;
    }

    /**
     * Null after deserialization, since the field is transient and not restored from the stream.
     */
    public JSONObject getDeviceInfo() {
        return deviceInfo;
    }

    public String getSubType() {
        return subType;
    }

    public String getSubKey() {
        return subKey;
    }

    public boolean IsOriginal() {
        return original;
    }

    public boolean isOnlyYouUseNewStyle() {
        return onlyYouUseNewStyle;
    }

    public String getBulletNumText() {
        return bulletNumText;
    }

    public String getFrtImg() {
        return frtImg;
    }
    public String getPortraitBgImg() {
        return portraitBgImg;
    }
    /**
     * Reads the ctt field, which is -1 unless Builder.ctt was called.
     */
    public int getCloudTicketType() {
        return ctt;
    }
    public String getSportVipFlag(){
        return sportVipFlag;
    }
    public String getPhaseName(){
        return phaseName;
    }
    public int getViewAttitude(){
        return this.viewAttitude;
    }
    public String getScreenshotTitle(){
        return this.screenshotTitle;
    }
    public int getCloudTicketFilm() {
        return cloudTicketFilm;
    }
    /**
     * Example: with the Builder default of -1 this is false, after cloudTicketFilm(0) it is true,
     * and after cloudTicketFilm(1) it is false again.
     */
    public boolean isCloudTicketFilm(){
        return cloudTicketFilm == 0;
    }
    public int getCldTkT() {
        return mCldTkT;
    }
    /**
     * Example: with the default -1 or after cldTkT(0) this is false; only cldTkT(1) makes it true.
     */
    public boolean isCloudPerformance() {return mCldTkT == 1; }

    public String getCustomTitle() {
        return customTitle;
    }

    /**
     * Mutable after build(); the Builder starts this at "" rather than null, so it is null only
     * when null is passed here or to the Builder.
     */
    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public String getCldPreivew(){
        return mCldPreivew;
    }

    public String getCldOfficialId(){
        return mCldOfficialId;
    }

    public String getDualScreenExclude() {
        return dualScreenExclude;
    }

    public String getCldOfficialStatus(){
        return mCldOfficialStatus;
    }

    public boolean isSplitSwitch() {
        return splitSwitch;
    }

    public String getSplitPosition() {
        return splitPosition;
    }

    public String getSplitAbType() { return splitAbType; }

    public boolean isSplitWithTile() { return isSplitWithTile; }

    public int getPayMark() {
        return payMark;
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getPlatinumCast() {
        return platinumCast;
    }

    public int getLines() {
        return lines;
    }

    public int getRecommendPictures() {
        return recommendPictures;
    }

    public int getFollowTipsStatus() {
        return followTipsStatus;
    }

    public int getDetailFloat() {
        return detailFloat;
    }

    public int getSportContent() {
        return mSportContent;
    }

    public String getDisplayMainTitle() {
        return mDisplayMainTitle;
    }

    public String getDisplaySubTitle() {
        return mDisplaySubTitle;
    }

    public int getAudioLyricDisplay() {
        return mAudioLyricDisplay;
    }

    public boolean isYunBaoChang() {
        return mYunBaoChang;
    }

    /**
     * Collects values through chained setters that each assign one field and return this. No
     * setter validates its input, so any value, including null, is accepted and passed through
     * build() unchanged. Several setters store under a differently named field, for example title
     * to _n, tvId to _id and liveType to provider.
     */
    public static class Builder {
        private int _od = -1;
        private int _res = -1;
        private int len = -1;
        private String _n;
        /**
         * customTitle and _id start as empty strings, so a built instance returns "" for them
         * unless a caller set them.
         */
        private String customTitle = "";
        private String desc;
        private String _dn;
        private String s_t;
        private String e_t;
        private String _id = "";
        /**
         * Starts at 1, so instances built without canShare() report 1.
         */
        private int canShare = 1;
        private String url;
        private String _img;
        private String subtitle;
        private int videoUnlockedType = -1;
        private int videoVipDeadlineNotify = -1;
        private int advancedVod = -1;
        private String videoHt = "";
        private boolean fullScreenRecommend;
        private boolean nextRecommend;

        /**
         * Single backing field for both mp4Res() and tsRes(): the later call wins and the built
         * instance exposes that one list through both getters.
         */
        private List<PlayerRate> res;
        private String web_url = "";
        private String provider;

        private boolean bullet_hell;
        private boolean bullet_content;
        private boolean bullet_icon;
        private boolean bullet_fack;
        private String danmaku_package_count;
        private String danmaku_global_publish_time;

        private boolean aiRecognizeEnabled;
        private int forbiddenStatus;
        private boolean supportAIFastForward;
        private String anchorName = "";
        private int video_ctype = -1;
        private String source_id = "";
        private PreviewImage pre_img;
        private List<PlayerDataSizeInfo> res_infos;
        private int cutPictureStatus;
        private int cutSegmentLimitStatus;
        private int cutSegmentLimitDetailStatus;
        //需要加transient，配合序列化来被忽略掉，不需要序列化
        private transient ArrayList<Pair> cutSegmentAllowTimeList;
        private int cutGifStatus;
        private int gifEditStatus;
        private int isSegment;
        private int[] vipTypes;
        private int[] aiSubtitlePos;
        private boolean ivosEnabled;
        private JSONObject deviceInfo;
        private int video_available = 0;
        public String frtImg;
        public String portraitBgImg;
        public String sportVipFlag;
        private int ctt = -1;
        private String share_h5_url = "";
        private int danmuType;
        private int audio_mode;
        private String shareWxImage;
        private String need_produce_wx_img;
        private String not_share_control_ids;
        /**
         * Each Builder starts with its own VideoHotInfo; copyFrom replaces it with the source
         * instance's object, which the two instances then share.
         */
        private VideoHotInfo video_hot = new VideoHotInfo();
        private int play_mode;
        private int mark_show;
        private int gesturesDraw;
        private int gesturesDrawTime;
        private int episode_type;
        private int episode_type_V2;
        private int content_type;
        private String incomplete_feature_film;
        private boolean is_cut_video;
        private String father_episode_id;
        /**
         * Starts at 1 rather than 0, so getRecordScreen reports 1 unless recordScreen() was
         * called.
         */
        private int record_screen = 1;
        private long cut_video_start_point;
        private long cut_video_end_point;
        private String primaryEntityId;
        private PlayerDots mPlayerDots;
        private RecordInfo recordInfo;
        private String subType;
        private String subKey;
        private boolean original;
        private boolean onlyYouUseNewStyle;
        private String bulletNumText;
        public String phaseName;
        private int viewAttitude = 0;
        private int cloudTicketFilm = -1;
        private String screenshotTitle;
        private int cldTkT = -1;
        private String cldPreivew;
        private String cldOfficialId;
        private String dualScreenExclude;
        private String cldOfficialStatus;

        private boolean splitSwitch;
        private String splitPosition;
        private int dualScreenContentType;
        private String abResult;
        private String splitAbType;
        private boolean isSplitWithTile;
        private int payMark;
        private int playTime;
        private int platinumCast;
        private int lines;
        private int recommendPictures;
        private int followTipsStatus;
        private int detailFloat;
        private int sportContent;
        private String displayMainTitle = "";
        private String displaySubTitle = "";
        private int audioLyricDisplay = -1;
        private boolean yunBaoChang = false;

        /**
         * Loads this Builder from other through the same chained setters callers use, so build()
         * returns an instance that starts with other's values and can be adjusted by further
         * setter calls in between. Object-valued fields (lists, arrays, the JSONObject,
         * PlayerDots, RecordInfo, VideoHotInfo, PreviewImage) are shared with other, not cloned.
         * other must be non-null, since the first getter call on null throws NullPointerException.
         */
        public Builder copyFrom(PlayerVideoInfo other) {
            // getOrder writes a debug log, so each copy also produces one log line here.
            order(other.getOrder());
            title(other.getTitle());
            customTitle(other.getCustomTitle());
            description(other.getDescription());
            duration(other.getDuration());
            startTime(other.getStartTime());
            endTime(other.getEndTime());
            tvId(other.getId());
            img(other.getImg());
            subtitle(other.getSubtitle());
            // Both calls write the single res field; since the two getters return the same list,
            // the order of these calls does not change the result.
            mp4Res(other.getMp4Res());
            tsRes(other.getTsRes());
            webUrl(other.getWebUrl());
            liveType(other.getLiveType());
            // Turns each boolean back into 1 or 0 so the int-taking setters can map it again: true
            // becomes 1, then becomes true.
            isOpenDanmaku(other.isOpenDanmaku() ? 1 : 0);
            isShowDanmakuContent(other.isShowDanmakuContent() ? 1 : 0);
            isShowDanmakuSend(other.isShowDanmakuSend() ? 1 : 0);
            isSupportDanmakuFake(other.isSupportDanmakuFake() ? 1 : 0);
            anchorName(other.getAnchorName());
            videoCtype(other.getVideoCtype());
            sourceId(other.getSourceId());
            videoUnlockedType(other.getUnlockedType());
            videoVipDeadlineNotify(other.getVipDeadlineNotify());
            advancedVod(other.getAdvancedVod());
            fullScreenRecommend(other.getShowFullScreenRecommend());
            nextRecommend(other.getShowNextRecommend());
            videoHt(other.getHt());
            previewImage(other.getPreViewImg());
            playDataSizeInfos(other.getPlayerDataSizeInfos());
            cutPictureStatus(other.getCutPictureLimitStatus());
            videoCaptureLimitState(other.getCutSegmentLimitStatus());
            cutSegmentLimitDetalStatus(other.getCutSegmentLimitDetailStatus());
            captureVideoTimeList(other.getCutSegmentAllowTimeList());
            cutGifStatus(other.getCutGifStatus());
            gifEditStatus(other.getGifEditStatus());
            // Converts the stored segment value to 1 or 0 through isSegmentVideo, so only 1
            // survives as 1.
            segment(other.isSegmentVideo() ? 1 : 0);
            vipTypes(other.getVipTypes());
            setShareH5Url(other.getShareH5Url());
            setDanmuType(other.getDanmuRoleType());
            setAudioMode(other.getAudioMode());
            setShareWxImage(other.getShareWxImage());
            setNeedProduceWxImg(other.getNeedProduceWxImg());
            setNotShareControlIds(other.getNotShareChannelIds());
            videoAvailable(other.getVideoAvailable());
            videoHotInfo(other.getVideoHotInfo());
            recordInfo(other.getRecordInfo());
            playMode(other.getPlayMode());
            canShare(other.getCanShare());
            markShow(other.getMarkShow());
            // Reads the outer class's private fields directly, which Java allows from a nested
            // class; these have no matching getter or use it only indirectly.
            gesturesDraw(other.gesturesDraw);
            gesturesDrawTime(other.gesturesDrawTime);
            episodeType(other.getEpisodeType());
            episodeTypeV2(other.getEpisodeTypeV2());
            contentType(other.getContentType());
            incompleteFeatureFilm(other.getIncompleteFeatureFilm());
            isCutVideo(other.isCutVideo());
            fatherEpisodeId(other.getFatherEpisodeId());
            recordScreen(other.getRecordScreen());
            cutVideoStartPoint(other.getCutVideoStartPoint());
            cutVideoEndPoint(other.getCutVideoEndPoint());
            primaryEntityId(other.getPrimaryEntityId());
            // Carries over the current danmaku values, including any changed through the setters
            // after build().
            danmakuPackageCount(other.getDanmakuPackageCount());
            danmakuGlobalPublishTime(other.getDanmakuGlobalPublishTime());
            playerDots(other.getPlayerDots());
            enableOrDisableAIRecognize(other.isAIRecognizeEnabled());
            supportAIFastForward(other.isSupportAIFastForward());
            enableForbiddenStatus(other.forbiddenStatus);
            setAISubtitlePos(other.aiSubtitlePos);
            enableOrDisableIVOS(other.isIVOSEnabled());
            deviceInfo(other.deviceInfo);
            subType(other.getSubType());
            subKey(other.getSubKey());
            original(other.IsOriginal());
            onlyYouUseNewStyle(other.isOnlyYouUseNewStyle());
            bulletNumText(other.getBulletNumText());
            frtImg(other.getFrtImg());
            portraitBgImg(other.getPortraitBgImg());
            ctt(other.getCloudTicketType());
            sportVipFlag(other.getSportVipFlag());
            phaseName(other.getPhaseName());
            viewAttitude(other.getViewAttitude());
            screenshotTitle(other.getScreenshotTitle());
            cloudTicketFilm(other.getCloudTicketFilm());
            cldTkT(other.getCldTkT());
            cldPreivew(other.getCldPreivew());
            cldOfficialId(other.getCldOfficialId());
            dualScreenExclude(other.getDualScreenExclude());
            cldOfficialStatus(other.getCldOfficialStatus());

            splitSwitch(other.isSplitSwitch());
            splitPosition(other.getSplitPosition());
            dualScreenContentType(other.getDualScreenContentType());
            abResult(other.getAbResult());
            splitAbType(other.getSplitAbType());
            isSplitWithTile(other.isSplitWithTile());

            payMark(other.getPayMark());
            playTime(other.getPlayTime());
            platinumCast(other.getPlatinumCast());
            lines(other.getLines());
            recommendPictures(other.getRecommendPictures());
            followTipsStatus(other.getFollowTipsStatus());
            detailFloat(other.getDetailFloat());
            sportContent(other.getSportContent());
            displayMainTitle(other.getDisplayMainTitle());
            displaySubTitle(other.getDisplaySubTitle());
            audioLyricDisplay(other.getAudioLyricDisplay());
            yunBaoChang(other.isYunBaoChang());
            return this;
        }

        /**
         * Stores the array reference; it is not copied.
         */
        public Builder setAISubtitlePos(int[] aiSubtitlePos) {
            this.aiSubtitlePos = aiSubtitlePos;
            return this;
        }

        /**
         * Without this call the order stays -1.
         */
        public Builder order(int od) {
            this._od = od;
            return this;
        }

        public Builder vipTypes(int[] vipTypes) {
            this.vipTypes = vipTypes;
            return this;
        }

        public Builder length(int length) {
            this.len = length;
            return this;
        }

        public Builder title(String title) {
            this._n = title;
            return this;
        }

        public Builder customTitle(String customTitle) {
            this.customTitle = customTitle;
            return this;
        }

        public Builder description(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder playMode(int play_mode) {
            this.play_mode = play_mode;
            return this;
        }

        public Builder canShare(int canShare) {
            this.canShare = canShare;
            return this;
        }

        public Builder markShow(int mark) {
            this.mark_show = mark;
            return this;
        }

        public Builder gesturesDraw(int gesturesDraw) {
            this.gesturesDraw = gesturesDraw;
            return this;
        }

        public Builder gesturesDrawTime(int gesturesDrawTime) {
            this.gesturesDrawTime = gesturesDrawTime;
            return this;
        }

        public Builder episodeType(int episode_type) {
            this.episode_type = episode_type;
            return this;
        }

        public Builder episodeTypeV2(int episode_type_V2) {
            this.episode_type_V2 = episode_type_V2;
            return this;
        }



        public Builder contentType(int content_type) {
            this.content_type = content_type;
            return this;
        }
        public Builder duration(String duration) {
            this._dn = duration;
            return this;
        }

        public Builder startTime(String startTime) {
            this.s_t = startTime;
            return this;
        }

        public Builder endTime(String endTime) {
            this.e_t = endTime;
            return this;
        }

        public Builder tvId(String id) {
            this._id = id;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * @param img the img to set
         */
        public Builder img(String img) {
            this._img = img;
            return this;
        }

        public Builder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /**
         * Writes the same res field as tsRes(); calling either one replaces whatever the other
         * stored.
         */
        @Deprecated
        public Builder mp4Res(List<PlayerRate> rates) {
            this.res = rates;
            return this;
        }

        /**
         * The built instance returns this list from both getTsRes and getMp4Res.
         */
        public Builder tsRes(List<PlayerRate> rates) {
            this.res = rates;
            return this;
        }

        public Builder webUrl(String webUrl) {
            this.web_url = webUrl;
            return this;
        }

        public Builder liveType(String liveType) {
            this.provider = liveType;
            return this;
        }

        public Builder enableOrDisableAIRecognize(boolean enabled) {
            this.aiRecognizeEnabled = enabled;
            return this;
        }

        public Builder supportAIFastForward(boolean enabled) {
            this.supportAIFastForward = enabled;
            return this;
        }

        /**
         * Stores the integer unchanged into forbiddenStatus; despite the name it does not switch
         * anything on.
         */
        public Builder enableForbiddenStatus(int enabled) {
            this.forbiddenStatus = enabled;
            return this;
        }

        public Builder enableOrDisableIVOS(boolean enabled) {
            this.ivosEnabled = enabled;
            return this;
        }

        /**
         * Only 1 maps to true; any other integer, including 2 or -1, maps to false.
         */
        public Builder isOpenDanmaku(int value) {
            this.bullet_hell = value == 1 ? true : false;
            return this;
        }

        public Builder isShowDanmakuContent(int value) {
            this.bullet_content = value == 1 ? true : false;
            return this;
        }

        public Builder isShowDanmakuSend(int value) {
            this.bullet_icon = value == 1 ? true : false;
            return this;
        }

        public Builder isSupportDanmakuFake(int value) {
            this.bullet_fack = value == 1 ? true : false;
            return this;
        }

        public Builder anchorName(String anchorName) {
            this.anchorName = anchorName;
            return this;
        }

        public Builder videoCtype(int videoCtype) {
            this.video_ctype = videoCtype;
            return this;
        }

        public Builder sourceId(String sourceId) {
            this.source_id = sourceId;
            return this;
        }

        public Builder previewImage(PreviewImage preImg) {
            this.pre_img = preImg;
            return this;
        }

        public Builder playDataSizeInfos(List<PlayerDataSizeInfo> dataSizeInfos) {
            this.res_infos = dataSizeInfos;
            return this;
        }

        public Builder cutPictureStatus(int status) {
            cutPictureStatus = status;
            return this;
        }

        /**
         * Sets cutSegmentLimitStatus, which the built instance returns from
         * getCutSegmentLimitStatus.
         */
        public Builder videoCaptureLimitState(int status) {
            cutSegmentLimitStatus = status;
            return this;
        }

        /**
         * Sets cutSegmentLimitDetailStatus; copyFrom uses this setter to carry it over.
         */
        public Builder cutSegmentLimitDetalStatus(int status) {
            cutSegmentLimitDetailStatus = status;
            return this;
        }

        /**
         * Stores the list by reference; on the built instance it is transient, so it will not
         * survive serialization.
         */
        public Builder captureVideoTimeList(ArrayList<Pair> captureVideoTimeList) {
            cutSegmentAllowTimeList = captureVideoTimeList;
            return this;
        }

        public Builder cutGifStatus(int status) {
            cutGifStatus = status;
            return this;
        }

        public Builder gifEditStatus(int status) {
            gifEditStatus = status;
            return this;
        }
        /**
         * The built instance tests this only for the value 1 in isSegmentVideo.
         */
        public Builder segment(int value) {
            isSegment = value;
            return this;
        }

        public Builder  setDanmuType(int danmuType) {
            this.danmuType = danmuType;
            return this;
        }

        public Builder setShareH5Url(String shareH5Url) {
            this.share_h5_url = shareH5Url;
            return this;
        }
        public Builder setAudioMode(int audioMode){
            this.audio_mode = audioMode;
            return this;
        }
        public Builder setShareWxImage(String image){
            this.shareWxImage = image;
            return this;
        }
        public Builder setNeedProduceWxImg(String need_produce_wx_img){
            this.need_produce_wx_img = need_produce_wx_img;
            return this;
        }
        public Builder setNotShareControlIds(String not_control_ids){
            this.not_share_control_ids = not_control_ids;
            return this;
        }
        public Builder videoAvailable(int value) {
            video_available = value;
            return this;
        }

        /**
         * 热度数据封装
         */
        public Builder videoHotInfo(VideoHotInfo video_hot){
            // Passing null replaces the Builder's starting instance, and getVideoHotInfo will then
            // return null.
            this.video_hot = video_hot;
            return this;
        }

        /**
         * 录屏信息封装
         */
        public Builder recordInfo(RecordInfo recordInfo){
            this.recordInfo = recordInfo;
            return this;
        }
        /**
         * Can be called more than once; each call returns a new instance sharing the Builder's
         * object references, and the Builder stays usable afterwards.
         */
        public PlayerVideoInfo build() {
            return new PlayerVideoInfo(this);
        }
        public Builder incompleteFeatureFilm(String incomplete_feature_film) {
            this.incomplete_feature_film = incomplete_feature_film;
            return this;
        }
        public Builder isCutVideo(boolean is_cut) {
            this.is_cut_video = is_cut;
            return this;
        }
        public Builder fatherEpisodeId(String father_episode_id) {
            this.father_episode_id = father_episode_id;
            return this;
        }
        public Builder recordScreen(int record_screen) {
            this.record_screen = record_screen;
            return this;
        }
        public Builder cutVideoStartPoint(long start_point) {
            this.cut_video_start_point = start_point;
            return this;
        }
        public Builder cutVideoEndPoint(long end_point) {
            this.cut_video_end_point = end_point;
            return this;
        }
        /**
         * Defaults to null when not called, overriding the outer "-1" initializer.
         */
        public Builder danmakuPackageCount(String notice_num) {
            this.danmaku_package_count = notice_num;
            return this;
        }
        public Builder danmakuGlobalPublishTime(String publishTime) {
            this.danmaku_global_publish_time = publishTime;
            return this;
        }

        public Builder primaryEntityId(String primaryEntityId) {
            this.primaryEntityId = primaryEntityId;
            return this;
        }
        public Builder playerDots(PlayerDots playerDots) {
            this.mPlayerDots = playerDots;
            return this;
        }

        public Builder videoUnlockedType(int type) {
            this.videoUnlockedType = type;
            return this;
        }

        public Builder videoVipDeadlineNotify(int vipDeadline) {
            this.videoVipDeadlineNotify = vipDeadline;
            return this;
        }

        public Builder advancedVod(int vod) {
            this.advancedVod = vod;
            return this;
        }

        public Builder fullScreenRecommend(boolean showRecommend) {
            this.fullScreenRecommend = showRecommend;
            return this;
        }

        public Builder nextRecommend(boolean showRecommend) {
            this.nextRecommend = showRecommend;
            return this;
        }

        public Builder videoHt(String ht) {
            this.videoHt = ht;
            return this;
        }
        /**
         * Stored by reference; the built instance keeps it only in memory because its field is
         * transient.
         */
        public Builder deviceInfo(JSONObject deviceInfo){
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder subType(String subType){
            this.subType = subType;
            return this;
        }

        public Builder subKey(String subKey){
            this.subKey = subKey;
            return this;
        }

        public Builder original(boolean original){
            this.original = original;
            return this;
        }

        public Builder onlyYouUseNewStyle(boolean onlyYouUseNewStyle){
            this.onlyYouUseNewStyle = onlyYouUseNewStyle;
            return this;
        }

        public Builder bulletNumText(String bulletNumText){
            this.bulletNumText = bulletNumText;
            return this;
        }

        public Builder frtImg(String frtImg){
            this.frtImg = frtImg;
            return this;
        }
        public Builder portraitBgImg(String portraitBgImg){
            this.portraitBgImg = portraitBgImg;
            return this;
        }

        /**
         * The value read back by getCloudTicketType; -1 unless set.
         */
        public Builder ctt(int ctt){
            this.ctt = ctt;
            return this;
        }

        public Builder sportVipFlag(String sportVipFlag){
            this.sportVipFlag = sportVipFlag;
            return this;
        }

        public Builder phaseName(String phaseName){
            this.phaseName = phaseName;
            return this;
        }

        public Builder viewAttitude(int viewAttitude){
            this.viewAttitude = viewAttitude;
            return this;
        }

        public Builder screenshotTitle(String screenshotTitle){
            this.screenshotTitle = screenshotTitle;
            return this;
        }

        /**
         * Passing 0 makes isCloudTicketFilm true on the built instance; any other value leaves it
         * false.
         */
        public Builder cloudTicketFilm(int cloudTicketFilm){
            this.cloudTicketFilm = cloudTicketFilm;
            return this;
        }

        /**
         * Passing 1 makes isCloudPerformance true on the built instance.
         */
        public Builder cldTkT(int cldTkT) {
            this.cldTkT = cldTkT;
            return this;
        }

        /**
         * This and the setters that follow for the official id, official status and
         * dualScreenExclude are the only way to fill the matching final fields, since the built
         * instance has no setters for them.
         */
        public Builder cldPreivew(String cldPreivew) {
            this.cldPreivew = cldPreivew;
            return this;
        }

        public Builder cldOfficialId(String cldOfficialId) {
            this.cldOfficialId = cldOfficialId;
            return this;
        }

        public Builder dualScreenExclude(String dualScreenExclude) {
            this.dualScreenExclude = dualScreenExclude;
            return this;
        }

        public Builder cldOfficialStatus(String cldOfficialStatus) {
            this.cldOfficialStatus = cldOfficialStatus;
            return this;
        }

        public Builder splitSwitch(boolean splitSwitch) {
            this.splitSwitch = splitSwitch;
            return this;
        }

        public Builder splitPosition(String splitPosition) {
            this.splitPosition = splitPosition;
            return this;
        }
        /**
         * Feeds the final dualScreenContentType field; it stays 0 if not called.
         */
        public Builder dualScreenContentType(int dualScreenContentType) {
            this.dualScreenContentType = dualScreenContentType;
            return this;
        }

        public Builder abResult(String abResult) {
            this.abResult = abResult;
            return this;
        }

        public Builder splitAbType(String splitAbType) {
            this.splitAbType = splitAbType;
            return this;
        }
        public Builder isSplitWithTile(boolean isSplitWithTile) {
            this.isSplitWithTile = isSplitWithTile;
            return this;
        }

        public Builder payMark(int payMark) {
            this.payMark = payMark;
            return this;
        }

        public Builder playTime(int playTime) {
            this.playTime = playTime;
            return this;
        }

        public Builder platinumCast(int platinumCast) {
            this.platinumCast = platinumCast;
            return this;
        }

        public Builder lines(int lines) {
            this.lines = lines;
            return this;
        }

        public Builder recommendPictures(int pictures) {
            this.recommendPictures = pictures;
            return this;
        }

        public Builder followTipsStatus(int followTipsStatus) {
            this.followTipsStatus = followTipsStatus;
            return this;
        }

        public Builder detailFloat(int detailFloat) {
            this.detailFloat = detailFloat;
            return this;
        }

        public Builder sportContent(int sportContent) {
            this.sportContent = sportContent;
            return this;
        }

        /**
         * Starts as "" in the Builder, so an unset display title reads "" rather than null.
         */
        public Builder displayMainTitle(String title) {
            this.displayMainTitle = title;
            return this;
        }

        public Builder displaySubTitle(String title) {
            this.displaySubTitle = title;
            return this;
        }

        /**
         * -1 by default in both the Builder and the outer field.
         */
        public Builder audioLyricDisplay(int audioLyricDisplay) {
            this.audioLyricDisplay = audioLyricDisplay;
            return this;
        }

        /**
         * false by default; copyFrom carries the source's flag over through this setter.
         */
        public Builder yunBaoChang(boolean yunBaoChang) {
            this.yunBaoChang = yunBaoChang;
            return this;
        }
    }
}
