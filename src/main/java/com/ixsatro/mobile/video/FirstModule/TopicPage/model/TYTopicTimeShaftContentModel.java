package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;

import org.json.JSONObject;

/**
 * One entry of a topic page's timeline: a picture entry that also shows its date.
 */
public class TYTopicTimeShaftContentModel extends TYTopicVerPictureChildModel {
    private String showContentDate = "";

    @Override
    protected void parseSpecial(JSONObject special) {
        showContentDate = RSEngine.getString(special, "contentDate");
        // An empty contentDate falls back to publishTime. With no specialBaseInfo at all, this
        // method is not called and the date stays "".
        if (showContentDate.length() == 0) {
            showContentDate = RSEngine.getString(special, "publishTime");
        }
    }

    public String getShowContentDate() {
        return showContentDate;
    }
}
