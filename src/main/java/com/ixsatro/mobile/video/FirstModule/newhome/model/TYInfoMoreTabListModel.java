/*
 * Holds a channel's page of more-tab items with refresh, page and display counts. parseModel
 * ignores its JSON, so callers fill these public fields and the list directly.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInfoMoreTabItemModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYInfoMoreTabListModel extends TYBaseModel {
    public int refreshNum = 0;
    public int pageNum = 0;
    public String channelId;
    public int showContentNum;

    public ArrayList<TYInfoMoreTabItemModel> list = new ArrayList<>();

    @Override
    public void parseModel(JSONObject jobj) {

    }
}
