/*
 * Parses a gallery module: layout images and sizes, margins, a more link and its title from
 * jumpObject2, a more-button model, and the item list. A jump suffix is passed down to every item
 * so that it ends their links, and the no-argument parseModel passes an empty one.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYTopicGalleryModel extends TYBaseModel {

    public ArrayList<TYTopicGalleryItemModel> list = new ArrayList<>();
    public String headImgUrl = "";
    public String bottomImgUrl = "";
    public String backImgWidth = "";
    public String backImgHeight = "";
    public String bkImage = "";
    public TYTopicGalleryMoreButton moreButton = new TYTopicGalleryMoreButton();

    public String channelId = "";

    public int contentLeftMargin = 0;
    public int contentRightMargin = 0;
    public int contentMargin = 0;
    public int contentTopMargin = 0;

    public int contentImgWidth = 0;
    public int contentImgHeight = 0;
    public boolean hasTitleModule;
    public String jumpMoreTitle;
    public String resid;

    @Override
    public void parseModel(JSONObject jsonObject) {

        // With an empty suffix, item links end with just the fixed autoSkip parameter.
        parseModel(jsonObject, "");

    }

    /**
     * Fields are read in order, and any exception, including one from a malformed list entry,
     * stops the rest; whatever was set before stays, so the list may hold only the items parsed
     * before the failure.
     */
    public void parseModel(JSONObject jsonObject, String jumpSuffix) {

        if(jsonObject != null){
            try {
                resid = RSEngine.getString(jsonObject, "moduleId");
                headImgUrl = RSEngine.getString(jsonObject, "headImgUrl");
                bottomImgUrl = RSEngine.getString(jsonObject, "bottomImgUrl");
                backImgWidth = RSEngine.getString(jsonObject, "backImgWidth");
                backImgHeight = RSEngine.getString(jsonObject, "backImgHeight");
                bkImage = RSEngine.getString(jsonObject, "backImgUrl");
                contentLeftMargin = RSEngine.getInt(jsonObject, "contentLeftMargin");
                contentRightMargin = RSEngine.getInt(jsonObject, "contentRightMargin");
                contentMargin = RSEngine.getInt(jsonObject, "contentMargin");
                contentTopMargin = RSEngine.getInt(jsonObject, "contentTopMargin");
                contentImgWidth = RSEngine.getInt(jsonObject, "contentImgWidth");
                contentImgHeight = RSEngine.getInt(jsonObject, "contentImgHeight");

                JSONObject jumpObject2 = RSEngine.getJObj(jsonObject, "jumpObject2");
                // jumpUri and jumpMoreTitle keep their previous values when jumpObject2 or its
                // parts are missing.
                if (jumpObject2 != null) {
                    JSONObject jumpInfo = RSEngine.getJObj(jumpObject2, "jumpInfo");
                    if (jumpInfo != null) {
                        jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                    }
                    JSONObject specialBaseInfo = RSEngine.getJObj(jumpObject2, "specialBaseInfo");
                    if (specialBaseInfo != null) {
                        jumpMoreTitle = RSEngine.getString(specialBaseInfo, "title");
                    }
                }

                JSONObject moreButtonObj = RSEngine.getJObj(jsonObject, "moreButton");
                // moreButton is created with the model and updated in place, so a missing
                // moreButton object leaves its earlier contents.
                if(moreButtonObj != null){
                    moreButton.parseModel(moreButtonObj);
                }

                JSONArray jsonArray = RSEngine.getJArr(jsonObject, "list");
                // The list is cleared only when the new array has entries, so a missing or empty
                // list leaves items from an earlier parse in place.
                if(jsonArray != null && jsonArray.length() > 0){
                    list.clear();
                    for(int i = 0;i < jsonArray.length();i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        TYTopicGalleryItemModel model = new TYTopicGalleryItemModel();
                        // The suffix is set before parseModel because the item appends it to its
                        // link while parsing.
                        model.s23Str = jumpSuffix;
                        model.parseModel(object);
                        list.add(model);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
