package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.List;

import org.json.JSONObject;

/**
 * The important-operation (jingang) row: its entries and the picture behind the row. The logic
 * fills it item by item, so parseModel reads nothing.
 */
public class TYTopicImportantOpeModel extends TYBaseModel {

    private List<ImportantOpeData> dataList;
    private String topBgPic;
    private String channelId;

    /**
     * Reads nothing, so dataList stays null until setDataList is called. Callers must handle a
     * null list.
     */
    @Override
    public void parseModel(JSONObject jso) {
    }

    public List<ImportantOpeData> getDataList() {
        return dataList;
    }

    public void setDataList(List<ImportantOpeData> dataList) {
        this.dataList = dataList;
    }

    public String getTopBgPic() {
        return topBgPic;
    }

    public void setTopBgPic(String topBgPic) {
        this.topBgPic = topBgPic;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
