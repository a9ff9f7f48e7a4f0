/*
 * Holds a list of news-feed tab models, a channel id and two public strings; parseModel has an
 * empty body, so all of it is set directly or through the setters.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.List;

import org.json.JSONObject;

public class TYTopicNewsFeedModel extends TYBaseModel {

    /**
     * Null until setDataList is called; the setter stores the reference it is given, so later
     * changes to that list show through here.
     */
    private List<TYTopicNewsFeedTabModel> dataList;
    public String routinetabg1;
    public String routinetabg2;
    private String channelId;


    public List<TYTopicNewsFeedTabModel> getDataList()
    {
        return dataList;
    }

    public void setDataList(List<TYTopicNewsFeedTabModel> dataList)
    {
        this.dataList = dataList;
    }

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    @Override
    public void parseModel(JSONObject jData)
    {

    }
}
