/*
 * Fills a topic page header's style settings from a JSON object: background color and pictures, a
 * jump style, a header button match model, and a set of button configurations. parseModel reads
 * the flat fields first, so jumpStyle is already set when it is passed on to
 * TYInfoHeaderButtonMatchModel.parseModel. It then maps buttonConfigInfo through Gson onto the
 * nested ButtonConfigInfoBean and ButtonConfigInfoEntity classes, whose public field names must
 * match the JSON keys.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.common.RSEngine;

import org.json.JSONObject;

public class ConfigInfoBean {

    public String bgColor;
    public String bgPic;
    public String dynamicBgPic;
    public int jumpStyle;
    public ButtonConfigInfoBean buttonConfigInfo;
    public TYInfoHeaderButtonMatchModel headerButtonMatchModel;

    /**
     * 解析json数据
     */
    public void parseModel(JSONObject obj) {
        // A null object leaves every field as it was and throws nothing.
        if (obj != null) {
            try {
                this.bgColor = RSEngine.getString(obj, "bgColor");
                this.bgPic = RSEngine.getString(obj, "bgPic");
                this.dynamicBgPic = RSEngine.getString(obj, "dynamicBgPic");
                this.jumpStyle = RSEngine.getInt(obj, "jumpStyle");

                // jumpStyle is assigned above because the header model's parse takes it as an
                // argument; if this block came first, a fresh bean would pass 0.
                JSONObject jumpObject = RSEngine.getJObj(obj, "jumpObject");
                if (jumpObject != null) {
                    // A new header model is built on each call, so a repeated parse replaces the
                    // old one instead of merging into it.
                    this.headerButtonMatchModel = new TYInfoHeaderButtonMatchModel();
                    this.headerButtonMatchModel.parseModel(jumpObject, this.jumpStyle);
                }

                JSONObject buttonConfigInfoObject = RSEngine.getJObj(obj, "buttonConfigInfo");
                if (buttonConfigInfoObject != null) {
                    // Gson matches keys to field names, so livingInfo, livedInfo, reserveInfo,
                    // noReserveInfo and jumpButtonInfo fill the same-named fields, and extra keys
                    // are ignored.
                    Gson gson = new Gson();
                    this.buttonConfigInfo = gson.fromJson(buttonConfigInfoObject.toString(), ButtonConfigInfoBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 专题头部内容按钮实体类
     */
    public static class ButtonConfigInfoBean {
        /**
         * 赛程模块-直播中
         */
        public ButtonConfigInfoEntity livingInfo;
        /**
         * 赛程模块-直播结束
         */
        public ButtonConfigInfoEntity livedInfo;
        /**
         * 赛程模块-已预约
         */
        public ButtonConfigInfoEntity reserveInfo;
        /**
         * 赛程模块-未预约
         */
        public ButtonConfigInfoEntity noReserveInfo;
        /**
         * 专题跳转按钮
         */
        public ButtonConfigInfoEntity jumpButtonInfo;
    }

    /**
     * 按钮内容实体类
     */
    public static class ButtonConfigInfoEntity {
        /**
         * 文字
         */
        public String text;
        /**
         * 背景色
         */
        public String bgColor;
        /**
         * 文字色
         */
        public String textColor;
    }
}
