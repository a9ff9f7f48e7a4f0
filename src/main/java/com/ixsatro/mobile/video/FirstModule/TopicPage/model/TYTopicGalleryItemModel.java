/*
 * Parses one gallery item: image, title and origin from the top level, content fields from
 * commonBaseInfo, and a jump link from jumpObject.jumpInfo with a fixed and a caller-supplied
 * suffix appended.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

public class TYTopicGalleryItemModel extends TYBaseModel {

    public String picUrl = "";
    public String title = "";
    public String origin;

    public String contentType;
    public String contId;
    public String qipuid;
    public String jumpUrl;
    public int disStyle;

    @Override
    public void parseModel(JSONObject jsonObject) {

        if(jsonObject != null){
            try {
                picUrl = RSEngine.getString(jsonObject, "pic");
                title = RSEngine.getString(jsonObject, "title");
                origin = RSEngine.getString(jsonObject, "origin");

                JSONObject commObj = RSEngine.getJObj(jsonObject, "commonBaseInfo");
                // Content fields are set only when commonBaseInfo is present; otherwise they stay
                // null and disStyle stays 0.
                if (commObj != null) {
                    contId = RSEngine.getString(commObj, "value");
                    qipuid = RSEngine.getString(commObj, "qipuid");
                    contentType = RSEngine.getString(commObj, "type");
                    disStyle = RSEngine.getInt(commObj, "style");
                }

                JSONObject jumpObj = RSEngine.getJObj(jsonObject, "jumpObject");
                if (jumpObj != null) {
                    JSONObject jumpInfo = RSEngine.getJObj(jumpObj, "jumpInfo");
                    if (jumpInfo != null) {
                        jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                        // s23Str, inherited from TYBaseModel, must be set before parseModel since
                        // it is appended here; TYTopicGalleryModel sets it to its jumpSuffix for
                        // each item.
                        jumpUri += "&autoSkip=1";
                        jumpUri += s23Str;
                    }
                }

            } catch (Exception e) {
                // A failure is printed and leaves fields set before it in place.
                e.printStackTrace();
            }
        }

    }
}
