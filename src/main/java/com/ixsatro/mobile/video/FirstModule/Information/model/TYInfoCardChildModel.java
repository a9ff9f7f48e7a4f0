/*
 * Holds one info card item parsed from a JSON object. parseModel reads the content id and type,
 * the title and subtitle, the Android jump URI and two picture URLs from four nested objects. A
 * nested object that is absent leaves its fields at their defaults.
 */
package com.ixsatro.mobile.video.FirstModule.Information.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

public class TYInfoCardChildModel extends TYBaseModel {

    public static int viewType = 110001;
    public static String viewType_Verticaljump = "1100002";
    public String channelId;//渠道id

    public String clickDataPostString = "";
    public String contId = "";
    public String type = "";
    public String recommendPicOrigin = "";
    public String recommendPic2;
    public String title = "";
    public String subTitle = "";
    public String jumpUri = "";

    @Override
    public void parseModel(JSONObject obj) {
        // Any exception thrown while parsing is caught and dropped, so fields read before the
        // failure keep their new values and the rest keep their previous ones.
        if (obj != null) {
            try {
                JSONObject commonBaseInfoObj = RSEngine.getJObj(obj,"commonBaseInfo");
                if(commonBaseInfoObj!=null){
                    contId = RSEngine.getString(commonBaseInfoObj,"value");
                    type = RSEngine.getString(commonBaseInfoObj,"type");
                }

                JSONObject specialBaseInfoObj = RSEngine.getJObj(obj,"specialBaseInfo");
                if(specialBaseInfoObj!=null){
                    title = RSEngine.getString(specialBaseInfoObj,"title");
                    subTitle = RSEngine.getString(specialBaseInfoObj,"subTitle");
                }

                JSONObject jumpInfoObj = RSEngine.getJObj(obj,"jumpInfo");
                if(jumpInfoObj!=null){
                    jumpUri = RSEngine.getString(jumpInfoObj,"ixsatroAndroidUri");
                }

                JSONObject picInfoObj = RSEngine.getJObj(obj,"picInfo");
                if(picInfoObj!=null){
                    recommendPicOrigin = RSEngine.getString(picInfoObj,"recommendPicOrigin");
                    recommendPic2 = RSEngine.getString(picInfoObj,"recommendPic2");
                }

            } catch (Exception e) {
            }
        }
    }


    /**
     * viewType is static, so this assignment resets the single class-wide value to 0, replacing
     * its 110001 initial value, each time an item is created.
     */
    public TYInfoCardChildModel() {
        this.viewType = 0;
        this.viewHeight = 0;
        showDataPostString = "";
        clickDataPostString = "";
    }
}
