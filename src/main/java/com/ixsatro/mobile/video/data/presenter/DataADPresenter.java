/*
 * Loads the data-centre top advertisement configuration once and serves per-tab ad entries from
 * it. loadDataTopAd requests the ad, parses the JSON answer and keeps its "adm" object, then
 * notifies the view through onLoadADSuccess. After that, getItemADData can look up the first entry
 * whose template is "0" under a top-level key and a sub-key. isCurrentAdReported is a separate
 * check-and-mark record, so each key is reported once per presenter.
 */
package com.ixsatro.mobile.video.data.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.data.listener.IDataADView;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据中心广告
 */

public class DataADPresenter extends BasePresenter<IDataADView> {


    /**
     * The parsed "adm" object. It stays null until a response with resCode "200" arrives.
     */
    private JSONObject mADM;
    private boolean mIsLoading;


    public DataADPresenter(IDataADView dataADView) {
        super(dataADView);

    }



    public void loadDataTopAd() {
        // Skips the request when the configuration is already held or a request is in flight. A
        // failed request clears mIsLoading, so a later call can retry.
        if (mADM == null && !mIsLoading) {
            mIsLoading = true;

            SportAdUtils.reqSportAd(SportAdUtils.generateParams("databanner14", "0", "0", "0 "), new SportAdUtils.ADCallBack<String>() {
                @Override
                public void onGetADSuccess(String ad) {
                    mIsLoading = false;
                    if (StringUtils.isNotEmpty(ad)) {
                        try {
                            JSONObject data = JSON.parseObject(ad);
                            // Only resCode "200" stores the configuration. Other codes and parse
                            // errors leave mADM null and do not notify the view.
                            if ("200".equals(data.getString("resCode"))) {
                                JSONObject retData = data.getJSONObject("retData");
                                mADM = retData.getJSONObject("adm");
                                if (mvpView != null) {
                                    mvpView.onLoadADSuccess();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onGetADFailure(String ad) {
                    mIsLoading = false;
                }
            }, String.class);
        }
    }

    /**
     * Reads mADM[topType][currentTypeOrLeagueId] as an array and turns its first item with
     * template "0" into TemplateADData by re-serialising it. Returns null when no item matches or
     * when any step of the path is missing or throws.
     */
    public TemplateADData getItemADData(String topType, String currentTypeOrLeagueId) {
        if (mADM != null && !StringUtils.isEmpty(topType) && !StringUtils.isEmpty(currentTypeOrLeagueId)) {
            try {
                JSONObject topObj = mADM.getJSONObject(topType);
                if (topObj != null) {
                    JSONArray array = topObj.getJSONArray(currentTypeOrLeagueId);
                    if (array != null) {
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            if (TextUtils.equals("0", item.getString("template"))) {
                                return JSON.parseObject(item.toJSONString(), TemplateADData.class);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 任何一个顶部 广告的 联赛或者足球篮球只上报一次
    private List<String> mIsReportedCache = new ArrayList<>();

    /**
     * The first call for a key records it and returns false; later calls return true. For example,
     * "basketball" gives false, then true. Keys are never removed.
     */
    public boolean isCurrentAdReported(String key) {
        if (mIsReportedCache.contains(key)) {
            return true;
        }
        mIsReportedCache.add(key);
        return false;
    }
}
