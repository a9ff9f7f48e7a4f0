/*
 * Connects the business UI's ad contract to SportAdUtils. getAdData and getBatchAdData build
 * request parameters for a fixed slot and send them through reqSportAdNew. When a response's
 * isOK() holds and its ret data is present, the payload is converted into the library's bean types
 * by serialising it to JSON with fastjson and parsing it back. Rejected or empty responses reach
 * the listener's getAdError with an empty message. Show and click events send the template bean's
 * impression or click data to SportAdUtils.report, and a null bean reports nothing.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.iqiyi.video.qyplayersdk.util.StringUtils;
import com.norvabex.cupid.constant.CupidClickThroughType;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.ad.entity.PEBannerADData;
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdBean;
import com.ixsatro.businessui.lib.components.ad.interfaces.IPEAdDataListener;
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity;
import com.ixsatro.businessui.lib.host.PEAdContract;
import com.ixsatro.mobile.video.sportAd.ADEntity;
import com.ixsatro.mobile.video.sportAd.ADRetData;
import com.ixsatro.mobile.video.sportAd.BannerADData;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;

public class PEAdContractImpl implements PEAdContract {

    @Override
    public void getAdData(String vid, String channelId, IPEAdDataListener callBack) {
        // Delegates to the public getADData, which also takes channelId but does not put it into
        // the request parameters.
        getADData(vid, channelId, callBack);
    }

    @Override
    public void onAdClick(PEAdTemplateBean adTemplateBean) {
        if(adTemplateBean != null){
            SportAdUtils.report(adTemplateBean.getClk());
        }
    }

    @Override
    public void onAdShow(PEAdTemplateBean adTemplateBean) {
        if(adTemplateBean != null){
            SportAdUtils.report(adTemplateBean.getImp());
        }
    }

    public void getADData(String vid, String channelId, IPEAdDataListener callBack) {
        // Article banner slot, with ad type "0" and position "1". Of the returned data, only the
        // articlebanner part is converted and handed to getAdSuccess.
        String slot_id = "p_xy_article";
        String adType = "0";
        String pos = "1";
        SportAdUtils.reqSportAdNew(SportAdUtils.generateNewParams(slot_id, vid, adType, pos), new SportAdUtils.ADCallBack<ADEntity>() {
            @Override
            public void onGetADSuccess(ADEntity adEntity) {
                if (adEntity != null) {
                    ADRetData adRetData = adEntity.getRetData();
                    // A non-OK status and missing ret data both go through this callback's own
                    // onGetADFailure with "", so the listener sees them the same way as a failed
                    // request.
                    if (adEntity.isOK() && adRetData != null) {
                        BannerADData bannerADData = adRetData.getArticlebanner();
                        if (bannerADData != null) {
                            PEBannerADData ad = convertAdEntity(bannerADData);
                            callBack.getAdSuccess(ad);
                        }
                    } else {
                        onGetADFailure("");
                    }
                } else {
                    onGetADFailure("");
                }
            }

            @Override
            public void onGetADFailure(String msg) {
                callBack.getAdError(msg);
            }
        });
    }

    /**
     * Copies between two model classes by a JSON round-trip, so properties carry over only where
     * their JSON names match on both sides. A null input returns null without touching fastjson.
     */
    public PEBannerADData convertAdEntity(BannerADData rbannerB) {
        if (rbannerB != null) {
            String subJsonStr = JSON.toJSONString(rbannerB);
            if (!TextUtils.isEmpty(subJsonStr)) {
                return JSON.parseObject(subJsonStr, PEBannerADData.class);
            }
        }
        return null;
    }

    @Override
    public void getBatchAdData(int isSeries, String vid, String channelId, IPEAdDataListener callBack) {
        // channelId is dropped here; the request depends only on isSeries and vid.
        getBatchAdData(isSeries,vid,callBack);
    }

    public void getBatchAdData(int isSeries, String vid, IPEAdDataListener callBack){
        // isSeries equal to 1 selects the series slot. Any other value, such as 0 or 2, selects
        // the plain video slot.
        String slot_id = isSeries == 1 ? "p_xy_show_vod" : "p_xy_vod";
        String adType = "0";
        String pos = "1";
        SportAdUtils.reqSportAdNew(SportAdUtils.generateNewParams(slot_id, vid, adType, pos), new SportAdUtils.ADCallBack<ADEntity>() {
            @Override
            public void onGetADSuccess(ADEntity adEntity) {
                if (adEntity != null) {
                    ADRetData adRetData = adEntity.getRetData();
                    if (adEntity.isOK() && adRetData != null) {
                        // Unlike getADData, the whole ret data object is converted rather than a
                        // single banner field.
                        PESeriesPageAdBean ad = convertAdEntity(adRetData);
                        callBack.getBatchSuccess(ad);
                    } else {
                        onGetADFailure("");
                    }
                } else {
                    onGetADFailure("");
                }
            }

            @Override
            public void onGetADFailure(String msg) {
                callBack.getAdError(msg);
            }
        });
    }

    /**
     * Overload chosen by argument type: ADRetData becomes a PESeriesPageAdBean through the same
     * JSON round-trip, and null gives null.
     */
    public PESeriesPageAdBean convertAdEntity(ADRetData rRetData) {
        if (rRetData != null) {
            String subJsonStr = JSON.toJSONString(rRetData);
            if (!TextUtils.isEmpty(subJsonStr)) {
                return JSON.parseObject(subJsonStr, PESeriesPageAdBean.class);
            }
        }
        return null;
    }

    /**
     * 点击区域广告跳转是否有效：
     * clickThroughUrl 不为空，或者 clickThroughType 为VIP或者DeepLink。
     */
    @Override
    public boolean clickUrlIsValid(AdCommonDataEntity.AdsData adsData) {
        String clickThroughUrl = adsData.getClickThroughUrl();
        int clickThroughType = adsData.getClickThroughType();

        // A non-empty URL is enough on its own. With an empty URL, only the VIP or deeplink type
        // values count, so an empty URL with any other type returns false.
        if (!StringUtils.isEmpty(clickThroughUrl)
                || clickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_VIP.value()
                || clickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DEEPLINK.value()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isRotationAd(String adsDataJson) {
        // Always false, whatever the JSON argument holds.
        return false;
    }
}
