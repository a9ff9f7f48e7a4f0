/*
 * Holds the header of a topic page module: a head image, title text with its color and left
 * margin, or a list of match tab titles, plus a jump URI. The constructor blanks three inherited
 * string fields. parseModel only builds jumpUri from jumpInfo, and the two setTitleInfo overloads
 * fill the display fields.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TYTopicPageTitleModel extends TYBaseModel {

    public String headImgUrl;

    public String moduleTitle;

    public int leftMargin;

    public List<TYTopicPageMatchTitleModel> matchTitleModelList = new ArrayList<>();
    /**
     * Declared in this class, so it hides the inherited jumpUri field; parseModel and both
     * accessors here work on this one.
     */
    public String jumpUri = "";

    public String moduleTitleColor;

    public int type = 0;

    public TYTopicPageTitleModel(){
        viewType = "";
        showDataPostString = "";
        clickDataPostString = "";
    }

    @Override
    public void parseModel(JSONObject jObj)
    {
        if(jObj != null)
        {
            JSONObject jumpInfo = RSEngine.getJObj(jObj, "jumpInfo");
            if (jumpInfo != null)
            {
                jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                jumpUri += "&autoSkip=1";
                jumpUri += s23Str;
            }
        }
        return;
    }

    /**
     * Sets the single-title form of the header and leaves matchTitleModelList untouched.
     */
    public void setTitleInfo(String headImgUrl, String moduleTitle, int leftMargin, String moduleTitleColor){
        this.headImgUrl = headImgUrl;
        this.moduleTitle = moduleTitle;
        this.leftMargin = leftMargin;
        this.moduleTitleColor = moduleTitleColor;
    }


    /**
     * Stores the given list reference itself, not a copy, and leaves title, margin and color
     * untouched.
     */
    public void setTitleInfo(String headImgUrl,List<TYTopicPageMatchTitleModel> matchTitleModelList){
        this.headImgUrl = headImgUrl;
        this.matchTitleModelList = matchTitleModelList;
    }


    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }
}
