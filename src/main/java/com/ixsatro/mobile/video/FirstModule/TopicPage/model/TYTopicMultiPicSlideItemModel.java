/*
 * Builds one slide of a multi-picture carousel from a JSON item, reading the picture URL, title
 * and origin and composing the inherited jumpUri from the nested jumpObject.jumpInfo link.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

public class TYTopicMultiPicSlideItemModel extends TYBaseModel {
    public String origin = "";
    public String contId = "";
    public String picUrl = "";
    public String title = "";

    @Override
    public void parseModel(JSONObject jData) {
        if(jData != null){

            try {
                picUrl = RSEngine.getString(jData, "pic");
                title = RSEngine.getString(jData,"title");
                origin = RSEngine.getString(jData,"origin");
                JSONObject jumpObject = RSEngine.getJObj(jData,"jumpObject");
                if(jumpObject != null){
                    JSONObject jumpInfoO = RSEngine.getJObj(jumpObject,"jumpInfo");
                    if(jumpInfoO != null){
                        // The URI gets "&autoSkip=1" and then s23Str appended, so s23Str must be
                        // set before this call; for example, with s23Str empty, a link ending in
                        // "?id=7" becomes "?id=7&autoSkip=1".
                        jumpUri = RSEngine.getString(jumpInfoO,"ixsatroAndroidUri");
                        jumpUri = jumpUri + "&autoSkip=1";
                        jumpUri = jumpUri + s23Str;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
