/*
 * Container for a horizontal list of match items; parseModel reads nothing, so list holds only
 * what callers add.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYBestGoalMoreMatchScrollModel extends TYBaseModel {
    public ArrayList<TYBestGoalScrollMatchItemModel> list = new ArrayList<>();

    @Override
    public void parseModel(JSONObject jObj) {

    }
}
