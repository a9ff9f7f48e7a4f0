/*
 * Holds one GPT recommendation item as a Gson-built TYNewHomeGptBean.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.google.gson.Gson;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

/**
 * GPT 推荐
 */
public class TYNewHomeGptModel extends TYBaseModel {
    public TYNewHomeGptBean tyNewHomeGptBean;

    @Override
    public void parseModel(JSONObject jobj) {
        if (jobj != null) {
            Gson gson = new Gson();
            // The JSONObject is turned into text and parsed with a new Gson. There is no try
            // block, so a Gson failure reaches the caller.
            tyNewHomeGptBean = gson.fromJson(String.valueOf(jobj), TYNewHomeGptBean.class);
        }
    }
}
