/*
 * Holds one banner card of the recommend feed, filled either by parseModel from a server JSON item
 * or field by field by AQYAdUtils for an ad. parseModel reads the optional sub-objects
 * commonBaseInfo, matchBaseInfo, specialBaseInfo, jumpInfo, picInfo and barrageInfo. Each block
 * runs only when its object is present, so fields of absent blocks keep their previous or default
 * values. The ad fields isAQYAD, showADTag, adPick and clickThrowType are not assigned by
 * parseModel.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.newhome.model.BarrageInfoBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYRecBannerModel extends TYBaseModel {
    public List<BarrageInfoBean> barrageInfoBeans;
    public String iconUrl = "";
    public String iconUrlForBasic = "";
    public String title = "";
    public String contId = "";
    public String matchId = "";

    public boolean isAQYAD = false;
    public boolean showADTag = false;
    public String adPick = "";
    public String clickThrowType = "";


    public List<String> imp;
    public List<String> clk;
    public String channelId;
    /**
     * Tracking suffix appended to jumpUri in parseModel; nothing in this class assigns it, so it
     * has to be set before parsing.
     */
    public String s23Str;

    public String liveCoverQipu = "";
    public String liveCover = "";
    public String videoCover = "";
    public String videoCoverQipu = "";
    public String holdFrameDuration = "";
    public String skipSeconds = "";
    public String playedSeconds = "";
    public String fullScreenCartoon = "";
    public String type = "";

    public int isHaveLogo;
    public int logoPosition;
    public String logoURL = "";

    public String uri = "";
    public String votoPic = "";
    public String voteArticleId = "";

    public String fullVideoPic = "";
    public String fullVideoJumpUri= "";
    public String clickFullEnterPostString = "";

    public int showCount = 0;

    @Override
    public void parseModel(JSONObject jsonObj) {
        // The count is reset on every parse, even when jsonObj is null.
        showCount = 0;
        if (jsonObj != null) {
            // commonBaseInfo supplies the content id and type; both keep their previous values if
            // it is missing.
            JSONObject commonBaseInfoObj = RSEngine.getJObj(jsonObj, "commonBaseInfo");
            if (null != commonBaseInfoObj) {
                contId = RSEngine.getString(commonBaseInfoObj, "value");
                type = RSEngine.getString(commonBaseInfoObj, "type");
            }

            JSONObject MatchBaseInfoObj = RSEngine.getJObj(jsonObj, "matchBaseInfo");
            if (null != MatchBaseInfoObj) {
                matchId = RSEngine.getString(MatchBaseInfoObj, "matchId");
            }

            JSONObject normalBase = RSEngine.getJObj(jsonObj, "specialBaseInfo");
            if (null != normalBase) {
                //获取标题
                title = RSEngine.getString(normalBase, "title");
            }

            JSONObject jumpInfoObj = RSEngine.getJObj(jsonObj, "jumpInfo");
            if (null != jumpInfoObj) {
                jumpUri = RSEngine.getString(jumpInfoObj, "ixsatroAndroidUri");
                // The suffix goes only onto a non-empty URI; for example a URI "x" with s23Str
                // "&chid=1" becomes "x&chid=1", while an empty URI stays empty.
                if (!TextUtils.isEmpty(jumpUri)) {
                    jumpUri = jumpUri + s23Str;
                }
            }

            //获取推荐图
            JSONObject picInfo = RSEngine.getJObj(jsonObj, "picInfo");
            if (null != picInfo) {

                // guideInfo supplies the full-video picture and its jump URL.
                JSONObject guideInfoObj = RSEngine.getJObj(picInfo, "guideInfo");
                if (null != guideInfoObj) {
                    this.fullVideoPic =  RSEngine.getString(guideInfoObj, "guidePic");
                    this.fullVideoJumpUri =  RSEngine.getString(guideInfoObj, "guideUrl");
                }

                //获取全屏动漫地址
                fullScreenCartoon = RSEngine.getString(picInfo, "fullScreenCartoon");

                String recommendPic = RSEngine.getString(picInfo, "recommendPic1");
                // iconUrl and iconUrlForBasic come from the same call with the same arguments, so
                // they hold equal values after parsing.
                iconUrl = TYFMCountStrUtil.getIconUrl(recommendPic, true);
                iconUrlForBasic = TYFMCountStrUtil.getIconUrl(recommendPic, true);

                liveCoverQipu = RSEngine.getString(picInfo, "liveCoverQipu");
                liveCover = RSEngine.getString(picInfo, "liveCover");
                videoCover = RSEngine.getString(picInfo, "videoCover");
                videoCoverQipu = RSEngine.getString(picInfo, "videoCoverQipu");
                holdFrameDuration = RSEngine.getString(picInfo, "holdFrameDuration");
                skipSeconds = RSEngine.getString(picInfo, "skipSeconds");
                playedSeconds = RSEngine.getString(picInfo, "playedSeconds");

                // Logo data comes from liveCoverInfo only when both live cover fields are
                // non-empty; otherwise videoCoverInfo is used. If the chosen info object is
                // absent, isHaveLogo, logoPosition and logoURL keep their prior values and the
                // other object is not tried.
                if (!TextUtils.isEmpty(liveCoverQipu) && !TextUtils.isEmpty(liveCover)) {
                    JSONObject liveCoverInfo = RSEngine.getJObj(picInfo, "liveCoverInfo");
                    if (null != liveCoverInfo) {
                        isHaveLogo = RSEngine.getInt(liveCoverInfo, "isHaveLogo");
                        logoPosition = RSEngine.getInt(liveCoverInfo, "logoPosition");
                        logoURL = RSEngine.getString(liveCoverInfo, "logoURL");
                    }
                } else {
                    JSONObject videoCoverInfo = RSEngine.getJObj(picInfo, "videoCoverInfo");
                    if (null != videoCoverInfo) {
                        isHaveLogo = RSEngine.getInt(videoCoverInfo, "isHaveLogo");
                        logoPosition = RSEngine.getInt(videoCoverInfo, "logoPosition");
                        logoURL = RSEngine.getString(videoCoverInfo, "logoURL");
                    }
                }
            }

            JSONObject barrageObj = RSEngine.getJObj(jsonObj, "barrageInfo");
            if (null != barrageObj) {
                JSONArray barrageJsonArr = RSEngine.getJArr(barrageObj, "barrageList");
                // The org.json array is serialized back to text and parsed by fastjson into beans;
                // an absent or empty list leaves barrageInfoBeans as it was, null on a new object.
                if (null != barrageJsonArr && barrageJsonArr.length() > 0) {
                    barrageInfoBeans = JSON.parseArray(barrageJsonArr.toString(), BarrageInfoBean.class);
                }

                // Vote data is read from inside barrageInfo, so it is only picked up when
                // barrageInfo exists.
                JSONObject voteObj = RSEngine.getJObj(barrageObj, "voteInfo");
                if (null != voteObj) {
                    votoPic = RSEngine.getString(voteObj, "pic");
                    voteArticleId = RSEngine.getString(voteObj, "voteArticleId");
                    uri = RSEngine.getString(voteObj, "uri");
                }

            }
        }
    }
}
