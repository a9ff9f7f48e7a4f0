/*
 * Turns pause-overlay ad JSON into an AdPauseOverlayDataEntity for the player's ad layer.
 * getAdPauseOverlayDataEntity picks one of two input layouts by isAiqiyi(). When it is true, the
 * text is Gson-deserialized directly and each ad's negativeFeedbackConfigs string is expanded into
 * an NFCData list. Otherwise parseIxsatroAdPauseOverlayDataToIQY reads top-level fields plus an
 * "adm" array and builds one AdsData with a CreativeObject per usable item. The remaining helpers
 * map single JSON objects field by field. The class keeps no mutable state, so one instance can be
 * reused, and parse failures are logged rather than thrown.
 */
package com.ixsatro.businessui.lib.components.player.ad.pause;

import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PECollectionUtils;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENumberUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.ad.constant.PESportsPausedADType;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.entity.NFCData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPauseOverlayJsonParser {
    private static final String TAG = "[CupidJsonParser]";
    private static final int CUPID_COMMON_OVERLAY_AD = 21;

    /**
     * 插件对接获取暂停广告
     */
    public AdPauseOverlayDataEntity getAdPauseOverlayDataEntity(String adData) {
        // Null or empty input returns null at once, so callers must handle a null entity as well
        // as one with an empty ads list.
        if (TextUtils.isEmpty(adData)) {
            return null;
        }

        // Stays null if either branch throws before assigning, because the Throwable is caught
        // below; a failure after assignment still returns the entity built so far.
        AdPauseOverlayDataEntity entityCUPID = null;
        try {
            // Flag chosen at parse time: true means the input already has the entity's shape,
            // false means the adm/creative layout that needs field mapping.
            if (PEBusinessUILib.INSTANCE.isAiqiyi()) {
                entityCUPID = PEGsonUtils.getInstance().fromJson(adData, AdPauseOverlayDataEntity.class);

                if (entityCUPID != null && PECollectionUtils.INSTANCE.isNotEmpty(entityCUPID.getAds())) {
                    for (AdPauseOverlayDataEntity.AdsData adsData : entityCUPID.getAds()) {
                        // Ads with no feedback string keep whatever nfcData Gson gave them; only
                        // non-empty strings are expanded.
                        if (adsData == null || TextUtils.isEmpty(adsData.getNegativeFeedbackConfigs())) {
                            continue;
                        }

                        // Per-ad try, so one malformed feedback string only leaves that ad's
                        // nfcData unset while the loop goes on to the rest.
                        try {
                            List<NFCData> negativeFeedbackConfigs = PEGsonUtils.getInstance().jsonToArray(adsData.getNegativeFeedbackConfigs(), NFCData.class);
                            adsData.setNfcData(negativeFeedbackConfigs);
                        } catch (Exception e) {
                            PEExceptionUtils.INSTANCE.printStackTrace(e);
                        }
                    }
                }
            } else {
                entityCUPID = parseIxsatroAdPauseOverlayDataToIQY(adData);
            }
        } catch (Throwable throwable) {
            PEExceptionUtils.INSTANCE.printStackTrace(throwable);
        }
        return entityCUPID;
    }

    /**
     * 把自有广告数据转换成插件广告的数据结构
     */
    private AdPauseOverlayDataEntity parseIxsatroAdPauseOverlayDataToIQY(String adData) throws Exception {
        // The ads list is attached before any parsing, so a successful return always carries a
        // non-null list, empty when "adm" is missing or has no usable items.
        AdPauseOverlayDataEntity dataEntity = new AdPauseOverlayDataEntity();
        List<AdPauseOverlayDataEntity.AdsData> ads = new ArrayList<>();
        dataEntity.setAds(ads);
        // Malformed JSON throws JSONException here; it propagates to getAdPauseOverlayDataEntity,
        // which logs it and returns null.
        JSONObject jsonObject = new JSONObject(adData);
        // Top-level values shared by every item; duration and needAdBadge are later copied onto
        // each creative, depending on the branch below.
        String duration = jsonObject.optString("duration");
        String needAdBadge = jsonObject.optString("needAdBadge");
        String rid = jsonObject.optString("rid");
        String skip = jsonObject.optString("skip");
        String skip_duration = jsonObject.optString("skip_duration");
        String skiptext = jsonObject.optString("skiptext");
        JSONArray adm = jsonObject.optJSONArray("adm");

        if (adm == null) {
            return dataEntity;
        }

        // Items that are not objects or lack a "creative" object are skipped, so ads can be
        // shorter than adm; for example, three items where the second has no creative give two
        // ads.
        for (int i = 0; i < adm.length(); i++) {
            JSONObject admItem = adm.optJSONObject(i);
            if (admItem == null) continue;
            JSONObject creative = admItem.optJSONObject("creative");
            if (creative == null) continue;
            AdPauseOverlayDataEntity.AdsData adsData = new AdPauseOverlayDataEntity.AdsData();
            AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject = new AdPauseOverlayDataEntity.AdsData.CreativeObject();
            adsData.setCreativeObject(creativeObject);
            // The AdsData is added before its fields are filled; the list holds the same
            // reference, so the setters below still reach the stored item.
            ads.add(adsData);

            // optString turns each array element into text, so numbers become strings and null
            // elements become an empty string; the original order is kept.
            List<String> clkList = new ArrayList<>();
            JSONArray clk = creative.optJSONArray("clk");
            if (clk != null) {
                for (int k = 0; k < clk.length(); k++) {
                    clkList.add(clk.optString(k));
                }
            }

            List<String> impList = new ArrayList<>();
            JSONArray imp = creative.optJSONArray("imp");
            if (imp != null) {
                for (int k = 0; k < imp.length(); k++) {
                    impList.add(imp.optString(k));
                }
            }

            List<String> imgList = new ArrayList<>();
            JSONArray img = creative.optJSONArray("img");
            if (img != null) {
                for (int k = 0; k < img.length(); k++) {
                    imgList.add(img.optString(k));
                }
            }

            // Absent keys give 0 for optInt, false for optBoolean, "" for optString and NaN for
            // optDouble, and these defaults flow into the setters below.
            int ctype = creative.optInt("ctype");
            int loop = creative.optInt("loop");
            boolean sound = creative.optBoolean("sound");
            int subMaterialType = creative.optInt("subMaterialType");
            double fsHalfMarginXF = creative.optDouble("fsHalfMarginXF");
            double fsMarginXF = creative.optDouble("fsMarginXF");
            double nfsHalfMarginXF = creative.optDouble("nfsHalfMarginXF");
            double nfsMarginXF = creative.optDouble("nfsMarginXF");

            double subMaterialHeightF = creative.optDouble("subMaterialHeightF");
            double subMaterialWidthF = creative.optDouble("subMaterialWidthF");
            String landtext = creative.optString("landtext");
            String template = creative.optString("template");
            String uri = creative.optString("uri");

            boolean report = creative.optBoolean("report");
            boolean videoMaterial = creative.optBoolean("videoMaterial");
            String deliverType = creative.optString("deliverType");
            String backgroundImg = creative.optString("backgroundImg");
            String closeButtonTitle = creative.optString("closeButtonTitle");
            String buttonTitle = creative.optString("buttonTitle");
            String title = creative.optString("title");
            List<String> buttonColor1List = new ArrayList<>();
            JSONArray buttonColor1 = creative.optJSONArray("buttonColor1");
            if (buttonColor1 != null) {
                for (int k = 0; k < buttonColor1.length(); k++) {
                    buttonColor1List.add(buttonColor1.optString(k));
                }
            }
            List<String> buttonColor2List = new ArrayList<>();
            JSONArray buttonColor2 = creative.optJSONArray("buttonColor2");
            if (buttonColor2 != null) {
                for (int k = 0; k < buttonColor2.length(); k++) {
                    buttonColor2List.add(buttonColor2.optString(k));
                }
            }

            String url = creative.optString("url");
            String subMaterialImgUrl = creative.optString("subMaterialImgUrl");
            String halfMaterialHScale = creative.optString("halfMaterialHScale");
            String halfMaterialWScale = creative.optString("halfMaterialWScale");
            String halfMaterialXScale = creative.optString("halfMaterialXScale");
            String halfMaterialYScale = creative.optString("halfMaterialYScale");
            String halfSubMaterialHScale = creative.optString("halfSubMaterialHScale");
            String halfSubMaterialWScale = creative.optString("halfSubMaterialWScale");
            String halfSubMaterialXScale = creative.optString("halfSubMaterialXScale");
            String halfSubMaterialYScale = creative.optString("halfSubMaterialYScale");
            String materialHScale = creative.optString("materialHScale");
            String materialWScale = creative.optString("materialWScale");
            String materialXScale = creative.optString("materialXScale");
            String materialYScale = creative.optString("materialYScale");
            String subMaterialHScale = creative.optString("subMaterialHScale");
            String subMaterialWScale = creative.optString("subMaterialWScale");
            String subMaterialXScale = creative.optString("subMaterialXScale");
            String subMaterialYScale = creative.optString("subMaterialYScale");

            creativeObject.setClkList(clkList);
            creativeObject.setImgList(imgList);
            creativeObject.setImpList(impList);
            creativeObject.setSubMaterialType(subMaterialType);
            // Remaps the raw type when isAiqiyi() is false. Template "2" forces 3; otherwise a
            // value of 3 or less (including the default 0) becomes 1, and 4 or 5 becomes 2.
            // Anything above 5 keeps the raw value set just above; for example, 7 stays 7 and 5
            // becomes 2.
            if (!PEBusinessLib.INSTANCE.isAiqiyi()) {
                if (TextUtils.equals(template, "2")) {
                    creativeObject.setSubMaterialType(3);
                } else if (subMaterialType <= 3) {
                    creativeObject.setSubMaterialType(1);
                } else if (subMaterialType == 4 || subMaterialType == 5) {
                    creativeObject.setSubMaterialType(2);
                }
            }
            if (!PEBusinessLib.INSTANCE.isAiqiyi()) {
                // This default of 1 is overwritten with 0 in the max-ad branch below, so it
                // survives only for non-max ads.
                creativeObject.setSubMaterialClickToDismiss(1);
            }
            adsData.setTitle(title);
            // The branch below depends on isPauseMaxAd(), which is evaluated only after the title
            // and the template-derived action type have been set on adsData.
            adsData.setActionType(PESportsPausedADType.templateToActionType(template));

            boolean isPauseMaxAd = adsData.isPauseMaxAd();
            // Non-max ads get only the badge flag, the "uri" link, the first image URL and a fixed
            // render type of 2; the other creative values read above are not copied.
            if (!isPauseMaxAd) {
                creativeObject.setNeedAdBadge(needAdBadge);
                creativeObject.setUniLink(uri);
                // getUriStr yields the first "img" entry, or "" when there is none.
                creativeObject.setUrl(getUriStr(imgList));
                creativeObject.setRenderType(2);
            } else {
                // Max ads take their URL from "url" rather than the image list, and their render
                // type from ctype via getRenderType.
                creativeObject.setUrl(url);
                creativeObject.setRenderType(getRenderType(ctype));
                adsData.setIsAdnAd(0);
                adsData.setAdId("0");
                creativeObject.setSubMaterialClickToDismiss(0);
                adsData.setDspName("");
                // The top-level duration string is shared by all creatives in this response.
                creativeObject.setDuration(duration);
                // deliverType arrives as a string and is converted with PENumberUtils before being
                // stored as a number.
                adsData.setDeliverType(PENumberUtils.INSTANCE.parseInt(deliverType));
                creativeObject.setSound(sound);
                // loop is an int, so a missing key gives a play count of "0".
                creativeObject.setPlayCount(String.valueOf(loop));
                creativeObject.setBackgroundImg(backgroundImg);
                creativeObject.setBackgroundImg_v2(backgroundImg);
                creativeObject.setSubMaterialImgUrl(subMaterialImgUrl);
                creativeObject.setCloseButtonTitle(closeButtonTitle);
                creativeObject.setShowMuteButton(String.valueOf(creativeObject.isVideoMaterial()));
                creativeObject.setSubMaterialXScale(subMaterialXScale);
                creativeObject.setSubMaterialYScale(subMaterialYScale);
                creativeObject.setSubMaterialWScale(subMaterialWScale);
                creativeObject.setSubMaterialHScale(subMaterialHScale);
                creativeObject.setHalfSubMaterialXScale(halfSubMaterialXScale);
                creativeObject.setHalfSubMaterialYScale(halfSubMaterialYScale);
                creativeObject.setHalfSubMaterialWScale(halfSubMaterialWScale);
                creativeObject.setHalfSubMaterialHScale(halfSubMaterialHScale);
                // The cast truncates toward zero, so 120.9 becomes 120; a missing key gives NaN,
                // which Java narrows to 0.
                creativeObject.setSubMaterialWidth((int) subMaterialWidthF);
                creativeObject.setSubMaterialHeight((int) subMaterialHeightF);

                creativeObject.setCloseBtnExtendPX(0);
                creativeObject.setMaterialXScale(materialXScale);
                creativeObject.setMaterialYScale(materialYScale);
                creativeObject.setMaterialWScale(materialWScale);
                creativeObject.setMaterialHScale(materialHScale);

                // Hot-area scales are fixed at "0" for full-screen here and for half-screen just
                // below; the input does not supply them.
                creativeObject.setHotXScale("0");
                creativeObject.setHotYScale("0");
                creativeObject.setHotWScale("0");
                creativeObject.setHotHScale("0");

                creativeObject.setHalfMaterialXScale(halfMaterialXScale);
                creativeObject.setHalfMaterialYScale(halfMaterialYScale);
                creativeObject.setHalfMaterialWScale(halfMaterialWScale);
                creativeObject.setHalfMaterialHScale(halfMaterialHScale);
                creativeObject.setHalfHotXScale("0");
                creativeObject.setHalfHotYScale("0");
                creativeObject.setHalfHotWScale("0");
                creativeObject.setHalfHotHScale("0");

                creativeObject.setMaterialHScale(materialHScale);
                // String.valueOf on a double always writes a decimal point, so 12 becomes "12.0",
                // 0.05 stays "0.05", and a missing key gives "NaN".
                creativeObject.setFsMarginX(String.valueOf(fsMarginXF));
                creativeObject.setNfsMarginX(String.valueOf(nfsMarginXF));
                creativeObject.setFsHalfMarginX(String.valueOf(fsHalfMarginXF));
                creativeObject.setNfsHalfMarginX(String.valueOf(nfsHalfMarginXF));
                creativeObject.setButtonTitle(buttonTitle);
                creativeObject.setButtonColor1(buttonColor1List);
                creativeObject.setButtonColor2(buttonColor2List);

                // App and deep-link fields are blanked and the click-through type is set to 0,
                // with the "uri" value as the click-through URL.
                creativeObject.setAppName("");
                creativeObject.setApkName("");
                adsData.setClickThroughType(0);
                adsData.setClickThroughUrl(uri);
                creativeObject.setDeeplink("");
            }
        }

        return dataEntity;
    }

    /**
     * Returns the first image URL, or an empty string when the list has no entries.
     */
    private String getUriStr(List<String> imgList) {
        if (PECommonUtils.INSTANCE.isListNotEmpty(imgList)) {
            return imgList.get(0);
        }
        return "";
    }

    /**
     * Maps one ad JSON object into AdsData, returning null for null input. halfOverlaySwitch and
     * halfPauseShow default to 1 when absent; the other ints default to 0 and strings to "". The
     * creative is built by getCreativeObject.
     */
    private AdPauseOverlayDataEntity.AdsData getAdsData(JSONObject adsDataJO) {
        if (adsDataJO == null) {
            return null;
        }
        AdPauseOverlayDataEntity.AdsData adsData = new AdPauseOverlayDataEntity.AdsData();
        String adId = adsDataJO.optString("adId");
        int templateType = adsDataJO.optInt("templateType");
        int slotType = adsDataJO.optInt("slotType");
        long duration = adsDataJO.optLong("duration");
        boolean acceleratable = adsDataJO.optBoolean("acceleratable");
        int dspType = adsDataJO.optInt("dspType");
        String dspName = adsDataJO.optString("dspName");
        // Explicit 0 defaults match optInt's own default; halfOverlaySwitch and halfPauseShow
        // further down are the only fields given a non-zero fallback.
        int orderItemType = adsDataJO.optInt("orderItemType", 0);
        int orderChargeType = adsDataJO.optInt("orderChargeType", 0);
        String toast = adsDataJO.optString("toast");
        String orderItemId = adsDataJO.optString("orderItemId");
        int creativeOrientation = adsDataJO.optInt("creativeOrientation");//adrd 媒体播放器 根据这个方向设置 投屏方向
        int actionType = adsDataJO.optInt("actionType");
        int adnType = adsDataJO.optInt("adnType");
        String tunnel = adsDataJO.optString("tunnel");
        String timeSlice = adsDataJO.optString("timeSlice");
        int deliverType = adsDataJO.optInt("deliverType");
        String verControl = adsDataJO.optString("verControl");
        int isClickToDetail = adsDataJO.optInt("isClickToDetail");
        int clickThroughType = adsDataJO.optInt("clickThroughType");
        String clickThroughUrl = adsDataJO.optString("clickThroughUrl");
        int isTargetAd = adsDataJO.optInt("isTargetAd");
        int videoType = adsDataJO.optInt("videoType", 0);
        String displayProportion = adsDataJO.optString("displayProportion");
        int needDialog = adsDataJO.optInt("needDialog");
        int halfOverlaySwitch = adsDataJO.optInt("halfOverlaySwitch", 1);//广告开关
        int halfPauseShow = adsDataJO.optInt("halfPauseShow", 1);//是否显示半屏暂停广告
        String adExtrasInfo = adsDataJO.optString("adExtrasInfo");//广告关注信息
        String adConfigInfo = adsDataJO.optString("adConfigInfo");//广告开屏信息
        // Runs before any setter on adsData.
        parseAdConfigInfo(adConfigInfo, adsData);
        String h5FeedbackInfo = adsDataJO.optString("h5FeedbackInfo");//广告负反馈信息h5版
        String negativeFeedbackConfigs = adsDataJO.optString("negativeFeedbackConfigs");//广告负反馈信息原生版
        String liveAnchorId = adsDataJO.optString("liveAnchorId");//广告放置直播anchorId
        int liveFollowState = adsDataJO.optInt("liveFollowState");//广告放置直播状态，0:未关注，1：已关注
        adsData.setAdId(adId);
        adsData.setTemplateType(templateType);
        adsData.setSlotType(slotType);
        adsData.setDuration(duration);
        adsData.setAcceleratable(acceleratable);
        adsData.setDspType(dspType);
        adsData.setDspName(dspName);
        adsData.setOrderItemType(orderItemType);
        adsData.setOrderChargeType(orderChargeType);
        adsData.setToast(toast);
        adsData.setOrderItemId(orderItemId);
        adsData.setCreativeOrientation(creativeOrientation);
        adsData.setActionType(actionType);
        adsData.setAdnType(adnType);
        adsData.setTunnel(tunnel);
        adsData.setTimeSlice(timeSlice);
        adsData.setDeliverType(deliverType);
        adsData.setVerControl(verControl);
        adsData.setIsClickToDetail(isClickToDetail);
        adsData.setClickThroughType(clickThroughType);
        adsData.setClickThroughUrl(clickThroughUrl);
        adsData.setIsTargetAd(isTargetAd);
        adsData.setVideoType(videoType);
        adsData.setDisplayProportion(displayProportion);
        adsData.setNeedDialog(needDialog);
        adsData.setHalfOverlaySwitch(halfOverlaySwitch);
        adsData.setHalfPauseShow(halfPauseShow);
        adsData.setAdExtrasInfo(adExtrasInfo);
        adsData.setH5FeedbackInfo(h5FeedbackInfo);
        adsData.setLiveAnchorId(liveAnchorId);
        adsData.setLiveFollowState(liveFollowState);

        // getCreativeObject reads from this value directly, so its result depends on the
        // "creativeObject" key being an object.
        JSONObject creativeObjectJO = adsDataJO.optJSONObject("creativeObject");
        AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject = getCreativeObject(creativeObjectJO);

        if (creativeObject != null) {
            adsData.setCreativeObject(creativeObject);
        }
        return adsData;
    }

    /**
     * Builds a sorted NFCData list from a JSON array string. null, "" or "{}" return null, while
     * "[]" returns an empty list. Each object element keeps id, n, o and a child list c; children
     * are sorted first, then the outer list. Malformed JSON is logged and returns null.
     */
    private ArrayList getNegativeFeedbackData(String negativeFeedbackConfigs) {
        PELogUtils.INSTANCE.d("videoList", "get Negative Feedback Data = " + negativeFeedbackConfigs);
        if (negativeFeedbackConfigs == null || negativeFeedbackConfigs.equals("{}") || negativeFeedbackConfigs.equals("")) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(negativeFeedbackConfigs);
            ArrayList<NFCData> infos = new ArrayList<NFCData>();
            for (int i = 0; i < jsonArray.length(); i++) {
                NFCData feedBackData = new NFCData();
                // Elements that are not objects produce no entry, so the output can be shorter
                // than the input array.
                JSONObject feedbackDataObject = jsonArray.optJSONObject(i);
                if (feedbackDataObject != null) {
                    feedBackData.id = feedbackDataObject.optInt("id");
                    feedBackData.n = feedbackDataObject.optString("n");
                    feedBackData.o = feedbackDataObject.optInt("o");
                    feedBackData.c = new ArrayList<>();
                    JSONArray items = feedbackDataObject.optJSONArray("c");
                    // The null check sits in the loop condition, so a missing "c" leaves an empty
                    // child list rather than null.
                    for (int j = 0; items != null && j < items.length(); j++) {
                        NFCData.FeedBackDataItem feedBackItem = new NFCData.FeedBackDataItem();
                        JSONObject itemObject = items.optJSONObject(j);
                        feedBackItem.id = itemObject.optInt("id");
                        feedBackItem.n = itemObject.optString("n");
                        feedBackItem.o = itemObject.optInt("o");
                        feedBackData.c.add(feedBackItem);
                    }
                    // Sorting uses the item types' natural ordering, so both NFCData and its
                    // FeedBackDataItem must stay Comparable.
                    Collections.sort(feedBackData.c);
                    infos.add(feedBackData);
                }
            }
            Collections.sort(infos);
            return infos;
        } catch (JSONException e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
        return null;
    }

    /**
     * Acts only when the text is non-empty and adsData is non-null; malformed JSON is logged and
     * otherwise ignored, and adsData is not modified.
     */
    private void parseAdConfigInfo(String adConfigInfo, AdPauseOverlayDataEntity.AdsData adsData) {
        if (!PEStringUtils.INSTANCE.isEmpty(adConfigInfo) && null != adsData) {
            try {
                new JSONObject(adConfigInfo);
            } catch (JSONException e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }
        }
    }

    /**
     * Copies each creative field from the JSON object into a new CreativeObject. object must be
     * non-null, since opt methods are called on it directly. The result is never null; absent keys
     * give 0, 0L, false or "" according to the getter used.
     */
    public AdPauseOverlayDataEntity.AdsData.CreativeObject getCreativeObject(JSONObject object) {
        AdPauseOverlayDataEntity.AdsData.CreativeObject creativeObject = new AdPauseOverlayDataEntity.AdsData.CreativeObject();
        int renderType = object.optInt("renderType");
        String actHeight = object.optString("actHeight");//全屏/半屏模式下轮播图下部分的高度，0为不展示 int ad_act_height
        String gTvWidthScale = object.optString("gTvWidthScale");//陀螺仪滚动宽度系数，1为和控件的宽度相等 float gytouscope_tv_ratio
        String actHeightScale = object.optString("actHeightScale");//陀螺仪滚动高度系数，1为和控件的高度相等 float actHeight_ratio
        String showStatus = object.optString("showStatus");//轮播图的模式参数。包括半屏"banner;setup:xxxx"，全屏"carousel;scale:xxxx"
        int lpShowArea = object.optInt("lpShowArea");//落地页是否全屏展示，0为半屏展示，9为全屏展示。int landingPageShowArea
        String feedbackSwitch = object.optString("feedbackSwitch");//不喜欢按钮的开关，true为按钮展示、false为按钮不展示。boolean crossDimensionalFeedback
        int bannerSwitch = object.optInt("bannerSwitch");//轮播图的展示开关，输出0、1int showBanner
        String backgroundType = object.optString("backgroundType");//暂停推广背景图片展示样式（枚举）Type:1模糊放大2缩放 (0暂不支持)，channel:模糊化系数 String backgroundSwitch
        String actsel = object.optString("actsel");//是否展示动作引导，True为展示、False为不展示。boolean isActOrActsel
        String overlayRenderType = object.optString("overlayRenderType");//半屏暂停广告类型：1：传统半屏暂停2：创意半屏暂停 enum ios_half
        String iOSDeeplink = object.optString("iOSDeeplink");//ios端的deeplink用于吊起第三方新闻/视频/小视频等app
        String buttonTitle = object.optString("buttonTitle");//半屏广告按钮标题
        String width = object.optString("width");//半屏暂停广告swf组件宽度 float ios_half_width
        String height = object.optString("height");//半屏暂停广告swf组件高度 float ios_half_height
        String widthScale = object.optString("widthScale");//半屏暂停广告swf组件宽度占满部分宽度的比例系数（0-1） String ios_half_width_scale
        String heightScale = object.optString("heightScale");//半屏暂停广告swf组件高度占满部分宽度的比例系数（0-1） String ios_half_height_scale
        long actDuration = object.optLong("actDuration");//动作引导的持续时间，单位秒
        String apkName = object.optString("apkName");//安卓包名
        String showMuteButton = object.optString("showMuteButton");//展示静音按钮，True为展示、False为不展示。boolean isMuteBtn
        String needAdBadge = object.optString("needAdBadge");//半屏暂停广告是否需要广告标
        String videosel = object.optString("videosel");//广告热区显示开关,输出true/falseboolean isTouchBtn
        String appleId = object.optString("appleId");//苹果应用id
        long overlayDuration = object.optLong("overlayDuration");//全屏半屏广告显示时长
        String overlayXScale = object.optString("overlayXScale");//全屏/半屏广告创意占满播放器的横向起始位置参数 String fs_half_x_scale
        String overlayYScale = object.optString("overlayYScale");//全屏/半屏广告创意占满播放器的纵向起始位置参数 String fs_half_y_scale
        String overlayMaxWidthScale = object.optString("overlayMaxWidthScale");//全屏/半屏广告创意最大宽度比 fs_half_max_width_scale
        String playSource = object.optString("playSource");//半屏广告创意来源类型
        String overlayWidth = object.optString("overlayWidth");//全屏/半屏广告创意宽度
        String overlayHeight = object.optString("overlayHeight");//全屏/半屏广告创意高度
        String olOriScale = object.optString("olOriScale");//全屏/半屏创意占屏框播放器像素比例
        String olScaleDuration = object.optString("olScaleDuration");//全屏/半屏广告创意放大缩小动画时长
        String overlayClosable = object.optString("overlayClosable");//全屏/半屏广告创意否可关闭，String类型的boolean值
        String bgAlpha = object.optString("bgAlpha");//透明度
        String gTvHeightScale = object.optString("gTvHeightScale");
        String title = object.optString("title");
        // Appending "" leaves the key unchanged, so these reads behave exactly like plain key
        // lookups.
        String muteTitle = object.optString("muteTitle" + "");//两秒开启静音的文案
        String playerType = object.optString("playerType");//包括：半屏=22，全屏=23,插件中是 ad_paused_type
        String verHScale = object.optString("verHScale");//影像图编辑纵轴高度比例，FLOAT 类型
        int interTouchTime = object.optInt("interTouchTime");//影像图互动开始时间
        int interTouchEndTime = object.optInt("interTouchEndTime");//影像图互动结束时间
        String actTvId = object.optString("actTvId");//影像图上饱跳转视频 Id
        int actType = object.optInt("actType");//10-轮播图 11-影像图 16-宫格 18-轮播图创意样式
        String deeplink = object.optString("deeplink");//安卓端的deeplink用于吊起第三方阅读/视频/小视频等app {"actionType"：3,"url"："",”mpkUrl“：”“，”pkgName“:""，”appName“：""}
        String playCount = object.optString("playCount");//视频循环播放次数，int playCount
        String creativeMode = object.optString("creativeMode");//广告分类(插件)
        String uniLink = object.optString("uniLink");//IOS使用的地址
        String actWidthScale = object.optString("actWidthScale");//全屏/半屏模式下轮播图图的宽度，0为不展示 float ad_act_width_ratio
        String subtitle = object.optString("subtitle" + "");//字幕(插件需要的字段)
        String muteTitleSwitch = object.optString("muteTitleSwitch" + "");//两秒开启静音文案展示,其中0代表不展示，1代表展示
        String actUrl = object.optString("actUrl" + "");//影像图链接
        String isSuperPause = object.optString("isSuperPause" + "");//是否是超级暂停广告,0不是，1是
        String verWScale = object.optString("verWScale" + "");//影像图编辑横轴宽度比例
        String audioUrl = object.optString("audioUrl" + "");//背景音乐(插件需要的字段)
        String actWidth = object.optString("actWidth" + "");//全屏/半屏模式下轮播图的宽度，0为不展示,INT 类型
        String url = object.optString("url" + "");//imageURL
        String detailPage = object.optString("detailPage" + "");//视频兴趣页
        String appName = object.optString("appName" + "");//应用名称
        String packageName = object.optString("packageName" + "");//应用包名
        String appIcon = object.optString("appIcon" + "");//应用图标
        String awardTitle = object.optString("awardTitle" + "");
        String awardIcon = object.optString("awardIcon" + "");
        String awardDetailPage = object.optString("awardDetailPage" + "");
        boolean innerH5 = object.optBoolean("innerH5");//是否拉起APP

        String liveIconAnimation = object.optString("liveIconAnimation");//lottie id
        String creativeTitle = object.optString("creativeTitle");//广告标题，用于打点tvtitle字段
        String wrigglePost = object.optString("wrigglePost");//摇一摇区域位置 ","逗号分割的字符串，x坐标，y坐标，x方向皮筋距离，y方向皮筋距离
        String tipLottieId = object.optString("tipLottieId");//摇一摇过程中动画 lottieId
        String btnLottieId = object.optString("btnLottieId");//摇一摇完成后按钮动画 lottieId
        int actAngle = object.optInt("actAngle");//导动作变化范围，类似摇一摇的角度 int
        int actPointsPortrait = object.optInt("actPointsPortrait");//竖屏上传点数，int
        int actPointsLandScape = object.optInt("actPointsLandScape");//横屏上传点数，int
        String olDelay = object.optString("olDelay");//半屏广告展示时间条件

        // Setters copy each parsed value unchanged; no field is converted or validated here, so
        // format checks fall to whoever reads the CreativeObject.
        creativeObject.setRenderType(renderType);
        creativeObject.setActHeight(actHeight);
        creativeObject.setgTvWidthScale(gTvWidthScale);
        creativeObject.setgTvHeightScale(actHeightScale);
        creativeObject.setShowStatus(showStatus);
        creativeObject.setLpShowArea(lpShowArea);
        creativeObject.setFeedbackSwitch(feedbackSwitch);
        creativeObject.setBannerSwitch(bannerSwitch);
        creativeObject.setBackgroundType(backgroundType);
        creativeObject.setActsel(actsel);
        creativeObject.setOverlayRenderType(overlayRenderType);
        creativeObject.setiOSDeeplink(iOSDeeplink);
        creativeObject.setButtonTitle(buttonTitle);
        creativeObject.setWidth(width);
        creativeObject.setHeight(height);
        creativeObject.setWidthScale(widthScale);
        creativeObject.setHeightScale(heightScale);
        creativeObject.setActDuration(actDuration);
        creativeObject.setApkName(apkName);
        creativeObject.setShowMuteButton(showMuteButton);
        creativeObject.setNeedAdBadge(needAdBadge);
        creativeObject.setVideosel(videosel);
        creativeObject.setAppleId(appleId);
        creativeObject.setOverlayDuration(overlayDuration);
        creativeObject.setOverlayXScale(overlayXScale);
        creativeObject.setOverlayYScale(overlayYScale);
        creativeObject.setOverlayMaxWidthScale(overlayMaxWidthScale);
        creativeObject.setPlaySource(playSource);
        creativeObject.setOverlayWidth(overlayWidth);
        creativeObject.setOverlayHeight(overlayHeight);
        creativeObject.setOlOriScale(olOriScale);
        creativeObject.setOlScaleDuration(olScaleDuration);
        creativeObject.setOverlayClosable(overlayClosable);
        creativeObject.setBgAlpha(bgAlpha);
        // This call runs after the earlier setgTvHeightScale call, so the value read from
        // "gTvHeightScale" is the one the object ends up with.
        creativeObject.setgTvHeightScale(gTvHeightScale);
        creativeObject.setTitle(title);
        creativeObject.setMuteTitle(muteTitle);
        creativeObject.setPlayerType(playerType);
        creativeObject.setVerHScale(verHScale);
        creativeObject.setInterTouchTime(interTouchTime);
        creativeObject.setInterTouchEndTime(interTouchEndTime);
        creativeObject.setActTvId(actTvId);
        creativeObject.setActType(actType);
        creativeObject.setDeeplink(deeplink);
        creativeObject.setPlayCount(playCount);
        creativeObject.setCreativeMode(creativeMode);
        creativeObject.setUniLink(uniLink);
        creativeObject.setActWidthScale(actWidthScale);
        creativeObject.setSubtitle(subtitle);
        creativeObject.setMuteTitleSwitch(muteTitleSwitch);
        creativeObject.setActUrl(actUrl);
        creativeObject.setIsSuperPause(isSuperPause);
        creativeObject.setVerWScale(verWScale);
        creativeObject.setAudioUrl(audioUrl);
        creativeObject.setActWidth(actWidth);
        creativeObject.setUrl(url);
        creativeObject.setDetailPage(detailPage);
        creativeObject.setAppName(appName);
        creativeObject.setPackageName(packageName);
        creativeObject.setAppIcon(appIcon);
        creativeObject.setAwardTitle(awardTitle);
        creativeObject.setAwardIcon(awardIcon);
        creativeObject.setAwardDetailPage(awardDetailPage);
        creativeObject.setInnerH5(innerH5);
        creativeObject.setLiveIconAnimation(liveIconAnimation);
        creativeObject.setCreativeTitle(creativeTitle);
        creativeObject.setWrigglePost(wrigglePost);
        creativeObject.setTipLottieId(tipLottieId);
        creativeObject.setBtnLottieId(btnLottieId);
        creativeObject.setActAngle(actAngle);
        creativeObject.setActPointsPortrait(actPointsPortrait);
        creativeObject.setActPointsLandScape(actPointsLandScape);
        creativeObject.setOlDelay(olDelay);

        return creativeObject;
    }

    /**
     * ctype 1 maps to render type 1, and any other value, including the default 0 for a missing
     * key, maps to 2.
     */
    private int getRenderType(int ctype) {
        int renderType;
        if (ctype == 1) {
            renderType = 1;
        } else {
            renderType = 2;
        }
        return renderType;
    }

}
