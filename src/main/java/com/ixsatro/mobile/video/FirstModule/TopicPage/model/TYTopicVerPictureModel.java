package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A picture row of a topic page: the entries of the module's "list", all in the module's
 * showStyle (1 vertical covers, 2 horizontal).
 */
public class TYTopicVerPictureModel extends TYBaseModel {
    private final List<TYTopicVerPictureChildModel> dataList = new ArrayList<>();
    private String channelId;

    @Override
    public void parseModel(JSONObject jObj) {
        parseList(jObj, channelId, dataList, TYTopicVerPictureChildModel::new);
    }

    /** Reads the module's "list" into entries made by newItem, in the module's showStyle. */
    static <T extends TYTopicVerPictureChildModel> void parseList(JSONObject jObj, String channelId, List<T> out, Supplier<T> newItem) {
        out.clear();
        JSONArray list = RSEngine.getJArr(jObj, "list");
        // Any showStyle other than 2, including a missing one, becomes 1.
        int style = RSEngine.getInt(jObj, "showStyle") == 2 ? 2 : 1;
        // A null list yields no entries. Elements that are not objects still yield default
        // entries, unlike the hot-team row, which skips them.
        for (int i = 0; list != null && i < list.length(); i++) {
            T m = newItem.get();
            m.setChannelId(channelId);
            // Channel and style are set before parseModel, so they are already in place when a
            // parseSpecial override runs.
            m.setShowStyle(style);
            m.parseModel(list.optJSONObject(i));
            out.add(m);
        }
    }

    public List<TYTopicVerPictureChildModel> getDataList() {
        return dataList;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
