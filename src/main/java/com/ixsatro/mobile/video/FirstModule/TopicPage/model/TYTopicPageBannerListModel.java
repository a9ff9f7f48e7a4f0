/*
 * Holds banner entries as maps of field name to value; parseModel is empty, so the list is filled
 * only by code that adds to it directly.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class TYTopicPageBannerListModel extends TYBaseModel {

    public ArrayList<Map<String, Object>> bannerLis = new ArrayList<>();

    @Override
    public void parseModel(JSONObject jData) {

    }
}
