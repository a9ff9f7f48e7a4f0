/*
 * Parses a multi-picture slide module: module id and default text, a link and its title from
 * jumpObject2, a background color, an optional title model from res, and the list of slides, each
 * handed to TYTopicMultiPicSlideItemModel. The two-argument parseModel does the work. It copies
 * its s23Str onto every item before that item parses, because the item appends it to its own jump
 * link. The one-argument override passes an empty string.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.utils.ColorUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYTopicMultiPicSlideModel extends TYBaseModel {

    public TYTitleModel titleModel;

    public boolean hasTitleModule;
    public String resid = "";
    public String defaultText = "";
    public ArrayList<TYTopicMultiPicSlideItemModel> list = new ArrayList<>();

    public String picType = "";
    public String channelId = "";
    public String jumpMoreTitle = "";
    public int bgColor;
    public int moduleStyle;

    public void parseModel(JSONObject jObject, String s23Str){

        if(jObject != null){

            try {
                resid = RSEngine.getString(jObject, "moduleId");
                defaultText = RSEngine.getString(jObject, "defaultText");
                JSONObject mJumpObject = RSEngine.getJObj(jObject, "jumpObject2");
                if(mJumpObject != null){
                    JSONObject jumpInfoO = RSEngine.getJObj(mJumpObject,"jumpInfo");
                    if(jumpInfoO != null){
                        // The module's own jumpUri is taken as is, with nothing appended, unlike
                        // the per-item links.
                        jumpUri = RSEngine.getString(jumpInfoO,"ixsatroAndroidUri");
                    }
                    JSONObject specialBaseInfoO = RSEngine.getJObj(mJumpObject,"specialBaseInfo");
                    if(specialBaseInfoO != null){
                        jumpMoreTitle = RSEngine.getString(specialBaseInfoO,"title");
                    }
                }


                String bgColorStr = RSEngine.getString(jObject, "bgColor");
                bgColor = ColorUtils.parseRgba(bgColorStr,0);

                JSONObject  resobj = RSEngine.getJObj(jObject, "res");
                if(resobj != null){
                    titleModel = new TYTitleModel();
                    titleModel.setTopicMore2Object(resobj);

                }

                JSONArray itemsObj = RSEngine.getJArr(jObject, "list");
                // Old items are cleared only when the new array has at least one entry, so a
                // missing or empty list leaves the earlier items in place.
                if(itemsObj != null && itemsObj.length() > 0){
                    list.clear();

                    for (int i = 0; i < itemsObj.length(); i++) {
                        JSONObject obj = itemsObj.getJSONObject(i);
                        TYTopicMultiPicSlideItemModel model = new TYTopicMultiPicSlideItemModel();
                        model.s23Str = s23Str;
                        model.parseModel(obj);
                        list.add(model);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    @Override
    public void parseModel(JSONObject jObject) {
        parseModel(jObject, "");
    }
}
