/*
 * Holds a titled list of topic models with a title picture and title jump value; parseModel does
 * nothing, so callers must fill these fields directly.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYNewHomeTopicListModel extends TYBaseModel {
    public String resTitlePic;
    public String titleJumpValue;
    public ArrayList<TYNewHomeTopicModel> list = new ArrayList<TYNewHomeTopicModel>();

    @Override
    public void parseModel(JSONObject data) {

    }
}
