/*
 * Reads the medal list for a sports topic section: the JSON "list" array is serialized back to
 * text and bound by fastjson into MedalInfo objects. channelId is only stored through its setter.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.MedalInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 运动热点  -->  奥运奖牌
 */
public class TYTopicOlympicMedalModel extends TYBaseModel {
    private String channelId;

    public List<MedalInfo> medalInfos;

    @Override
    public void parseModel(JSONObject jData) {
        if(jData != null){

            try {

                JSONArray yDataArr = RSEngine.getJArr(jData, "list");
                medalInfos = JSON.parseArray(yDataArr.toString(), MedalInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public String getChannelId()
    {
        return channelId;
    }
}
