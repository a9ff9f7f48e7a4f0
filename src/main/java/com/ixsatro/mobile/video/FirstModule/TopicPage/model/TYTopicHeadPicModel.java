package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.MedalInfoEx;

import org.json.JSONObject;

/**
 * The head of a topic page: its picture and jump, the countdown to the event (cdText and the end
 * in epoch ms) and, once the event runs, the medal summary that replaces the countdown.
 */
public class TYTopicHeadPicModel extends TYBaseModel {
    public String headImgUrl = "";
    public String jumpUrl = "";
    public String cdText = "";
    /**
     * Stays 0 when the key is absent.
     */
    public long cdTimestamp = 0;
    public MedalInfoEx mMedalInfoEx;
    /**
     * Not read from the JSON; the caller sets it.
     */
    private String channelId;

    @Override
    public void parseModel(JSONObject jObj) {
        if (jObj == null) {
            return;
        }
        // One try covers every key. A failure part-way keeps the fields already read and leaves
        // the rest at their earlier values.
        try {
            headImgUrl = RSEngine.getString(jObj, "headImgUrl");
            cdText = RSEngine.getString(jObj, "cdText");
            cdTimestamp = RSEngine.getLong(jObj, "cdTimestamp");
            JSONObject jumpInfo = RSEngine.getJObj(jObj, "jumpInfo");
            if (jumpInfo != null) {
                // Without jumpInfo, jumpUrl keeps its earlier value, "" on a new model.
                jumpUrl = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
            }
            JSONObject medal = RSEngine.getJObj(jObj, "medalInfo");
            if (medal != null) {
                // The medal summary is re-parsed from the org.json text with fastjson. Without
                // "medalInfo" it keeps its earlier value, null on a new model.
                mMedalInfoEx = JSON.parseObject(medal.toString(), MedalInfoEx.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
