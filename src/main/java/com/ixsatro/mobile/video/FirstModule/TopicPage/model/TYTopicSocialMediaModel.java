/*
 * Holds a list of social-media item models plus auto, more-content jump and source fields;
 * parseModel is empty, so callers set these fields directly.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYTopicSocialMediaModel extends TYBaseModel {
    public  ArrayList<TYTopicSocialMediaItemModel> list = new ArrayList<>();
    public  String isAuto;
    public  String jumpMoreUri;//更多内容跳转
    public int  fromSource;



    @Override
    public void parseModel(JSONObject jsonObject) {

    }
}
