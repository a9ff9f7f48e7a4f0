/*
 * Wraps a list of hot goal video models. parseModel ignores its JSON, so callers fill the list
 * directly.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYNewHomeBestGoalListModel extends TYBaseModel {
    public ArrayList<TYNewHomeHotGoalVideoModel> list = new ArrayList<>();

    @Override
    public void parseModel(JSONObject jobj) {

    }
}
