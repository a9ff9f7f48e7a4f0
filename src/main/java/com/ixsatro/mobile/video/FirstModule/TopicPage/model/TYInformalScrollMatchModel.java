/*
 * Holds a scrolling match strip: a header image and jump link, a list of TYInformalMatchModel
 * entries with a default position, and more-button text and links; all fields are public.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYInformalScrollMatchModel extends TYBaseModel {

    public String headImgUrl;
    public String headImgJumpUri;

    public ArrayList<TYInformalMatchModel> list = new ArrayList<>();
    public int isDefaultPosition = 0;

    public String matchEnter;
    public String moreButtonTitle;
    public String moreButtonJumpUri;
    public String moreJumpValue;

    @Override
    public void parseModel(JSONObject jsonObj) {

    }
}
