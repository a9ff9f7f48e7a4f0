/*
 * Reads one social-media topic item from an org.json object into public fields, which keep their
 * defaults where data is missing. Nested blocks (commonBaseInfo, picInfo, specialBaseInfo,
 * shareInfo, jumpInfo) are each read through RSEngine helpers, and only when present. Share data
 * goes through fastjson into a ShareInfoBean and then a ShareEntity, and the jump address gets
 * fixed suffixes appended. Any exception stops the remaining steps, but fields already assigned
 * keep their values.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.utils.PicUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYTopicSocialMediaItemModel extends TYBaseModel {
    public  String picUrl = "";
    public  String volume_count = "";
    public  String articleTitle = "";
    public  String articleId = "";
    public  String qipuid = "";
    public  String timeLen = "";
    public  String matchId = "";
    public  String channelId = "";
    public  String logoUrl;
    public  int    isHaveLogo;
    public  String logoPosition;
    public List<String> commentList= new ArrayList<>();

    public  ShareEntity shareEntity;
    public boolean canPlay = true;
    public int viewType = 0;

    @Override
    public void parseModel(JSONObject jsonObject) {
        // A null object returns at once, leaving the defaults: empty strings, an empty comment
        // list and canPlay true.
        if (jsonObject == null){return ;}
        try {
            JSONObject rowObj = RSEngine.getJObj(jsonObject,"commonBaseInfo");
            if (rowObj != null){
                articleId = RSEngine.getString(rowObj, "value");
                qipuid = RSEngine.getString(rowObj, "qipuid");
            }
            rowObj = RSEngine.getJObj(jsonObject,"picInfo");
            if (rowObj != null){
                picUrl = RSEngine.getString(rowObj, "recommendPic1");
                // The raw recommendPic1 address is replaced by what PicUtils.convertPicUrl returns
                // for it.
                picUrl = PicUtils.convertPicUrl(3, 7, picUrl);
            }
            rowObj = RSEngine.getJObj(jsonObject,"specialBaseInfo");
            if (rowObj != null){
                timeLen = RSEngine.getString(rowObj, "playTime");
                logoUrl = RSEngine.getString(rowObj, "logoURL");
                logoPosition = RSEngine.getString(rowObj, "logoPosition");
                isHaveLogo = RSEngine.getInt(rowObj, "isHaveLogo");
                articleTitle = RSEngine.getString(rowObj, "title");
            }
            volume_count = RSEngine.getString(jsonObject, "volume_count");
            matchId = RSEngine.getString(jsonObject, "matchId");

            rowObj = RSEngine.getJObj(jsonObject,"shareInfo");
            if (rowObj != null){
                // shareInfo is re-serialized to text so that fastjson can bind it to
                // ShareInfoBean, because the input is an org.json object.
                ShareInfoBean shareInfoBean = JSON.parseObject(rowObj.toString(), ShareInfoBean.class);
                shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
            }
            rowObj = RSEngine.getJObj(jsonObject,"jumpInfo");
            if (rowObj != null){
                // jumpUri and s23Str are inherited from TYBaseModel. The "&autoSkip=1" suffix is
                // appended first and s23Str after it, so the order of the suffixes is fixed.
                jumpUri = RSEngine.getString(rowObj, "ixsatroAndroidUri");
                jumpUri += "&autoSkip=1";//添加自动跳转
                jumpUri += s23Str;
            }

            JSONArray arrObj = RSEngine.getJArr(jsonObject,"commentList");
            // The list is replaced only for a non-empty array; a missing or empty array keeps the
            // list held before.
            if (arrObj != null && arrObj.length() > 0){
                commentList = JSON.parseArray(arrObj.toString(),String.class);

            }


        } catch (Exception e) {
            // The failure is printed and swallowed, so callers cannot tell a partly parsed item
            // from a complete one.
            e.printStackTrace();
        }
    }
}
