/*
 * Carries the data for one ad slot and its ads as plain mutable objects. The outer class keeps
 * slot-level values and a list of AdsData. Each AdsData keeps one ad's flags, ids and tracking
 * holders plus an optional CreativeObject, and CreativeObject keeps display and layout values,
 * mostly as strings. Nothing here parses JSON or checks input: callers fill the objects through
 * setters and read them back through getters, and fields without an initializer keep Java defaults
 * (0, false, null). The only computed members are the int-flag tests on AdsData and the float
 * getters on CreativeObject, which parse stored strings on every call and fall back to fixed
 * numbers when parsing fails.
 */
package com.ixsatro.businessui.lib.components.player.ad.entity;

import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.businessui.lib.components.player.entity.NFCData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Slot-level fields sit directly on this class, and per-ad data lives in the static nested types.
 * Those nested classes hold no reference to an outer instance, so an AdsData or CreativeObject can
 * be built, kept or passed around without any slot object existing.
 */
public class AdPauseOverlayDataEntity {

    private String preLoadUrl;
    private int h5UpdateFrequency;
    private int type;
    private int slotType;
    /**
     * Stored and returned by reference with no copy, so a caller that adds or removes entries
     * through getAds changes this slot's list. It stays null until setAds is called, so readers
     * must check for null before iterating.
     */
    private List<AdsData> ads;
    private int templateType;
    private String adZoneId;
    private int duration;
    /**
     * startTime is the only long among the time values. orderItemStartTime, orderItemEndTime and
     * duration are ints, so a value above Integer.MAX_VALUE (2147483647) fits only here.
     */
    private long startTime;
    private int orderItemEndTime;
    private int orderItemStartTime;
    /**
     * The three JSONObject fields are held by reference: each setter stores the caller's object
     * and each getter hands the same object back. Edits made to that object after setting it
     * therefore show up when it is read back from here.
     */
    private JSONObject emptyTracking;
    private JSONObject nbp;
    private JSONObject slotExtras;

    public long getStartTime() {
        return startTime;
    }

    /**
     * Two overloads exist. A call with an int argument such as setStartTime(1000) binds to the int
     * version, and one with a long such as setStartTime(1000L) binds to this one. Both end with
     * the same long value in startTime.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    /**
     * The zone id is kept as text exactly as given, so an empty string and null are distinct
     * values and neither is replaced or trimmed.
     */
    public String getAdZoneId() {
        return adZoneId;
    }

    public void setAdZoneId(String adZoneId) {
        this.adZoneId = adZoneId;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    /**
     * Returns the stored list itself, or null if none was set. Nothing sorts or filters it, so the
     * entries come back in the order the caller supplied.
     */
    public List<AdsData> getAds() {
        return ads;
    }

    public void setAds(List<AdsData> ads) {
        this.ads = ads;
    }

    public String getPreLoadUrl() {
        return preLoadUrl;
    }

    public void setPreLoadUrl(String preLoadUrl) {
        this.preLoadUrl = preLoadUrl;
    }

    /**
     * Plain int with a default of 0 when never set; the value is not checked for being positive.
     */
    public int getH5UpdateFrequency() {
        return h5UpdateFrequency;
    }

    public void setH5UpdateFrequency(int h5UpdateFrequency) {
        this.h5UpdateFrequency = h5UpdateFrequency;
    }

    /**
     * The int argument widens to long on assignment, so this overload never loses data, and a
     * negative int stays negative: -5 is stored as -5L.
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEmptyTracking(JSONObject emptyTracking) {
        this.emptyTracking = emptyTracking;
    }

    public JSONObject getEmptyTracking() {
        return emptyTracking;
    }

    public void setNbp(JSONObject nbp) {
        this.nbp = nbp;
    }

    public JSONObject getNbp() {
        return nbp;
    }

    /**
     * Stored as given with no check against orderItemStartTime, so a reader comparing the two must
     * handle start and end in either order.
     */
    public void setOrderItemEndTime(int orderItemEndTime) {
        this.orderItemEndTime = orderItemEndTime;
    }

    public int getOrderItemEndTime() {
        return orderItemEndTime;
    }

    public void setSlotExtras(JSONObject slotExtras) {
        this.slotExtras = slotExtras;
    }

    public JSONObject getSlotExtras() {
        return slotExtras;
    }

    public void setOrderItemStartTime(int orderItemStartTime) {
        this.orderItemStartTime = orderItemStartTime;
    }

    public int getOrderItemStartTime() {
        return orderItemStartTime;
    }

    /**
     * This slot-level duration is an int, while AdsData.duration is a long and
     * CreativeObject.duration is a String. They are separate fields, and setting one leaves the
     * others unchanged.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * type and slotType are separate ints on the slot. AdsData has its own slotType and
     * templateType as well, and nothing here copies the slot's values into the ads or the reverse.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }



    /**
     * Source-only retention means the annotation does not exist at run time, so reflection never
     * sees it. In practice it groups int constants. Members declared in an annotation type are
     * implicitly public static final, so callers write SubMaterialType.LOTTIE to get 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubMaterialType{
        /**
         * 默认素材
         */
        int DEFAULT = 0;
        /**
         * 图片类型
         */
        int IMG = 1;
        /**
         *lottie动画
         */
        int LOTTIE = 2;

        /**
         * 序列帧
         */
        int SERIES = 3;
    }

    /**
     * Describes a single ad within the slot. Most members are plain accessors. The computed ones
     * (isTouchAd, isLongTouchAd, isPauseMaxAd, getIsAdnAdBoolean,
     * getSubMaterialClickToDismissBoolean) read the stored ints on each call, so a setter change
     * alters their answers at once.
     */
    public static class AdsData {
        /**
         * Created together with the AdsData and never reassigned by any method of this class.
         * getClickAreaEvent therefore hands back the same non-null instance every time it is
         * called.
         */
        private IxsatroClickAreaEvent clickAreaEvent = new IxsatroClickAreaEvent();
        private boolean acceleratable;
        private String orderItemId;
        private String tunnel;
        private int deliverType;
        /**
         * Kept as a long, unlike the int duration on the slot and the String duration on
         * CreativeObject, so large values survive without overflow.
         */
        private long duration;
        private int skipTime;
        private String title;
        private int isClickToDetail;
        private int slotType;
        private int templateType;
        private String creativeId;
        private int dspType;
        private int videoType;
        private String verControl;
        /**
         * clickThroughType (int) and adClickType are stored independently. Setting one does not
         * update the other, so code that reads both must keep them consistent itself.
         */
        private int clickThroughType;
        private CupidClickThroughType adClickType;
        private String clickThroughUrl;
        private int nvcts;
        /**
         * adExtras holds a typed object, while adExtrasInfo below is a String. They are separate
         * fields, and neither setter fills the other.
         */
        private AdExtras adExtras;
        private String timePosition;
        private String trackingExtInfo;
        private String timeSlice;
        private String adDefinitionWifi;
        private String displayProportion;
        private String creativeType;
        private String fullCorner;
        private String adId;
        private int downloadToolType;
        private String toast;
        private String lpSdkUrl;
        private String ecpm;
        /**
         * Read by isTouchAd, isLongTouchAd and isPauseMaxAd. With the default 0, all three return
         * false.
         */
        private int actionType;
        private BillingPoint billingPoint;
        private String adExtrasInfo;
        /**
         * Held by reference; getNfcData returns this same list or null, and changes made through
         * it are visible to every holder of this AdsData.
         */
        private List<NFCData> nfcData;
        private int orderItemType;
        private int orderChargeType;
        private int order;
        private CreativeObject creativeObject;
        private String impressionXid;
        private String dspName;
        private int creativeOrientation;
        private int autoPlaySwitch;
        private int halfOverlaySwitch;
        private int halfPauseShow;
        private String validityPeriod;
        private int needDialog;
        private int isTargetAd;
        private int adnType;
        private String settle;
        /**
         * The three tracking holders start null. Each one wraps a list or a further holder, so
         * reaching a URL list takes a null check at every level.
         */
        private IqiyiTracking iqiyiTracking;
        /**
         * Kept as an int. getIsAdnAdBoolean is the only view that turns it into a flag, and it
         * treats only 1 as true.
         */
        private int isAdnAd;
        private String adm;
        private String adnCodeId;
        private ClickTracking clickTracking;
        private String adDefinitionData;
        private String adConfigInfo;
        private String creativeUrl;
        private String adPbCustomInfo;
        private ImpressionTracking impressionTracking;
        private String coExtra;
        /**
         * Initialized to true rather than the boolean default, so an AdsData whose setter was
         * never called reports true from isEnableDownloadForDownloadTypeAd. The webview flag below
         * is explicitly false.
         */
        @Deprecated
        private boolean enableDownloadForDownloadTypeAd = true;
        @Deprecated
        private boolean enableWebviewForDownloadTypeAd = false;
        private int liveFollowState;
        private String liveAnchorId;
        private String h5FeedbackInfo;
        private String negativeFeedbackConfigs;


