/*
 * Fills one entry of the hot scroll list from a JSON item, reading commonBaseInfo, otherInfo,
 * picInfo, specialBaseInfo and jumpInfo in turn. Each field is set only when its sub-object is
 * present and otherwise keeps its "" or false default. An exception stops parsing and keeps the
 * fields already set.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;

import org.json.JSONObject;

public class TYHotScrollItemModel {
    public String title = "";
    public String iconUrl = "";
    public String hotStr = "";
    public String seeCountStr = "";
    public String videoDur = "";
    public String timeStr = "";
    public String jumpUri = "";
    public String contId = "";
    public String contentType = "";
    public String tagUrl = "";
    public String typeTagUrl = "";
    public String blockStr = "";
    /**
     * Public and "", so it changes jumpUri only if a caller sets it before parseModel.
     */
    public String s23Str = "";
    public boolean canPlay = false;

    public void parseModel(JSONObject dataJObj) {
        //解析数据源
        if(dataJObj != null) {
            try {
                JSONObject commonBaseInfo = RSEngine.getJObj(dataJObj, "commonBaseInfo");
                if(commonBaseInfo != null) {
                    this.contId = RSEngine.getString(commonBaseInfo, "value");
                    this.contentType = RSEngine.getString(commonBaseInfo, "type");
                    // canPlay is true only for the type "v", in any letter case; an item without
                    // commonBaseInfo stays not playable.
                    canPlay = contentType.toLowerCase().equals("v")? true : false;
                }

                JSONObject otherObj = RSEngine.getJObj(dataJObj, "otherInfo");
                if(otherObj != null) {
                    int hotNum = RSEngine.getInt(otherObj, "hotNum");

                    hotStr = TYFMCountStrUtil.getCountString(hotNum, "热度");
                }

                JSONObject picInfo = RSEngine.getJObj(dataJObj, "picInfo");
                if(picInfo != null) {
                    // payTypeMarker is preferred; customTypeMarker is used only when payTypeMarker
                    // comes back empty.
                    tagUrl = RSEngine.getString(picInfo, "payTypeMarker");
                    if(tagUrl.length() == 0) {
                        tagUrl = RSEngine.getString(picInfo, "customTypeMarker");
                    }
                    typeTagUrl = RSEngine.getString(picInfo, "contentTypeMarker");
                    String icon1 = RSEngine.getString(picInfo, "recommendPic1");
                    // Only the first picture is used, always passing true to getIconUrl, the same
                    // as the style 1 cards in TYHotModel.
                    this.iconUrl = TYFMCountStrUtil.getIconUrl(icon1, true);
                }

                JSONObject jsonObject = RSEngine.getJObj(dataJObj, "specialBaseInfo");
                if(jsonObject != null) {
                    this.title = RSEngine.getString(jsonObject, "title");
                    this.videoDur = RSEngine.getString(jsonObject, "playTime");
                    String t = RSEngine.getString(jsonObject, "publishTime");
                    this.timeStr = TYFMCountStrUtil.getGTimeStr(t);
                }


                JSONObject jumpInfo = RSEngine.getJObj(dataJObj, "jumpInfo");
                if(jumpInfo != null) {
                    jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");

                    jumpUri += s23Str;
                }
            } catch (Exception e) {

            }

        }
    }
}
