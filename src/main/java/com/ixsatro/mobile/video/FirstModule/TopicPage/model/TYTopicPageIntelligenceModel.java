/*
 * Binds the intelligence JSON into a TopicIntelligenceEntity with fastjson and separately keeps
 * the individutabgcolor string from the same object.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.TopicIntelligenceEntity;

import org.json.JSONObject;

public class TYTopicPageIntelligenceModel extends TYBaseModel {
    public TopicIntelligenceEntity mTopicIntelligenceEntity;
    public String individutabgcolor;

    @Override
    public void parseModel(JSONObject jData) {
        if (jData != null){
            try {
                mTopicIntelligenceEntity = JSON.parseObject(jData.toString(), TopicIntelligenceEntity.class);
                // Read after binding, so a fastjson failure skips it; when the key is absent,
                // optString yields an empty string.
                individutabgcolor = jData.optString("individutabgcolor");

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
