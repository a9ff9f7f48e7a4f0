/*
 * Fetches banner ads through AIQiyiStartAdManager and turns them into a banner card map for the
 * recommend feed. getBandderAd clears the SDK ad cache and starts the request with an
 * MFocusAdListener. When the manager reports success for a slot, the listener reads that slot's ad
 * lists, caches empty ads, builds a TYRecBannerModel and hands the result to adCallBack. The
 * callback has to be set with setADCallBack before a result arrives, because the listener calls it
 * directly.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend.model;

import android.content.Context;

import com.norvabex.ads.CupidAd;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.ad.AIQiyiStartAdManager;
import com.ixsatro.mobile.video.ad.AiqiyiFocueAdListener;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AQYAdUtils {

    /**
     * Ad lists returned by the manager for the last successful slot; only the first inner list is
     * ever read.
     */
    private List<List<CupidAd>> focueAds = new ArrayList<>();
    public ADCallBack adCallBack;

    public void setADCallBack(ADCallBack fRAdCall) {
        adCallBack = fRAdCall;
    }

    /**
     * Any exception from clearing the cache or starting the request is printed and swallowed, so
     * the caller gets no callback in that case.
     */
    public void getBandderAd(Context context) {
        try {
            CacheUtils.clearSdkAds();
            AIQiyiStartAdManager.getInstance().isblock = false;
            AIQiyiStartAdManager.getInstance().getBannerAdList(context, new MFocusAdListener());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ADCallBack{
        public void adResult(Map<String, Object> bannerMap);
    }

    public class MFocusAdListener implements AiqiyiFocueAdListener {

        @Override
        public void onFocueAdSuccess(int slotId) {
            try {
                focueAds.clear();
                focueAds = AIQiyiStartAdManager.getInstance().getCupidAdList(slotId);
                if (focueAds == null || focueAds.size() <= 0) {
                    return;
                }
                List<CupidAd> ads = focueAds.get(0);
                Logcat.d("当前的广告数量为",ads.size()+"");
                Map<String, Object> bannerMap = new HashMap<String, Object>();
                for (CupidAd ad : ads) {
                    if (ad.isEmptyAd()) {
                        // Empty ads are cached under key 10004 and produce no card.
                        CacheUtils.putSdkAd(10004, ad);
                        continue;
                    }
                    Map<String, Object> MCreativeObj = ad.getCreativeObject();
                    TYRecBannerModel fRBannderModel = new TYRecBannerModel();
                    fRBannderModel.contId = ad.getAdId() + "";
                    fRBannderModel.iconUrl = MCreativeObj.get("gPhoneUrl") + "";
                    fRBannderModel.title = MCreativeObj.get("title") + "";
                    fRBannderModel.jumpUri = ad.getClickThroughUrl();
                    fRBannderModel.clickThrowType = ad.getClickThroughType().value();
                    fRBannderModel.adPick = MCreativeObj.get("gPhoneUrl") + "";
                    fRBannderModel.isAQYAD = true;
                    fRBannderModel.showADTag = true;
                    // The same two keys are overwritten for each ad, so with two non-empty ads
                    // only the second one's model is delivered.
                    bannerMap.put("identifier", "banner_item");
                    bannerMap.put("mod", fRBannderModel);
                }
                if (bannerMap.size() > 0) {
                    adCallBack.adResult(bannerMap);
                }

            } catch (
                    Exception e)

            {
                e.printStackTrace();
            }
        }
    }
}
