/*
 * Holds the list of TYNewHomeTopModel ranking cards. parseModel does nothing, so the list must be
 * filled directly.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYNewHomeTopListModel extends TYBaseModel {

    public ArrayList<TYNewHomeTopModel> list = new ArrayList<>();

    @Override
    public void parseModel(JSONObject jsonObject) {

    }
}
