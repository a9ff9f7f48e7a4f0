/*
 * Singleton that requests a handle ad for a program and caches its creative per menu ID.
 * checkShowHandleAd drops empty program IDs and calls getHandleADContent. That method sends a
 * request with the program ID, and on an OK reply it converts the first ad's creative into
 * TemplateADData and stores it under menuId before telling the listener. Requests are not
 * deduplicated, so a later reply for the same menu overwrites the earlier entry.
 */
package com.ixsatro.mobile.video.service;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicHandleADService {
    private static final TopicHandleADService instance = new TopicHandleADService();

    public static TopicHandleADService shared() {
        return instance;
    }

    private TopicHandleADService() {
    }

    /**
     * Public and mutable; entries are added on OK replies and removed on non-OK replies only while
     * a listener is set.
     */
    public Map<String, TemplateADData> handleAdMaps = new HashMap<>();

    public void checkShowHandleAd(String menuId, String programId) {
        if (TextUtils.isEmpty(programId)) {
            return;
        }
        getHandleADContent(menuId, programId);
    }

    /**
     * 把手配置接口监听
     */
    public OnTopicHandleADDataDoneListener mListener = null;

    /**
     * Single listener slot: assigning mListener replaces any earlier listener, and results for
     * every menu go to whichever listener is set when the reply arrives.
     */
    public interface OnTopicHandleADDataDoneListener {
        void onGetTopicHandleADDataSuccess(String menuId);

        void onGetTopicHandleADDataFaild();
    }

    public void getHandleADContent(String menuId, String programId) {
        Map<String, String> params = SportAdUtils.generateParams("databanner8", programId, "0", "0");
        SportAdUtils.reqSportAd(params, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity sportAdEntity) {
                try {
                    if (null != sportAdEntity && sportAdEntity.isOK() && sportAdEntity.getRetData() != null) {
                        Log.e("把手广告获取成功", "");
                        List<SportAdEntity.RetDataBean.AdmBean> admsBeans = sportAdEntity.getRetData().getAdm();
                        if (CommonUtils.isListNotEmpty(admsBeans)) {
                            SportAdEntity.RetDataBean.AdmBean tempBean = admsBeans.get(0);
                            if (tempBean != null) {
                                // Serialises the creative and parses it back as TemplateADData,
                                // copying the fields whose JSON names match between the two types.
                                String jsonStr = JSON.toJSONString(tempBean.getCreative());
                                if (!TextUtils.isEmpty(jsonStr)) {
                                    TemplateADData mData = JSON.parseObject(jsonStr, TemplateADData.class);
                                    handleAdMaps.put(menuId, mData);
                                }
                            }
                        }
                        // Success is reported even when no ad was stored, so handleAdMaps may have
                        // no entry for menuId at this point.
                        if (mListener != null) {
                            mListener.onGetTopicHandleADDataSuccess(menuId);
                        }
                    } else {
                        if (mListener != null) {
                            // The cached entry is cleared only when a listener is registered.
                            handleAdMaps.remove(menuId);
                            mListener.onGetTopicHandleADDataFaild();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing errors reach the same failure callback as request failures, and the
                    // cached entry for menuId is left unchanged.
                    onGetADFailure("");
                }


            }

            @Override
            public void onGetADFailure(String error) {
                if (mListener != null) {
                    mListener.onGetTopicHandleADDataFaild();
                }
            }
        });


    }
}
