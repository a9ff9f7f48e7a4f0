/*
 * Holds the TYHotScrollItemModel entries of a hot scroll row; its parseModel reads no JSON and
 * leaves the list unchanged.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYHotScrollModel extends TYBaseModel {
    public ArrayList<TYHotScrollItemModel> list = new ArrayList<>();

    @Override
    public void parseModel(JSONObject dataJObj) {
    }
}
