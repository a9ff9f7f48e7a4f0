/*
 * Holds the display settings of a topic gallery "more" button, read from a JSON object by
 * parseModel; a null object leaves every field as it was.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;

import org.json.JSONObject;

public class TYTopicGalleryMoreButton {
    public boolean show = false;
    public String defaultText = "";
    public String defaultTextIOS = "";
    public String slideText = "";
    public String slideTextIOS = "";
    public String jumpUri = "";

    public void parseModel(JSONObject data) {
        try {
            if (data != null) {
                // Only the exact string "1" makes show true; any other string or null gives false.
                show = "1".equals(RSEngine.getString(data, "show"));
                defaultText = RSEngine.getString(data, "defaultText");
                defaultTextIOS = RSEngine.getString(data, "defaultTextIOS");
                slideText = RSEngine.getString(data, "slideText");
                slideTextIOS = RSEngine.getString(data, "slideTextIOS");
                JSONObject jumpObj = RSEngine.getJObj(data, "jumpInfo");
                // Without a jumpInfo object, jumpUri keeps its previous value.
                if (jumpObj != null) {
                    jumpUri = RSEngine.getString(jumpObj , "ixsatroAndroidUri");
                }
            }
        } catch (Exception e) {
            // The exception is printed and dropped, so fields assigned before the failure keep
            // their new values.
            e.printStackTrace();
        }
    }

}
