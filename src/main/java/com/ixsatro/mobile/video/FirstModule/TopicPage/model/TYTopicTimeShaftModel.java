package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.List;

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
        // Uses the picture row's parser, so the showStyle rule and the handling of a missing list
        // are the same. channelId must be set before parsing.
        TYTopicVerPictureModel.parseList(jObj, channelId, dataList, TYTopicTimeShaftContentModel::new);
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
