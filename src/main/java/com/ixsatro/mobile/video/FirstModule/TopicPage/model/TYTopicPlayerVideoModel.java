/*
 * Holds a list of PlayerVideoChildPlayerModel entries and a channel id; parseModel reads nothing,
 * so the list stays empty and channelId null until assigned directly.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TYTopicPlayerVideoModel extends TYBaseModel {

    public List<PlayerVideoChildPlayerModel> list = new ArrayList<PlayerVideoChildPlayerModel>();
    public String channelId;

    @Override
    public void parseModel(JSONObject jObj) {

    }
}
