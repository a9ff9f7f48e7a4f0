/*
 * Container for a scroll strip's TYNewHomeScrollItemModel list. parseModel is empty, so the list
 * must be filled directly.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYNewHomeScrollModel extends TYBaseModel {

    public ArrayList<TYNewHomeScrollItemModel> list=new ArrayList<>();
    @Override
    public void parseModel(JSONObject jsonObject) {

    }

}
