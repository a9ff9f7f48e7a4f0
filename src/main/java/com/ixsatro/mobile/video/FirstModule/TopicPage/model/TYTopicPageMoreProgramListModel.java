/*
 * Holds a list of TYTopicPageMoreProgramModel items; parseModel reads nothing from the JSON, so
 * the list stays empty until items are added directly.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYTopicPageMoreProgramListModel extends TYBaseModel {
    public ArrayList<TYTopicPageMoreProgramModel> list = new ArrayList<>();

    @Override
    public void parseModel(JSONObject jObj) {
    }
}
