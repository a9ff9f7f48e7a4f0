/*
 * Wraps one topic bean, built in parseModel by handing the JSON object's string form to Gson.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.google.gson.Gson;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

public class TYNewHomeTopicModel extends TYBaseModel {
    public TYNewHomeTopicBean tyNewHomeTopicBean ;
    @Override
    public void parseModel (JSONObject data) {
        // A null object leaves tyNewHomeTopicBean untouched, which is null on a fresh model.
        if(data != null){
            Gson gson = new Gson();
            tyNewHomeTopicBean = gson.fromJson(String.valueOf(data),TYNewHomeTopicBean.class);
        }
    }

}
