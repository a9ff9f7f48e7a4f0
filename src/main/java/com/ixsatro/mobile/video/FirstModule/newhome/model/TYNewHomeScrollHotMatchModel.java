/*
 * Holds a match strip's entry text, more-button title, link and value, plus a list of
 * TYNewHomeMatchModel. parseModel does nothing, so these fields must be assigned directly.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYNewHomeScrollHotMatchModel extends TYBaseModel {

    public String matchEnter;
    public String moreButtonTitle;
    public String moreButtonJumpUri;
    public String moreJumpValue;

    public ArrayList<TYNewHomeMatchModel> list = new ArrayList<>();
    @Override
    public void parseModel( JSONObject jsonObject) {

    }

}
