package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The timeline of a topic page: its dated entries, all in the module's showStyle (1 vertical
 * covers, 2 horizontal).
 */
public class TYTopicTimeShaftModel extends TYBaseModel {
    private final List<TYTopicTimeShaftContentModel> dataList = new ArrayList<>();
    private String channelId;

    @Override
    public void parseModel(JSONObject jObj) {
        dataList.clear();
        JSONArray list = RSEngine.getJArr(jObj, "list");
        int style = RSEngine.getInt(jObj, "showStyle") == 2 ? 2 : 1;
        for (int i = 0; list != null && i < list.length(); i++) {
            TYTopicTimeShaftContentModel m = new TYTopicTimeShaftContentModel();
            m.setChannelId(channelId);
            m.setShowStyle(style);
            m.parseModel(list.optJSONObject(i));
            dataList.add(m);
        }
    }

    public List<TYTopicTimeShaftContentModel> getDataList() {
        return dataList;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
