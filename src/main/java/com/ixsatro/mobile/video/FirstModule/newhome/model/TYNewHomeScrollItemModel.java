/*
 * Parses one item of a horizontal scroll strip from JSON: id and type, a labelled hot count, tag
 * images, a cover URL, title, duration, publish time and a jump link. Unlike TYNewHomeModel it
 * does not extend TYBaseModel and keeps its own s23Str, so any value meant to be appended to the
 * link must be assigned before parseModel runs. Any exception stops parsing without a trace, so
 * fields already read keep their new values.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;

import org.json.JSONObject;

public class TYNewHomeScrollItemModel {

    public String title = "";
    public String iconUrl = "";
    public String hotStr = "";
    public String seeCountStr = "";
    public String videoDur = "";
    public String timeStr = "";
    public String jumpUri = "";
    public String contId = "";
    public String contentType = "";
    public String tagUrl = "";//付费、定制标签
    public String typeTagUrl = "";//类型标签
    public String blockStr = "";
    public String s23Str = "";
    public boolean canPlay = false;

    public void parseModel(JSONObject jsonObject) {
        if (null != jsonObject) {
            try {
                JSONObject commonBaseInfo = RSEngine.getJObj(jsonObject, "commonBaseInfo");
                if (null != commonBaseInfo) {
                    contId = RSEngine.getString(commonBaseInfo, "value");

                    contentType = RSEngine.getString(commonBaseInfo, "type");
                    // Only "v", in any letter case, makes the item playable; "lived" does not
                    // here.
                    canPlay = contentType.toLowerCase().equals("v");
                }
                JSONObject otherInfo = RSEngine.getJObj(jsonObject, "otherInfo");
                if (null != otherInfo) {
                    int hotNum = RSEngine.getInt(otherInfo, "hotNum");
                    hotStr = TYFMCountStrUtil.getCountString(hotNum, "热度");
                }

                JSONObject picInfo = RSEngine.getJObj(jsonObject, "picInfo");
                if (null != picInfo) {
                    // The pay marker takes priority, and the custom marker is used only when it
                    // comes back as an empty string. Both keys here lack the "2" suffix used in
                    // TYNewHomeModel.
                    tagUrl = RSEngine.getString(picInfo, "payTypeMarker");
                    if (tagUrl.length()==0){
                        tagUrl=RSEngine.getString(picInfo, "customTypeMarker");
                    }
                    //类型标签
                    typeTagUrl = RSEngine.getString(picInfo, "contentTypeMarker");
                    String pic1 = RSEngine.getString(picInfo, "recommendPic1");

                    // The cover is built by getIconUrl with the flag set to true, not by the
                    // convertPicUrl sizes used in TYNewHomeModel.
                    iconUrl = TYFMCountStrUtil.getIconUrl(pic1, true);

                }

                JSONObject specialBaseInfo = RSEngine.getJObj(jsonObject, "specialBaseInfo");
                if (null != specialBaseInfo) {

                    title = RSEngine.getString(specialBaseInfo, "title");
                    videoDur = RSEngine.getString(specialBaseInfo, "playTime");
                    timeStr = TYFMCountStrUtil.getGTimeStr(RSEngine.getString(specialBaseInfo, "publishTime"));

                }

                JSONObject jumpInfo = RSEngine.getJObj(jsonObject, "jumpInfo");
                if (null != jumpInfo) {
                    jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                    // Only s23Str is appended here, with no "&autoSkip=1". Example: U with s23Str
                    // "" stays U.
                    jumpUri=jumpUri+s23Str;

                }

            } catch (Exception e) {

            }
        }
    }
}
