/*
 * Binds a whole topic activity JSON object into a TopicActivityEntity with fastjson, by converting
 * the org.json object to text and parsing that.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.TopicActivityEntity;

import org.json.JSONObject;

public class TYTopicPageActivityModel extends TYBaseModel {
    public TopicActivityEntity mTopicActivityEntity;

    @Override
    public void parseModel(JSONObject jData) {

        if(jData != null){
            try {
                mTopicActivityEntity = JSON.parseObject(jData.toString(), TopicActivityEntity.class);
            }catch (Exception e){
                // A null input or a parse failure leaves mTopicActivityEntity as it was.
                e.printStackTrace();
            }
        }

    }
}
