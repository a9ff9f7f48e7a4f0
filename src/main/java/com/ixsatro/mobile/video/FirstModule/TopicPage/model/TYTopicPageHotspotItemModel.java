/*
 * Parses one hotspot block: the optional title picture from res and a list of TopicHotspotEntity
 * bound by fastjson from resContentJA. The public type field must be set before parseModel. Type 2
 * switches to a filtered copy that drops entries without commonBaseInfo or whose type AppUtils
 * does not support.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.TopicHotspotEntity;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYTopicPageHotspotItemModel extends TYBaseModel {
    public List<TopicHotspotEntity> mTopicHotspotEntities;
    public int type;
    public String mResTitlePic;
    @Override
    public void parseModel(JSONObject jData) {
        JSONObject res;
        // jData must be non-null, because it is read without a check.
        res = jData.optJSONObject("res");
        if (res != null) {
            mResTitlePic = res.optString("resTitlePic");
        }
        JSONArray resContentJA = jData.optJSONArray("resContentJA");
        if (resContentJA != null) {
            try {
                String data = resContentJA.toString();
                // type 2 keeps only entries whose commonBaseInfo type is supported
                if (type != 2) {
                    mTopicHotspotEntities = JSON.parseArray(data, TopicHotspotEntity.class);
                } else {
                    // Example: three parsed entries, one with null commonBaseInfo, one unsupported
                    // and one supported, leave a one-item list.
                    mTopicHotspotEntities = new ArrayList<>();
                    List<TopicHotspotEntity> list = JSON.parseArray(data, TopicHotspotEntity.class);
                    if (list != null) {
                        for (TopicHotspotEntity entity : list) {
                            if (entity.commonBaseInfo != null) {
                                if (AppUtils.isSupportCommonBaseInfo(entity.commonBaseInfo.type)) {
                                    mTopicHotspotEntities.add(entity);
                                }
                            }
                        }
                    } else {
                        // Binding gave null, so the result is null rather than an empty list.
                        mTopicHotspotEntities = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
