/*
 * Holds a list of TYFollowHotItemModel entries. The list starts empty, and parseModel reads
 * nothing from the JSON, so entries arrive only through the public field.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYFollowHotModel extends TYBaseModel {
    public ArrayList<TYFollowHotItemModel> list = new ArrayList<TYFollowHotItemModel>();

    public TYFollowHotModel() {
    }

    @Override
    public void parseModel(JSONObject jsonObject) {
    }
}
