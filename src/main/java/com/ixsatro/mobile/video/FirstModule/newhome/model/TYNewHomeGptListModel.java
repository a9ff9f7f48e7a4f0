/*
 * Holds a GPT recommendation list with its title icon and jump value. parseModel ignores its JSON,
 * so callers fill these fields.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYNewHomeGptListModel extends TYBaseModel {

    public String resTitlePic; //推荐列表ICON
    public String titleJumpValue; //跳转地址
    public ArrayList<TYNewHomeGptModel> list = new ArrayList<>();

    @Override
    public void parseModel(JSONObject jobj) {

    }
}
