/*
 * Fetches the ad configuration for a relate type, video type and relate id, caches the resulting
 * bean, and answers template lookups from that cache. Each call to requestBatchAdData replaces the
 * request callback, so only the newest response updates the cache and reaches the constructor's
 * callback. Older responses are dropped. Every getter returns null until a successful response
 * arrives, and again after an error, because the error path clears the cache.
 */
package com.ixsatro.business.repository;

import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.entity.ad.TYSeriesPageAdBean;
import com.ixsatro.business.entity.ad.TYSeriesPageAdEntity;
import com.ixsatro.business.entity.ad.TYSnapshotAdTemplateBean;

import java.util.List;
import java.util.Map;

public class TYAdRepository {
    private static final String TAG = "TYAdRepository";
    public static final String VIDEO_TYPE_DEMAND = "1";
    public static final String VIDEO_TYPE_LIVE = "2";


    private TYSeriesPageAdBean mTYAdBean;
    /**
     * Receives each accepted response, including a null bean when the response carried no data.
     */
    private TYHttpCallback<TYSeriesPageAdBean> mAdCb;
    /**
     * Holds the latest request callback; replies are checked against it by identity to drop
     * responses from superseded requests.
     */
    private TYHttpCallback<TYSeriesPageAdEntity> mRequesstCb;

    public TYAdRepository(TYHttpCallback<TYSeriesPageAdBean> cb) {
        mAdCb = cb;
    }

    /**
     * 加载广告数据
     * @param relateType 关联类型
     * @param videoType  视频类型
     * @param relateID   关联ID
     */
    public void requestBatchAdData(String relateType, String videoType, String relateID){
        mRequesstCb = new TYHttpCallback<TYSeriesPageAdEntity>() {
            @Override
            public void onSuccess(TYSeriesPageAdEntity data) {
                // A newer request has replaced this callback, so this stale reply must not
                // overwrite the cache.
                if (mRequesstCb != this) return;
                // Stays null when the entity or its data is missing. The cache is then cleared,
                // and onSuccess(null) is still forwarded to the caller.
                TYSeriesPageAdBean tyAd = null;
                if (data != null && data.getRetData() != null) {
                    tyAd = data.getRetData();
                }

                mTYAdBean = tyAd;
                if (mAdCb != null) {
                    mAdCb.onSuccess(tyAd);
                }
            }

            @Override
            public void onError(TYHttpError error) {
                if (mRequesstCb != this) return;
                mTYAdBean = null;
                if (mAdCb != null) {
                    mAdCb.onError(error);
                }

            }
        };
        TYBusinessApi.getInstance().getHttpApi().getTYAD(relateType, videoType, relateID, TYSeriesPageAdEntity.class, mRequesstCb);
    }



    /**
     * @return 【showbanner1】模版
     */
    public List<TYAdTemplateBean> getShowbanner1(String key){
        // Returns null when there is no bean or the map is empty. Otherwise it returns the map
        // lookup, which is also null for an unknown key.
        if (mTYAdBean == null || mTYAdBean.showbanner1 == null || mTYAdBean.showbanner1.isEmpty()) {
            return null;
        }
        return mTYAdBean.showbanner1.get(key);
    }

    public TYAdTemplateBean getShowbanner1Ad(String key) {
        return getShowbanner1Ad(key, 0);
    }

    /**
     * Returns null when the list is missing or too short, for example index 2 on a two-element
     * list.
     */
    public TYAdTemplateBean getShowbanner1Ad(String key, int index) {
        List<TYAdTemplateBean> showbanner1 = getShowbanner1(key);
        TYAdTemplateBean tyAdTemplateBean = null;
        if (showbanner1 != null && showbanner1.size() > index) {
            tyAdTemplateBean =  showbanner1.get(index);
        }
        return tyAdTemplateBean;
    }



    public List<TYAdTemplateBean> getShowbanner2(String key){
        if (mTYAdBean == null || mTYAdBean.showbanner2 == null || mTYAdBean.showbanner2.isEmpty()) {
            return null;
        }
        return mTYAdBean.showbanner2.get(key);
    }

    /**
     * Scans only the "template_0" list and returns the first ad whose frame equals the argument,
     * or null when no ad matches.
     */
    public TYAdTemplateBean getShowbanner2FrameAd(int frame) {
        List<TYAdTemplateBean> showbanner2 = getShowbanner2("template_0");
        TYAdTemplateBean tyAdTemplateBean = null;
        if (showbanner2 != null && !showbanner2.isEmpty()) {
            for (TYAdTemplateBean ad : showbanner2) {
                if (ad.frame == frame) {
                    tyAdTemplateBean = ad;
                    break;
                }
            }
        }
        return tyAdTemplateBean;
    }

    /**
     * @return 【playerbanner】模版
     */
    public List<TYAdTemplateBean> getPlayerBannerTemplate6s(){
        // Returns the "template_6" list, or null when there is no cached bean or the playerbanner
        // map is empty.
        if (mTYAdBean == null || mTYAdBean.playerbanner == null  || mTYAdBean.playerbanner.isEmpty()) {
            return null;
        }
        return mTYAdBean.playerbanner.get("template_6");
    }

    /**
     *  快照广告模板 取template_0,找不到数据返回空
     * @return
     */
    public TYSnapshotAdTemplateBean getSnapshotAdTemplete() {
        if (mTYAdBean == null) {
            return null;
        }
        Map<String, List<TYSnapshotAdTemplateBean>> snapshot = mTYAdBean.getSnapshot();
        TYSnapshotAdTemplateBean bean = null;
        if (snapshot == null || snapshot.isEmpty()) {
            return null;
        }

        // Walks every list in the map's iteration order, not only one key. The break leaves only
        // the inner loop, so the result is the first template-0 candidate in the last list that
        // contains one.
        for (List<TYSnapshotAdTemplateBean> list : snapshot.values()) {
            if (list == null || list.isEmpty()) {
                continue;
            }
            for (TYSnapshotAdTemplateBean candidate: list) {
                if (candidate != null && candidate.getTemplate() == 0) {
                    bean = candidate;
                    break;
                }

            }
        }
        return bean;
    }

}