        /**
         * Only a getter exists. Callers change click-area state by mutating the returned object,
         * which is the same instance on every call.
         */
        public IxsatroClickAreaEvent getClickAreaEvent() {
            return clickAreaEvent;
        }



        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * May return null when no creative was set. getSubMaterialClickToDismissBoolean guards
         * against that, but other callers of this getter must check for null themselves.
         */
        public CreativeObject getCreativeObject() {
            return creativeObject;
        }

        public void setCreativeObject(CreativeObject creativeObject) {
            this.creativeObject = creativeObject;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public int getSlotType() {
            return slotType;
        }

        public void setSlotType(int slotType) {
            this.slotType = slotType;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        /**
         * Defaults to false until setAcceleratable(true) is called.
         */
        public boolean isAcceleratable() {
            return acceleratable;
        }

        public void setAcceleratable(boolean acceleratable) {
            this.acceleratable = acceleratable;
        }

        public int getDspType() {
            return dspType;
        }

        public void setDspType(int dspType) {
            this.dspType = dspType;
        }

        public String getDspName() {
            return dspName;
        }

        public void setDspName(String dspName) {
            this.dspName = dspName;
        }

        public int getOrderItemType() {
            return orderItemType;
        }

        public void setOrderItemType(int orderItemType) {
            this.orderItemType = orderItemType;
        }

        public int getOrderChargeType() {
            return orderChargeType;
        }

        public void setOrderChargeType(int orderChargeType) {
            this.orderChargeType = orderChargeType;
        }

        public CupidClickThroughType getAdClickType() {
            return adClickType;
        }

        public void setAdClickType(CupidClickThroughType adClickType) {
            this.adClickType = adClickType;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public String getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(String orderItemId) {
            this.orderItemId = orderItemId;
        }

        /**
         * Plain int with no range check. Any value, including negatives, is stored and returned
         * unchanged.
         */
        public int getCreativeOrientation() {
            return creativeOrientation;
        }

        public void setCreativeOrientation(int creativeOrientation) {
            this.creativeOrientation = creativeOrientation;
        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        /**
         * Each of these three tests tests one exact code, so at most one of them is true for a
         * given actionType: 1 gives isTouchAd, 2 gives isLongTouchAd and 6 gives isPauseMaxAd.
         * Values such as 0, 3 or 7 make all three false.
         */
        public boolean isTouchAd() {
            return actionType == 1;
        }

        public boolean isLongTouchAd() {
            return actionType == 2;
        }

        public boolean isPauseMaxAd() {
            return actionType == 6;
        }

        public int getAdnType() {
            return adnType;
        }

        public void setAdnType(int adnType) {
            this.adnType = adnType;
        }

        public String getTunnel() {
            return tunnel;
        }

        public void setTunnel(String tunnel) {
            this.tunnel = tunnel;
        }

        public String getTimeSlice() {
            return timeSlice;
        }

        public void setTimeSlice(String timeSlice) {
            this.timeSlice = timeSlice;
        }

        public int getDeliverType() {
            return deliverType;
        }

        public void setDeliverType(int deliverType) {
            this.deliverType = deliverType;
        }

        public String getVerControl() {
            return verControl;
        }

        public void setVerControl(String verControl) {
            this.verControl = verControl;
        }

        /**
         * Exposed only as an int, with no boolean view. Callers must decide for themselves which
         * values count as set.
         */
        public int getIsClickToDetail() {
            return isClickToDetail;
        }

        public void setIsClickToDetail(int isClickToDetail) {
            this.isClickToDetail = isClickToDetail;
        }

        /**
         * Like isClickToDetail, this is an int flag with no boolean helper, so 0, 1 or any other
         * value comes back unchanged.
         */
        public int getIsTargetAd() {
            return isTargetAd;
        }

        public void setIsTargetAd(int isTargetAd) {
            this.isTargetAd = isTargetAd;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public int getClickThroughType() {
            return clickThroughType;
        }

        public void setClickThroughType(int clickThroughType) {
            this.clickThroughType = clickThroughType;
        }

        public String getClickThroughUrl() {
            return clickThroughUrl;
        }

        public void setClickThroughUrl(String clickThroughUrl) {
            this.clickThroughUrl = clickThroughUrl;
        }

        public String getDisplayProportion() {
            return displayProportion;
        }

        public void setDisplayProportion(String displayProportion) {
            this.displayProportion = displayProportion;
        }


        /**
         * This needDialog belongs to the ad itself. AdExtras and AdExtrasInfo carry their own
         * needDialog, and none of these fields is copied into another.
         */
        public int getNeedDialog() {
            return needDialog;
        }

        public void setNeedDialog(int needDialog) {
            this.needDialog = needDialog;
        }

        /**
         * halfOverlaySwitch and halfPauseShow are independent ints defaulting to 0, and no method
         * here combines them.
         */
        public int getHalfOverlaySwitch() {
            return halfOverlaySwitch;
        }

        public void setHalfOverlaySwitch(int halfOverlaySwitch) {
            this.halfOverlaySwitch = halfOverlaySwitch;
        }

        public int getHalfPauseShow() {
            return halfPauseShow;
        }

        public void setHalfPauseShow(int halfPauseShow) {
            this.halfPauseShow = halfPauseShow;
        }

        public String getAdExtrasInfo() {
            return adExtrasInfo;
        }

        public void setAdExtrasInfo(String adExtrasInfo) {
            this.adExtrasInfo = adExtrasInfo;
        }

        public String getAdConfigInfo() {
            return adConfigInfo;
        }

        public void setAdConfigInfo(String adConfigInfo) {
            this.adConfigInfo = adConfigInfo;
        }

        public String getH5FeedbackInfo() {
            return h5FeedbackInfo;
        }

        public void setH5FeedbackInfo(String h5FeedbackInfo) {
            this.h5FeedbackInfo = h5FeedbackInfo;
        }

        public String getNegativeFeedbackConfigs() {
            return negativeFeedbackConfigs;
        }

        public void setNegativeFeedbackConfigs(String negativeFeedbackConfigs) {
            this.negativeFeedbackConfigs = negativeFeedbackConfigs;
        }

        public List<NFCData> getNfcData() {
            return nfcData;
        }

        public void setNfcData(List<NFCData> nfcData) {
            this.nfcData = nfcData;
        }

        public String getLpSdkUrl() {
            return lpSdkUrl;
        }

        public void setLpSdkUrl(String lpSdkUrl) {
            this.lpSdkUrl = lpSdkUrl;
        }

        public String getLiveAnchorId() {
            return liveAnchorId;
        }

        public void setLiveAnchorId(String liveAnchorId) {
            this.liveAnchorId = liveAnchorId;
        }

        public int getLiveFollowState() {
            return liveFollowState;
        }

        public void setLiveFollowState(int liveFollowState) {
            this.liveFollowState = liveFollowState;
        }

        /**
         * Returns true unless setEnableDownloadForDownloadTypeAd(false) was called, because the
         * field starts as true.
         */
        public boolean isEnableDownloadForDownloadTypeAd() {
            return enableDownloadForDownloadTypeAd;
        }

        public void setEnableDownloadForDownloadTypeAd(boolean enableDownloadForDownloadTypeAd) {
            this.enableDownloadForDownloadTypeAd = enableDownloadForDownloadTypeAd;
        }

        public boolean isEnableWebviewForDownloadTypeAd() {
            return enableWebviewForDownloadTypeAd;
        }

        public void setEnableWebviewForDownloadTypeAd(boolean enableWebviewForDownloadTypeAd) {
            this.enableWebviewForDownloadTypeAd = enableWebviewForDownloadTypeAd;
        }

        /**
         * This int is separate from AdConfigInfo.autoPlaySwitchDt. Setting one does not change the
         * other.
         */
        public void setAutoPlaySwitch(int autoPlaySwitch) {
            this.autoPlaySwitch = autoPlaySwitch;
        }

        public int getAutoPlaySwitch() {
            return autoPlaySwitch;
        }

        public void setNvcts(int nvcts) {
            this.nvcts = nvcts;
        }

        public int getNvcts() {
            return nvcts;
        }

        public void setAdDefinitionWifi(String adDefinitionWifi) {
            this.adDefinitionWifi = adDefinitionWifi;
        }

        public String getAdDefinitionWifi() {
            return adDefinitionWifi;
        }

        public void setIqiyiTracking(IqiyiTracking iqiyiTracking) {
            this.iqiyiTracking = iqiyiTracking;
        }

        public IqiyiTracking getIqiyiTracking() {
            return iqiyiTracking;
        }

        public void setClickTracking(ClickTracking clickTracking) {
            this.clickTracking = clickTracking;
        }

        public ClickTracking getClickTracking() {
            return clickTracking;
        }

        public void setCoExtra(String coExtra) {
            this.coExtra = coExtra;
        }

        public String getCoExtra() {
            return coExtra;
        }

        /**
         * Stored as text. This class offers no numeric view of it, so a caller needing a number
         * must parse it and handle null or non-numeric values.
         */
        public void setEcpm(String ecpm) {
            this.ecpm = ecpm;
        }

        public String getEcpm() {
            return ecpm;
        }

        public void setImpressionXid(String impressionXid) {
            this.impressionXid = impressionXid;
        }

        public String getImpressionXid() {
            return impressionXid;
        }

        public void setCreativeId(String creativeId) {
            this.creativeId = creativeId;
        }

        public String getCreativeId() {
            return creativeId;
        }

        public void setDownloadToolType(int downloadToolType) {
            this.downloadToolType = downloadToolType;
        }

        public int getDownloadToolType() {
            return downloadToolType;
        }

        /**
         * Plain int defaulting to 0. The list order in the outer class is not tied to it, and
         * nothing sorts ads by it.
         */
        public void setOrder(int order) {
            this.order = order;
        }

        public int getOrder() {
            return order;
        }

        public void setFullCorner(String fullCorner) {
            this.fullCorner = fullCorner;
        }

        public String getFullCorner() {
            return fullCorner;
        }

        public void setCreativeType(String creativeType) {
            this.creativeType = creativeType;
        }

        public String getCreativeType() {
            return creativeType;
        }

        public void setTimePosition(String timePosition) {
            this.timePosition = timePosition;
        }

        public String getTimePosition() {
            return timePosition;
        }

        public void setAdDefinitionData(String adDefinitionData) {
            this.adDefinitionData = adDefinitionData;
        }

        public String getAdDefinitionData() {
            return adDefinitionData;
        }

        public void setCreativeUrl(String creativeUrl) {
            this.creativeUrl = creativeUrl;
        }

        public String getCreativeUrl() {
            return creativeUrl;
        }

        public void setSettle(String settle) {
            this.settle = settle;
        }

        public String getSettle() {
            return settle;
        }

        public void setTrackingExtInfo(String trackingExtInfo) {
            this.trackingExtInfo = trackingExtInfo;
        }

        public String getTrackingExtInfo() {
            return trackingExtInfo;
        }

        public void setAdExtras(AdExtras adExtras) {
            this.adExtras = adExtras;
        }

        public AdExtras getAdExtras() {
            return adExtras;
        }

        public void setAdPbCustomInfo(String adPbCustomInfo) {
            this.adPbCustomInfo = adPbCustomInfo;
        }

        public String getAdPbCustomInfo() {
            return adPbCustomInfo;
        }

        /**
         * May be null. getBillingPoint returns the stored holder without creating one.
         */
        public void setBillingPoint(BillingPoint billingPoint) {
            this.billingPoint = billingPoint;
        }

        public BillingPoint getBillingPoint() {
            return billingPoint;
        }

        /**
         * An int here, while AdConfigInfo keeps adSkipTime as a String. The two are not linked.
         */
        public void setSkipTime(int skipTime) {
            this.skipTime = skipTime;
        }

        public int getSkipTime() {
            return skipTime;
        }

        public void setImpressionTracking(ImpressionTracking impressionTracking) {
            this.impressionTracking = impressionTracking;
        }

        public ImpressionTracking getImpressionTracking() {
            return impressionTracking;
        }

        /**
         * Kept as raw text, with no date or time parsing done by this class.
         */
        public void setValidityPeriod(String validityPeriod) {
            this.validityPeriod = validityPeriod;
        }

        public String getValidityPeriod() {
            return validityPeriod;
        }

        public void setAdm(String adm) {
            this.adm = adm;
        }

        public String getAdm() {
            return adm;
        }


        public void setIsAdnAd(int isAdnAd) {
            this.isAdnAd = isAdnAd;
        }

        public int getIsAdnAd() {
            return isAdnAd;
        }

        /**
         * Only the exact value 1 maps to true. 0, 2 and -1 all give false, so a flag sent as any
         * other non-zero number reads as false here.
         */
        public boolean getIsAdnAdBoolean() {
            return isAdnAd == 1;
        }

        /**
         * Short-circuits on a null creativeObject, so this returns false rather than throwing when
         * no creative was set. Otherwise it is true only when that creative's
         * subMaterialClickToDismiss is exactly 1.
         */
        public boolean getSubMaterialClickToDismissBoolean() {
            return creativeObject != null && creativeObject.getSubMaterialClickToDismiss() == 1;
        }

        public void setAdnCodeId(String adnCodeId) {
            this.adnCodeId = adnCodeId;
        }

        public String getAdnCodeId() {
            return adnCodeId;
        }


        /**
         * Holds the creative's content and layout. Nearly every size, position and margin is kept
         * as a String exactly as supplied, and the Float getters turn those into numbers on
         * demand. They parse again on every call rather than caching, so the next read sees a
         * setter change.
         */
        public static class CreativeObject {


            /**
             * Overlay独有参数
             * L展示时间
             */
            private String olDelay;
            /**
             * A String here, unlike the numeric durations elsewhere. No getter in this class
             * parses it.
             */
            private String duration;
            /**
             * clkList, impList and imgList are stored and returned by reference without copying,
             * and each stays null until its setter runs.
             */
            private List<String> clkList;
            private String title;
            private String appName;
            private List<String> impList;
            private String muteTitle;
            private String subtitle;
            private String packageName;
            private String deeplink;
            private String actTvId;
            private String uniLink;
            /**
             * This actType is the creative's own int and is independent of AdsData.actionType,
             * which drives the touch and pause tests.
             */
            private int actType;
            private String playCount;
            private String url;
            private String creativeMode;
            private String appIcon;
            private String appleId;
            private String playerType;
            private String bgAlpha;
            private String verHScale;
            private String muteTitleSwitch;
            private String detailPage;
            private String closeButtonTitle;
            private String showMuteButton;
            private String promotion;
            private String widthScale;
            private String heightScale;
            private List<String> imgList;
            /**
             * A long, whereas overlayActDuration further down is a String. The two are not
             * connected by any code here.
             */
            private long actDuration;
            private String apkName;
            private String needAdBadge;
            private String playSource;
            private int bannerSwitch;
            private int lpShowArea;
            private String liveIconAnimation;
            /**
             * Layout values come in parallel sets: material, hot and subMaterial, each with a half
             * counterpart. Each X, Y, W and H string has a matching Float getter below with its
             * own fallback.
             */
            private String halfHotXScale;
            private String halfHotWScale;
            private String halfHotHScale;
            private String halfMaterialWScale;
            private String halfMaterialHScale;
            private String halfHotYScale;
            private String materialXScale;
            private String materialYScale;
            private String halfMaterialXScale;
            private String halfMaterialYScale;
            private String materialWScale;
            private String materialHScale;
            private String hotXScale;
            private String hotYScale;
            private String hotWScale;
            private String hotHScale;
            private String portraitUrl;
            private String portrait;
            private String creativeId;
            private String pictureRatio;
            /**
             * Read by isShowHalf, which treats only the exact text "half" as a match.
             */
            private String showStatus;
            private String lpShowType;
            /**
             * Icon地址
             */
            private String awardIcon;
            /**
             * 专题标题
             */
            private String awardTitle;
            /**
             * 专题页地址
             */
            private String awardDetailPage;
            /**
             * 飞窗背景图
             */
            private String backgroundImg;
            /**
             * 展示按钮名称
             */
            private String buttonTitle;
            /**
             * 背景图类型
             */
            private String backgroundType;
            /**
             * Defaults to false until setInnerH5(true) is called.
             */
            private boolean innerH5;

            /**
             * ios专用deeplink
             */
            private String iOSDeeplink;
            /**
             * Kept as a String rather than a boolean, so callers compare the text themselves.
             */
            private String isSuperPause;
            private String account;
            private String dlButtonTitle;
            private String backgroundImg_v2;
            private String fsMarginX;
            private String btnLottieId;
            private String tipLottieId;
            /**
             * Two getter and setter pairs exist for each of these fields (getgTvWidthScale and
             * getGTvWidthScale, and the same for height). They all read and write the same two
             * fields.
             */
            private String gTvWidthScale; // 大圆的宽度所占屏幕比例
            private String gTvHeightScale;// 大圆的高度所占屏幕比例
            private int appIconClickToDetail;
            private String audioUrl;
            private String actUrl;
            private String actWidth;
            private String actHeight;
            private String actWidthScale;
            private String actHeightScale;
            //      0 内容大字 1全屏小标识
            private int isShowClickButton;
            //子素材类型
            private int subMaterialType;
            //子素材地址
            private String subMaterialImgUrl;
            //子素材lottie id
            private String subMaterialLottieId;
            private String subMaterialWScale;   //子素材尺寸
            private String subMaterialHScale;
            private String subMaterialXScale;
            private String subMaterialYScale;
            private String halfSubMaterialWScale;
            private String halfSubMaterialHScale;
            private String halfSubMaterialXScale;
            private String halfSubMaterialYScale;
            /**
             * subMaterialHeight and subMaterialWidth are plain ints with default 0, separate from
             * the String scale fractions above. The Float getters do not use them.
             */
            private int subMaterialHeight;
            private int subMaterialWidth;
            /**
             * A list of maps held by reference. Neither the list nor its maps are copied, so
             * changes made by the caller after setBranchAds are visible here.
             */
            private List<HashMap<String, String>> branchAds;
            /**
             * Overlay里的视频素材 是否静音
             * 1：有声
             * 0或无 ：无声
             */
            private boolean sound;
            /**
             * 点击按钮背景色
             * color list和border list分可以对应4个状态
             * color list用于渐变或纯色 为#12345678形式
             * border list用于边框
             * normal，点击， 下载中， 下载完成
             */
            private List<String> buttonColor1;
            private List<String> buttonColor2;

            private String feedbackSwitch;//负反馈按钮开关
            private String qrHeightScale;
            private String qrPosition;
            /**
             * actAngle and the two actPoints values are plain ints with no range limit.
             */
            private int actAngle;
            private int actPointsLandScape;
            private int actPointsPortrait;
            private String actsel;
            /**
             * Unlike the other scale fields, this one is already a float. It has no parsing getter
             * or fallback and defaults to 0.0f.
             */
            private float buttonYScale;
            private int closeBtnExtendPX;
            private String creativeTitle;
            private String fsHalfMarginX;
            private String nfsHalfMarginX;
            private String nfsMarginX;
            private String width;
            private String height;
            /**
             * interTouchTime and interTouchEndTime are stored separately, and nothing checks their
             * order.
             */
            private int interTouchTime;
            private int interTouchEndTime;
            private String needQR;
            private String olOriScale;
            private String olScaleDuration;
            private String overlayActDuration;
            private String overlayClosable;
            /**
             * A long, while overlayActDuration is a String. Setting one leaves the other
             * untouched.
             */
            private long overlayDuration;
            private String overlayHeight;
            private String overlayMaxWidthScale;
            private String overlayRenderType;
            private String overlayWidth;
            private String overlayXScale;
            private String overlayYScale;
            /**
             * Read through AdsData.getSubMaterialClickToDismissBoolean, which treats only 1 as
             * true.
             */
            private int subMaterialClickToDismiss;
            private String verWScale;
            private String videosel;
            private String wrigglePost;

            public List<String> getClkList() {
                return clkList;
            }

            public void setClkList(List<String> clkList) {
                this.clkList = clkList;
            }

            public List<String> getImpList() {
                return impList;
            }

            public void setImpList(List<String> impList) {
                this.impList = impList;
            }

            public List<String> getImgList() {
                return imgList;
            }

            public void setImgList(List<String> imgList) {
                this.imgList = imgList;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public String getAppIcon() {
                return appIcon;
            }

            public void setAppIcon(String appIcon) {
                this.appIcon = appIcon;
            }

            public String getDetailPage() {
                return detailPage;
            }

            public void setDetailPage(String detailPage) {
                this.detailPage = detailPage;
            }

            /**
             * Declared among the accessors rather than with the other fields. It defaults to 0,
             * which makes both isImgMaterial and isVideoMaterial false.
             */
            private int renderType;


            public int getRenderType() {
                return renderType;
            }

            // renderType 2: image material, 1: video material
            public boolean isImgMaterial() {
                return 2 == renderType;
            }

            public boolean isVideoMaterial() {
                return 1 == renderType;
            }

            public void setRenderType(int renderType) {
                this.renderType = renderType;
            }

            public String getActHeight() {
                return actHeight;
            }

            public void setActHeight(String actHeight) {
                this.actHeight = actHeight;
            }

            public String getgTvWidthScale() {
                return gTvWidthScale;
            }

            public void setgTvWidthScale(String gTvWidthScale) {
                this.gTvWidthScale = gTvWidthScale;
            }

            public String getActHeightScale() {
                return actHeightScale;
            }

            public void setActHeightScale(String actHeightScale) {
                this.actHeightScale = actHeightScale;
            }

            public String getLpShowType() {
                return lpShowType;
            }

            public void setLpShowType(String lpShowType) {
                this.lpShowType = lpShowType;
            }

            public String getShowStatus() {
                return showStatus;
            }

            public void setShowStatus(String showStatus) {
                this.showStatus = showStatus;
            }

            /**
             * Calls equals on the literal, so a null showStatus yields false instead of a
             * NullPointerException. The match is case-sensitive, so "Half" or " half" also yield
             * false.
             */
            public boolean isShowHalf() {
                return "half".equals(getShowStatus());
            }


            public int getBannerSwitch() {
                return bannerSwitch;
            }

            public void setBannerSwitch(int bannerSwitch) {
                this.bannerSwitch = bannerSwitch;
            }


            public String getBackgroundType() {
                return backgroundType;
            }

            public void setBackgroundType(String backgroundType) {
                this.backgroundType = backgroundType;
            }


            public String getiOSDeeplink() {
                return iOSDeeplink;
            }

            public void setiOSDeeplink(String iOSDeeplink) {
                this.iOSDeeplink = iOSDeeplink;
            }

            public String getButtonTitle() {
                return buttonTitle;
            }

            public void setButtonTitle(String buttonTitle) {
                this.buttonTitle = buttonTitle;
            }

            public boolean isSound() {
                return sound;
            }

            public void setSound(boolean sound) {
                this.sound = sound;
            }

            /**
             * Returns the stored list itself. Per the field's note it holds one entry per button
             * state, but no method here checks its size before a caller indexes into it.
             */
            public List<String> getButtonColor1() {
                return buttonColor1;
            }

            public void setButtonColor1(List<String> buttonColor1) {
                this.buttonColor1 = buttonColor1;
            }

            public List<String> getButtonColor2() {
                return buttonColor2;
            }

            public void setButtonColor2(List<String> buttonColor2) {
                this.buttonColor2 = buttonColor2;
            }

            public String getDlButtonTitle() {
                return dlButtonTitle;
            }

            public void setDlButtonTitle(String dlButtonTitle) {
                this.dlButtonTitle = dlButtonTitle;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getWidthScale() {
                return widthScale;
            }

            public void setWidthScale(String widthScale) {
                this.widthScale = widthScale;
            }

            public String getHeightScale() {
                return heightScale;
            }

            public void setHeightScale(String heightScale) {
                this.heightScale = heightScale;
            }

            /**
             * A long value that defaults to 0 until set.
             */
            public long getActDuration() {
                return actDuration;
            }

            public void setActDuration(long actDuration) {
                this.actDuration = actDuration;
            }

            public String getApkName() {
                return apkName;
            }

            public void setApkName(String apkName) {
                this.apkName = apkName;
            }


            public String getShowMuteButton() {
                return showMuteButton;
            }

            public void setShowMuteButton(String showMuteButton) {
                this.showMuteButton = showMuteButton;
            }

            public String getNeedAdBadge() {
                return needAdBadge;
            }

            public void setNeedAdBadge(String needAdBadge) {
                this.needAdBadge = needAdBadge;
            }


            public String getAppleId() {
                return appleId;
            }

            public void setAppleId(String appleId) {
                this.appleId = appleId;
            }

            public String getPlaySource() {
                return playSource;
            }

            public void setPlaySource(String playSource) {
                this.playSource = playSource;
            }


            public String getBgAlpha() {
                return bgAlpha;
            }

            public void setBgAlpha(String bgAlpha) {
                this.bgAlpha = bgAlpha;
            }


            public String getgTvHeightScale() {
                return gTvHeightScale;
            }

            public void setgTvHeightScale(String gTvHeightScale) {
                this.gTvHeightScale = gTvHeightScale;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMuteTitle() {
                return muteTitle;
            }

            public void setMuteTitle(String muteTitle) {
                this.muteTitle = muteTitle;
            }

            public String getCloseButtonTitle() {
                return closeButtonTitle;
            }

            public void setCloseButtonTitle(String closeButtonTitle) {
                this.closeButtonTitle = closeButtonTitle;
            }

            public String getPlayerType() {
                return playerType;
            }

            public void setPlayerType(String playerType) {
                this.playerType = playerType;
            }

            public String getVerHScale() {
                return verHScale;
            }

            public void setVerHScale(String verHScale) {
                this.verHScale = verHScale;
            }

            public int getInterTouchTime() {
                return interTouchTime;
            }

            public void setInterTouchTime(int interTouchTime) {
                this.interTouchTime = interTouchTime;
            }

            public int getInterTouchEndTime() {
                return interTouchEndTime;
            }

            public void setInterTouchEndTime(int interTouchEndTime) {
                this.interTouchEndTime = interTouchEndTime;
            }

            public String getActTvId() {
                return actTvId;
            }

            public void setActTvId(String actTvId) {
                this.actTvId = actTvId;
            }

            public int getActType() {
                return actType;
            }

            public void setActType(int actType) {
                this.actType = actType;
            }

            public String getDeeplink() {
                return deeplink;
            }

            public void setDeeplink(String deeplink) {
                this.deeplink = deeplink;
            }

            public String getPlayCount() {
                return playCount;
            }

            public void setPlayCount(String playCount) {
                this.playCount = playCount;
            }

            public String getCreativeMode() {
                return creativeMode;
            }

            public void setCreativeMode(String creativeMode) {
                this.creativeMode = creativeMode;
            }

            public String getUniLink() {
                return uniLink;
            }

            public void setUniLink(String uniLink) {
                this.uniLink = uniLink;
            }

            public String getActWidthScale() {
                return actWidthScale;
            }

            public void setActWidthScale(String actWidthScale) {
                this.actWidthScale = actWidthScale;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getMuteTitleSwitch() {
                return muteTitleSwitch;
            }

            public void setMuteTitleSwitch(String muteTitleSwitch) {
                this.muteTitleSwitch = muteTitleSwitch;
            }

            public String getActUrl() {
                return actUrl;
            }

            public void setActUrl(String actUrl) {
                this.actUrl = actUrl;
            }

            public String getIsSuperPause() {
                return isSuperPause;
            }

            public void setIsSuperPause(String isSuperPause) {
                this.isSuperPause = isSuperPause;
            }

            public String getVerWScale() {
                return verWScale;
            }

            public void setVerWScale(String verWScale) {
                this.verWScale = verWScale;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public String getActWidth() {
                return actWidth;
            }

            public void setActWidth(String actWidth) {
                this.actWidth = actWidth;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }


            public String getAwardTitle() {
                return awardTitle;
            }

            public void setAwardTitle(String awardTitle) {
                this.awardTitle = awardTitle;
            }

            public String getAwardIcon() {
                return awardIcon;
            }

            public void setAwardIcon(String awardIcon) {
                this.awardIcon = awardIcon;
            }

            public String getAwardDetailPage() {
                return awardDetailPage;
            }

            public void setAwardDetailPage(String awardDetailPage) {
                this.awardDetailPage = awardDetailPage;
            }


            public boolean isInnerH5() {
                return innerH5;
            }

            public void setInnerH5(boolean innerH5) {
                this.innerH5 = innerH5;
            }

            public String getLiveIconAnimation() {
                return liveIconAnimation;
            }

            public void setLiveIconAnimation(String liveIconAnimation) {
                this.liveIconAnimation = liveIconAnimation;
            }

            public String getCreativeTitle() {
                return creativeTitle;
            }

            public void setCreativeTitle(String creativeTitle) {
                this.creativeTitle = creativeTitle;
            }

            public String getWrigglePost() {
                return wrigglePost;
            }

            public void setWrigglePost(String wrigglePost) {
                this.wrigglePost = wrigglePost;
            }

            public String getTipLottieId() {
                return tipLottieId;
            }

            public void setTipLottieId(String tipLottieId) {
                this.tipLottieId = tipLottieId;
            }

            public String getBtnLottieId() {
                return btnLottieId;
            }

            public void setBtnLottieId(String btnLottieId) {
                this.btnLottieId = btnLottieId;
            }

            public int getActAngle() {
                return actAngle;
            }

            public void setActAngle(int actAngle) {
                this.actAngle = actAngle;
            }

            public int getActPointsPortrait() {
                return actPointsPortrait;
            }

            public void setActPointsPortrait(int actPointsPortrait) {
                this.actPointsPortrait = actPointsPortrait;
            }

            public int getActPointsLandScape() {
                return actPointsLandScape;
            }

            public void setActPointsLandScape(int actPointsLandScape) {
                this.actPointsLandScape = actPointsLandScape;
            }

            /**
             * Kept as a String. No parsing getter exists for it here, so callers convert it
             * themselves.
             */
            public String getOlDelay() {
                return olDelay;
            }

            public void setOlDelay(String olDelay) {
                this.olDelay = olDelay;
            }

            public String getActsel() {
                return actsel;
            }

            public void setActsel(String actsel) {
                this.actsel = actsel;
            }

            public String getOverlayRenderType() {
                return overlayRenderType;
            }

            public void setOverlayRenderType(String overlayRenderType) {
                this.overlayRenderType = overlayRenderType;
            }

            public long getOverlayDuration() {
                return overlayDuration;
            }

            public void setOverlayDuration(long overlayDuration) {
                this.overlayDuration = overlayDuration;
            }

            public String getOverlayXScale() {
                return overlayXScale;
            }

            public void setOverlayXScale(String overlayXScale) {
                this.overlayXScale = overlayXScale;
            }

            public String getOverlayYScale() {
                return overlayYScale;
            }

            public void setOverlayYScale(String overlayYScale) {
                this.overlayYScale = overlayYScale;
            }

            public String getOverlayMaxWidthScale() {
                return overlayMaxWidthScale;
            }

            public void setOverlayMaxWidthScale(String overlayMaxWidthScale) {
                this.overlayMaxWidthScale = overlayMaxWidthScale;
            }

            public String getOverlayWidth() {
                return overlayWidth;
            }

            public void setOverlayWidth(String overlayWidth) {
                this.overlayWidth = overlayWidth;
            }

            public String getOverlayHeight() {
                return overlayHeight;
            }

            public void setOverlayHeight(String overlayHeight) {
                this.overlayHeight = overlayHeight;
            }

            public String getOlOriScale() {
                return olOriScale;
            }

            public void setOlOriScale(String olOriScale) {
                this.olOriScale = olOriScale;
            }

            public String getOlScaleDuration() {
                return olScaleDuration;
            }

            public void setOlScaleDuration(String olScaleDuration) {
                this.olScaleDuration = olScaleDuration;
            }

            public String getOverlayClosable() {
                return overlayClosable;
            }

            public void setOverlayClosable(String overlayClosable) {
                this.overlayClosable = overlayClosable;
            }

            public int getLpShowArea() {
                return lpShowArea;
            }

            public void setLpShowArea(int lpShowArea) {
                this.lpShowArea = lpShowArea;
            }

            public String getFeedbackSwitch() {
                return feedbackSwitch;
            }

            public void setFeedbackSwitch(String feedbackSwitch) {
                this.feedbackSwitch = feedbackSwitch;
            }

            public String getVideosel() {
                return videosel;
            }

            public void setVideosel(String videosel) {
                this.videosel = videosel;
            }

            public void setHalfHotXScale(String halfHotXScale) {
                this.halfHotXScale = halfHotXScale;
            }

            public String getHalfHotXScale() {
                return halfHotXScale;
            }

            public String getFsMarginX() {
                return fsMarginX;
            }

            public void setFsMarginX(String fsMarginX) {
                this.fsMarginX = fsMarginX;
            }

            public String getNfsMarginX() {
                return nfsMarginX;
            }

            public void setNfsMarginX(String nfsMarginX) {
                this.nfsMarginX = nfsMarginX;
            }

            public String getFsHalfMarginX() {
                return fsHalfMarginX;
            }

            public void setFsHalfMarginX(String fsHalfMarginX) {
                this.fsHalfMarginX = fsHalfMarginX;
            }

            public String getNfsHalfMarginX() {
                return nfsHalfMarginX;
            }

            public void setNfsHalfMarginX(String nfsHalfMarginX) {
                this.nfsHalfMarginX = nfsHalfMarginX;
            }

            public void setMaterialWScale(String materialWScale) {
                this.materialWScale = materialWScale;
            }

            public String getMaterialWScale() {
                return materialWScale;
            }

            /**
             * Second setter for gTvHeightScale beside setgTvHeightScale. Both overwrite the same
             * field, so whichever runs later wins.
             */
            public void setGTvHeightScale(String GTvHeightScale) {
                this.gTvHeightScale = GTvHeightScale;
            }

            public String getGTvHeightScale() {
                return gTvHeightScale;
            }

            public void setMaterialHScale(String materialHScale) {
                this.materialHScale = materialHScale;
            }

            public String getMaterialHScale() {
                return materialHScale;
            }

            /**
             * Parses on every call. A null field makes Float.parseFloat throw
             * NullPointerException, and text like "abc" throws NumberFormatException. Both are
             * caught, passed to PEExceptionUtils.INSTANCE.printStackTrace and replaced by 0.357f,
             * while "0.4" returns 0.4f. The other Float getters below follow the same pattern with
             * their own fallbacks.
             */
            public float getHalfMaterialXScaleFloat() {
                float temp;
                try {
                    // Float.parseFloat ignores leading and trailing whitespace and accepts forms
                    // such as "1e-1" or "NaN", so a NaN can come back without reaching the
                    // fallback.
                    temp = Float.parseFloat(halfMaterialXScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.357f;
                }
                return temp;
            }

            /**
             * A failed parse gives 0.5f here. A valid "0.25" returns 0.25f unchanged.
             */
            public float getHalfMaterialYScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(halfMaterialYScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.5f;
                }
                return temp;
            }

            /**
             * A failed parse gives 0.0f, so a product such as 0.0f * 1080 comes out as 0.
             */
            public float getHalfMaterialWScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(halfMaterialWScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    // The int literal 0 widens to 0.0f when assigned to the float.
                    temp = 0;
                }
                return temp;
            }

            public float getHalfMaterialHScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(halfMaterialHScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0;
                }
                return temp;
            }

            /**
             * The full-screen X fallback is 0.356f, separate from the 0.357f used by
             * getHalfMaterialXScaleFloat.
             */
            public float getMaterialXScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(materialXScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.356f;
                }
                return temp;
            }

            /**
             * Halves the parsed value: "110" gives 55.0f and "15" gives 7.5f. The fallback 55 is
             * returned as is, not halved, and "-20" passes through as -10.0f.
             */
            public float getFsMarginXFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(fsMarginX) / 2;
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 55;
                }
                return temp;
            }

            /**
             * Uses the same halving: "20" gives 10.0f, which equals the fallback returned when the
             * text is null or not a number.
             */
            public float getNfsMarginXFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(nfsMarginX) / 2;
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 10;
                }
                return temp;
            }

            /**
             * "18" gives 9.0f, the same value as the fallback, so a reader cannot tell a parsed 18
             * from a failed parse.
             */
            public float getFsHalfMarginXFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(fsHalfMarginX) / 2;
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 9;
                }
                return temp;
            }

            /**
             * Uses the same halving and the same fallback of 9 as the full-screen half-margin
             * getter above.
             */
            public float getNfsHalfMarginXFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(nfsHalfMarginX) / 2;
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 9;
                }
                return temp;
            }

