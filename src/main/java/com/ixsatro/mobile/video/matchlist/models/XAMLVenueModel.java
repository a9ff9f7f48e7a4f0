/*
 * Reads a venue block's display mode, two titles, show flag and raw item list from JSON, and turns
 * the show flag into the boolean venueState. venueGroupId, venueGroupCount and venueList are not
 * filled by parseModel.
 */
package com.ixsatro.mobile.video.matchlist.models;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XAMLVenueModel extends TYBaseModel {

    public String display_model;
    public String date_title;
    public String sub_title;
    public int is_show = 0;//0 隐藏，1 显示

    public int venueGroupId;

    public int venueGroupCount;

    public JSONArray list = null;

    public ArrayList<Map<String, Object>> venueList;

    public boolean venueState;

    @Override
    public void parseModel(JSONObject jObj) {

        try {

            // A null argument leaves every field at its previous value.
            if (jObj == null || !(jObj instanceof JSONObject)) {
                return;
            }

            this.display_model = RSEngine.getString(jObj, "display_model");
            this.date_title = RSEngine.getString(jObj, "date_title");
            this.sub_title = RSEngine.getString(jObj, "sub_title");

            this.is_show = RSEngine.getInt(jObj, "is_show");
            // Only exactly 1 counts as shown, so 0, 2 or a negative value all give false.
            if (is_show == 1) {
                venueState = true;
            } else {
                venueState = false;
            }

            // The list stays as a raw JSONArray, and its items are not parsed here.
            this.list = RSEngine.getJArr(jObj, "list");

        } catch (Exception e) {

            // A parse failure is printed and swallowed. Fields read before the failure keep their
            // new values.
            e.printStackTrace();
        }

    }

}
