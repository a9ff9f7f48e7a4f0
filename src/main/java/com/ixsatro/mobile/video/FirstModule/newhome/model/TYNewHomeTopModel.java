/*
 * Wraps one ranking card: parseModel turns the JSONObject into text with String.valueOf and lets
 * Gson map it onto TYNewHomeTopBean. Null input leaves the bean unchanged.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.google.gson.Gson;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

public class TYNewHomeTopModel extends TYBaseModel {
    public TYNewHomeTopBean tyNewHomeTopBean;
    @Override
    public void parseModel(JSONObject jsonObject) {
        if (null != jsonObject) {
            tyNewHomeTopBean = new Gson().fromJson(String.valueOf(jsonObject), TYNewHomeTopBean.class);
        }
    }
}