            /**
             * Y falls back to 0.5f and the height getter below falls back to 0.0f, so one bad
             * string affects only its own axis.
             */
            public float getMaterialYScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(materialYScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.5f;
                }
                return temp;
            }

            /**
             * Returns 0.0f on failure, so a missing height reads as zero rather than as a default
             * size.
             */
            public float getMaterialHScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(materialHScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.0f;
                }
                return temp;
            }

            /**
             * Returns 0.0f on failure, matching the height getter above.
             */
            public float getMaterialWScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(materialWScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.0f;
                }
                return temp;
            }


            /**
             * The half hot-area getters fall back to 0.5f for X and Y and to 0.0f for W and H.
             */
            public float getHalfHotXScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(halfHotXScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.5f;
                }
                return temp;
            }

            public float getHalfHotYScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(halfHotYScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.5f;
                }
                return temp;
            }

            /**
             * A failed parse gives 0.0f, so the half hot area ends up with zero width even when X
             * and Y parse fine.
             */
            public float getHalfHotWScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(halfHotWScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.0f;
                }
                return temp;
            }

            public float getHalfHotHScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(halfHotHScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.0f;
                }
                return temp;
            }


            /**
             * For the full-screen hot area, X and Y fall back to 0.5f while W and H fall back to
             * 0.0f. On bad input the area sits at 0.5 but has zero width and height.
             */
            public float getHotXScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(hotXScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.5f;
                }
                return temp;
            }

            public float getHotYScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(hotYScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.5f;
                }
                return temp;
            }

            public float getHotWScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(hotWScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.0f;
                }
                return temp;
            }

            /**
             * Returns 0.0f on failure, as the width getter above does.
             */
            public float getHotHScaleFloat() {
                float temp;
                try {
                    temp = Float.parseFloat(hotHScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.0f;
                }
                return temp;
            }


            /**
             * Returns a boxed Float. Both branches assign a value, so the result is never null and
             * unboxing it cannot throw. The fallback 0.853333333f equals SUB_X_SCALE in the outer
             * class.
             */
            public Float getSubMaterialXScaleFloat() {
                Float temp;
                try {
                    temp = Float.parseFloat(subMaterialXScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.853333333f;
                }
                return temp;
            }

            /**
             * The fallback 0.381516587f equals SUB_Y_SCALE in the outer class.
             */
            public Float getSubMaterialYScaleFloat() {
                Float temp;
                try {
                    temp = Float.parseFloat(subMaterialYScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.381516587f;
                }
                return temp;
            }

            /**
             * The fallback 0.266666666f equals SUB_W_SCALE in the outer class.
             */
            public Float getSubMaterialWScaleFloat() {
                Float temp;
                try {
                    temp = Float.parseFloat(subMaterialWScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    //32/120
                    temp = 0.266666666f;
                }
                return temp;
            }

            /**
             * The fallback 0.421800948f equals SUB_H_SCALE in the outer class.
             */
            public Float getSubMaterialHScaleFloat() {
                Float temp;
                try {
                    temp = Float.parseFloat(subMaterialHScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.421800948f;
                }
                return temp;
            }


            /**
             * The half sub-material getters reuse the same four fallbacks as the full ones, so a
             * missing half value reads the same as the default full value.
             */
            public Float getHalfSubMaterialXScaleFloat() {
                Float temp;
                try {
                    temp = Float.parseFloat(halfSubMaterialXScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.853333333f;
                }
                return temp;
            }

            public Float getHalfSubMaterialYScaleFloat() {
                Float temp;
                try {
                    temp = Float.parseFloat(halfSubMaterialYScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.381516587f;
                }
                return temp;
            }

            public Float getHalfSubMaterialWScaleFloat() {
                Float temp;
                try {
                    temp = Float.parseFloat(halfSubMaterialWScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    //32/120
                    temp = 0.266666666f;
                }
                return temp;
            }

            public Float getHalfSubMaterialHScaleFloat() {
                Float temp;
                try {
                    temp = Float.parseFloat(halfSubMaterialHScale);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    temp = 0.421800948f;
                }
                return temp;
            }


            /**
             * The scale setters store the text unchecked. A bad string shows up only when the
             * matching Float getter is called, and that getter sends the exception to the utility
             * and falls back on every call.
             */
            public void setMaterialXScale(String materialXScale) {
                this.materialXScale = materialXScale;
            }

            public String getMaterialXScale() {
                return materialXScale;
            }

            public void setHotXScale(String hotXScale) {
                this.hotXScale = hotXScale;
            }

            public String getHotXScale() {
                return hotXScale;
            }

            public void setHalfMaterialHScale(String halfMaterialHScale) {
                this.halfMaterialHScale = halfMaterialHScale;
            }

            public String getHalfMaterialHScale() {
                return halfMaterialHScale;
            }

            public void setHalfHotWScale(String halfHotWScale) {
                this.halfHotWScale = halfHotWScale;
            }

            public String getHalfHotWScale() {
                return halfHotWScale;
            }

            public void setSubMaterialImgUrl(String subMaterialImgUrl) {
                this.subMaterialImgUrl = subMaterialImgUrl;
            }

            public String getSubMaterialImgUrl() {
                return subMaterialImgUrl;
            }

            public void setMaterialYScale(String materialYScale) {
                this.materialYScale = materialYScale;
            }

            public String getMaterialYScale() {
                return materialYScale;
            }

            public void setHalfMaterialWScale(String halfMaterialWScale) {
                this.halfMaterialWScale = halfMaterialWScale;
            }

            public String getHalfMaterialWScale() {
                return halfMaterialWScale;
            }

            public void setOverlayActDuration(String overlayActDuration) {
                this.overlayActDuration = overlayActDuration;
            }

            public String getOverlayActDuration() {
                return overlayActDuration;
            }

            public void setHalfMaterialYScale(String halfMaterialYScale) {
                this.halfMaterialYScale = halfMaterialYScale;
            }

            public String getHalfMaterialYScale() {
                return halfMaterialYScale;
            }

            public void setHalfHotYScale(String halfHotYScale) {
                this.halfHotYScale = halfHotYScale;
            }

            public String getHalfHotYScale() {
                return halfHotYScale;
            }


            public void setNeedQR(String needQR) {
                this.needQR = needQR;
            }

            public String getNeedQR() {
                return needQR;
            }

            /**
             * Takes a String, unlike the long and int durations elsewhere, so passing a number
             * means converting it to text first.
             */
            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getDuration() {
                return duration;
            }

            public void setHotYScale(String hotYScale) {
                this.hotYScale = hotYScale;
            }

            public String getHotYScale() {
                return hotYScale;
            }

            public void setHotHScale(String hotHScale) {
                this.hotHScale = hotHScale;
            }

            public String getHotHScale() {
                return hotHScale;
            }

            public void setBranchAds(List<HashMap<String, String>> branchAds) {
                this.branchAds = branchAds;
            }

            public List<HashMap<String, String>> getBranchAds() {
                return branchAds;
            }

            /**
             * Only 1 makes AdsData.getSubMaterialClickToDismissBoolean return true. 0, 2 or any
             * other value makes it false.
             */
            public void setSubMaterialClickToDismiss(int subMaterialClickToDismiss) {
                this.subMaterialClickToDismiss = subMaterialClickToDismiss;
            }

            public int getSubMaterialClickToDismiss() {
                return subMaterialClickToDismiss;
            }

            /**
             * No range check. The SubMaterialType constants run from 0 to 3, and any other int is
             * kept as given.
             */
            public void setSubMaterialType(int subMaterialType) {
                this.subMaterialType = subMaterialType;
            }

            public int getSubMaterialType() {
                return subMaterialType;
            }


            /**
             * Writes the same field as setgTvWidthScale, so the two setters are interchangeable
             * and whichever is called later wins.
             */
            public void setGTvWidthScale(String GTvWidthScale) {
                this.gTvWidthScale = GTvWidthScale;
            }

            public String getGTvWidthScale() {
                return gTvWidthScale;
            }

            public void setQrHeightScale(String qrHeightScale) {
                this.qrHeightScale = qrHeightScale;
            }

            public String getQrHeightScale() {
                return qrHeightScale;
            }

            public void setHalfHotHScale(String halfHotHScale) {
                this.halfHotHScale = halfHotHScale;
            }

            public String getHalfHotHScale() {
                return halfHotHScale;
            }

            /**
             * Plain int. A negative value is stored as is.
             */
            public void setCloseBtnExtendPX(int closeBtnExtendPX) {
                this.closeBtnExtendPX = closeBtnExtendPX;
            }

            public int getCloseBtnExtendPX() {
                return closeBtnExtendPX;
            }


            public void setQrPosition(String qrPosition) {
                this.qrPosition = qrPosition;
            }

            public String getQrPosition() {
                return qrPosition;
            }

            public void setHotWScale(String hotWScale) {
                this.hotWScale = hotWScale;
            }

            public String getHotWScale() {
                return hotWScale;
            }

            public void setIsShowClickButton(int isShowClickButton) {
                this.isShowClickButton = isShowClickButton;
            }

            public int getIsShowClickButton() {
                return isShowClickButton;
            }

            public void setHalfMaterialXScale(String halfMaterialXScale) {
                this.halfMaterialXScale = halfMaterialXScale;
            }

            public String getHalfMaterialXScale() {
                return halfMaterialXScale;
            }

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(String backgroundImg) {
                this.backgroundImg = backgroundImg;
            }

            public String getBackgroundImg_v2() {
                return backgroundImg_v2;
            }

            public void setBackgroundImg_v2(String backgroundImg_v2) {
                this.backgroundImg_v2 = backgroundImg_v2;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getSubMaterialLottieId() {
                return subMaterialLottieId;
            }

            public void setSubMaterialLottieId(String subMaterialLottieId) {
                this.subMaterialLottieId = subMaterialLottieId;
            }

            public int getAppIconClickToDetail() {
                return appIconClickToDetail;
            }

            public void setAppIconClickToDetail(int appIconClickToDetail) {
                this.appIconClickToDetail = appIconClickToDetail;
            }

            public String getSubMaterialWScale() {
                return subMaterialWScale;
            }

            public void setSubMaterialWScale(String subMaterialWScale) {
                this.subMaterialWScale = subMaterialWScale;
            }

            public String getSubMaterialHScale() {
                return subMaterialHScale;
            }

            public void setSubMaterialHScale(String subMaterialHScale) {
                this.subMaterialHScale = subMaterialHScale;
            }

            public String getSubMaterialXScale() {
                return subMaterialXScale;
            }

            public void setSubMaterialXScale(String subMaterialXScale) {
                this.subMaterialXScale = subMaterialXScale;
            }

            public String getSubMaterialYScale() {
                return subMaterialYScale;
            }

            public void setSubMaterialYScale(String subMaterialYScale) {
                this.subMaterialYScale = subMaterialYScale;
            }

            public String getHalfSubMaterialWScale() {
                return halfSubMaterialWScale;
            }

            public void setHalfSubMaterialWScale(String halfSubMaterialWScale) {
                this.halfSubMaterialWScale = halfSubMaterialWScale;
            }

            public String getHalfSubMaterialHScale() {
                return halfSubMaterialHScale;
            }

            public void setHalfSubMaterialHScale(String halfSubMaterialHScale) {
                this.halfSubMaterialHScale = halfSubMaterialHScale;
            }

            public String getHalfSubMaterialXScale() {
                return halfSubMaterialXScale;
            }

            public void setHalfSubMaterialXScale(String halfSubMaterialXScale) {
                this.halfSubMaterialXScale = halfSubMaterialXScale;
            }

            public String getHalfSubMaterialYScale() {
                return halfSubMaterialYScale;
            }

            public void setHalfSubMaterialYScale(String halfSubMaterialYScale) {
                this.halfSubMaterialYScale = halfSubMaterialYScale;
            }

            /**
             * Ints defaulting to 0. The Float scale getters do not read them, so setting these
             * does not change any computed fraction.
             */
            public int getSubMaterialWidth() {
                return subMaterialWidth;
            }

            public void setSubMaterialWidth(int subMaterialWidth) {
                this.subMaterialWidth = subMaterialWidth;
            }

            public int getSubMaterialHeight() {
                return subMaterialHeight;
            }

            public void setSubMaterialHeight(int subMaterialHeight) {
                this.subMaterialHeight = subMaterialHeight;
            }

            public float getButtonYScale() {
                return buttonYScale;
            }

            public void setButtonYScale(float buttonYScale) {
                this.buttonYScale = buttonYScale;
            }

            public void setPictureRatio(String pictureRatio) {
                this.pictureRatio = pictureRatio;
            }

            public String getPictureRatio() {
                return pictureRatio;
            }

            public void setCreativeId(String creativeId) {
                this.creativeId = creativeId;
            }

            public String getCreativeId() {
                return creativeId;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public String getPortrait() {
                return portrait;
            }

            public void setPortraitUrl(String portraitUrl) {
                this.portraitUrl = portraitUrl;
            }

            public String getPortraitUrl() {
                return portraitUrl;
            }

            public void setPromotion(String promotion) {
                this.promotion = promotion;
            }

            public String getPromotion() {
                return promotion;
            }

            /**
             * These are Strings and cannot be compared with the int renderType that isImgMaterial
             * and isVideoMaterial test. They pair only with String-typed fields.
             */
            public static final String RENDER_TYPE_IMAGE = "image";
            public static final String RENDER_TYPE_VIDEO = "video";
        }
    }


    /**
     * Has the same five fields and accessors as AdExtras below but is a distinct type. AdsData
     * stores an AdExtras object and a String adExtrasInfo, so an instance of this class can stand
     * in for neither without copying fields.
     */
    public static class AdExtrasInfo {
        private int hasNfc;
        private String adInfo;
        /**
         * Holds a reference to a CreativeObject that may also be referenced from AdsData. The
         * setter does not copy it, so edits through either path are shared.
         */
        private AdsData.CreativeObject creativeObject;
        /**
         * dialogInterval and needDialog are independent ints with default 0, and no check relates
         * them.
         */
        private int dialogInterval;
        private int needDialog;

        public void setAdInfo(String adInfo) {
            this.adInfo = adInfo;
        }

        public String getAdInfo() {
            return adInfo;
        }

        public void setNeedDialog(int needDialog) {
            this.needDialog = needDialog;
        }

        public int getNeedDialog() {
            return needDialog;
        }

        public void setHasNfc(int hasNfc) {
            this.hasNfc = hasNfc;
        }

        public int getHasNfc() {
            return hasNfc;
        }

        public void setCreativeObject(AdsData.CreativeObject creativeObject) {
            this.creativeObject = creativeObject;
        }

        public AdsData.CreativeObject getCreativeObject() {
            return creativeObject;
        }

        public void setDialogInterval(int dialogInterval) {
            this.dialogInterval = dialogInterval;
        }

        public int getDialogInterval() {
            return dialogInterval;
        }
    }

    /**
     * Wraps a single list held by reference. It stays null until setThirdPartyTracking is called,
     * and the getter returns that same list.
     */
    public static class ImpressionTracking {
        private List<String> thirdPartyTracking;

        public void setThirdPartyTracking(List<String> thirdPartyTracking) {
            this.thirdPartyTracking = thirdPartyTracking;
        }

        public List<String> getThirdPartyTracking() {
            return thirdPartyTracking;
        }
    }

    /**
     * adSkipTime is a String here, while AdsData.skipTime is an int. The AdsData field named
     * adConfigInfo is a String, not this type.
     */
    public static class AdConfigInfo {
        private String adSkipTime;

        private int autoPlaySwitchDt;

        public void setAdSkipTime(String adSkipTime) {
            this.adSkipTime = adSkipTime;
        }

        public String getAdSkipTime() {
            return adSkipTime;
        }

        public void setAutoPlaySwitchDt(int autoPlaySwitchDt) {
            this.autoPlaySwitchDt = autoPlaySwitchDt;
        }

        public int getAutoPlaySwitchDt() {
            return autoPlaySwitchDt;
        }
    }

    /**
     * Wraps a single int that defaults to 0 until setAp is called.
     */
    public static class BillingPoint {
        private int ap;

        public void setAp(int ap) {
            this.ap = ap;
        }

        public int getAp() {
            return ap;
        }
    }

    /**
     * AdsData.getAdExtras returns this type. Its needDialog is separate from AdsData.needDialog,
     * and its creativeObject is separate from AdsData.creativeObject unless the same instance is
     * passed to both setters.
     */
    public static class AdExtras {
        private int hasNfc;
        private String adInfo;
        private AdsData.CreativeObject creativeObject;
        private int dialogInterval;
        private int needDialog;

        public void setAdInfo(String adInfo) {
            this.adInfo = adInfo;
        }

        public String getAdInfo() {
            return adInfo;
        }

        public void setNeedDialog(int needDialog) {
            this.needDialog = needDialog;
        }

        public int getNeedDialog() {
            return needDialog;
        }

        public void setHasNfc(int hasNfc) {
            this.hasNfc = hasNfc;
        }

        public int getHasNfc() {
            return hasNfc;
        }

        public void setCreativeObject(AdsData.CreativeObject creativeObject) {
            this.creativeObject = creativeObject;
        }

        public AdsData.CreativeObject getCreativeObject() {
            return creativeObject;
        }

        public void setDialogInterval(int dialogInterval) {
            this.dialogInterval = dialogInterval;
        }

        public int getDialogInterval() {
            return dialogInterval;
        }
    }

    /**
     * Same shape as ImpressionTracking but a distinct type, so the two cannot be assigned to each
     * other.
     */
    public static class ClickTracking {
        private List<String> thirdPartyTracking;

        public void setThirdPartyTracking(List<String> thirdPartyTracking) {
            this.thirdPartyTracking = thirdPartyTracking;
        }

        public List<String> getThirdPartyTracking() {
            return thirdPartyTracking;
        }
    }

    public static class CupidTracking {
        /**
         * A list of boxed Integers. Comparing an element with an int literal unboxes it, but
         * comparing two elements with == compares references, so equals is needed for
         * element-to-element checks.
         */
        private List<Integer> events;
        private HashMap<String, Object> params;

        public void setEvents(List<Integer> events) {
            this.events = events;
        }

        public List<Integer> getEvents() {
            return events;
        }
    }

    /**
     * A one-field wrapper. It stays empty until setCupidTracking is called.
     */
    public static class IqiyiTracking {
        private CupidTracking cupidTracking;

        public void setCupidTracking(CupidTracking cupidTracking) {
            this.cupidTracking = cupidTracking;
        }

        public CupidTracking getCupidTracking() {
            return cupidTracking;
        }
    }


    /**
     * Four fixed float fractions grouped for a small video area. No method in this class reads
     * them.
     */
    public static final float VIDEO_SMALL_X_SCALE = 0.72f;
    public static final float VIDEO_SMALL_Y_SCALE = 0.625592417f;
    public static final float VIDEO_SMALL_W_SCALE = 0.266666667f;
    public static final float VIDEO_SMALL_H_SCALE = 0.331753555f;
    public static final float MAIN_MARGIN_BOTTOM = 14f;
    public static final float MAIN_SUB_SPACE = 12.5f;

    /**
     * Written with 16f so the division is done in float and gives about 1.7777778. With 16 / 9 in
     * plain ints it would be 1.
     */
    public static final float MAIN_RATIO = 16f / 9;

    // 默认素材:
    public static final float SUB_X_SCALE = 0.853333333f;
    /**
     * SUB_X_SCALE and these three match the fallbacks returned by the sub-material Float getters,
     * so changing a constant here does not change those fallbacks, which are literals of their
     * own.
     */
    public static final float SUB_Y_SCALE = 0.381516587f;
    public static final float SUB_W_SCALE = 0.266666666f;
    public static final float SUB_H_SCALE = 0.421800948f;

}
