/*
 * Groups hotspot item models in a list that starts empty; parseModel does nothing, so items are
 * added by callers.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TYTopicPageHotspotModel extends TYBaseModel {

    public List<TYTopicPageHotspotItemModel> list = new ArrayList<>();

    @Override
    public void parseModel(JSONObject jData) {
    }
}
