/*
 * Parses one goal or highlight video item from flat JSON keys. It also reads an optional shareInfo
 * object, turned into a ShareEntity, and an optional string array of comments. Fields not read
 * here (video_info, channelId, clickButtonDataPostString, canPlay) keep their defaults unless
 * callers set them. Any exception is caught and printed, which keeps the fields read before it.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * goal、精彩精彩
 */
public class TYNewHomeHotGoalVideoModel extends TYBaseModel {
    public String picUrl = "";
    public String roundBestBgPic = "";
    public String score = "";
    public String volume_count = "";
    public String bg = "";
    public String tit_bg = "";
    public String video_info = "";
    public String articleTitle = "";
    public String articleId = "";
    public String qipuid = "";
    public String timelen = "";
    public String goalTeamLogoUrl = "";
    public String matchId = "";
    public String matchTitle = "";
    public String roundBestTitlePic = "";
    public String channelId = "";
    public ShareEntity shareEntity;
    public String clickButtonDataPostString = "";
    public boolean canPlay = true;
    /**
     * Starts as an empty, non-null list, so readers can iterate it even when the JSON has no
     * comments.
     */
    public List<String> commentList = new ArrayList<>();

    @Override
    public void parseModel(JSONObject jobj) {
        if (jobj != null) {
            try {
                bg = RSEngine.getString(jobj, "bg");
                tit_bg = RSEngine.getString(jobj, "tit_bg");
                timelen = RSEngine.getString(jobj, "timelen");
                picUrl = RSEngine.getString(jobj, "picUrl");
                roundBestBgPic = RSEngine.getString(jobj, "roundBestBgPic");
                score = RSEngine.getString(jobj, "score");
                volume_count = RSEngine.getString(jobj, "volume_count");
                articleTitle = RSEngine.getString(jobj, "articleTitle");
                articleId = RSEngine.getString(jobj, "articleId");
                // The key is qipuId with a capital I, unlike the field name.
                qipuid = RSEngine.getString(jobj, "qipuId");
                matchTitle = RSEngine.getString(jobj, "matchTitle");
                matchId = RSEngine.getString(jobj, "matchId");
                roundBestTitlePic = RSEngine.getString(jobj, "roundBestTitlePic");
                goalTeamLogoUrl = RSEngine.getString(jobj, "goalTeamLogoUrl");
                JSONObject shareInfoJson = RSEngine.getJObj(jobj, "shareInfo");
                if (shareInfoJson != null) {
                    // The org.json object is serialized again and parsed by fastjson into
                    // ShareInfoBean, and ShareUtils then builds the ShareEntity. Without
                    // shareInfo, shareEntity stays null.
                    ShareInfoBean shareInfO = JSON.parseObject(shareInfoJson.toString(), ShareInfoBean.class);
                    shareEntity = ShareUtils.buildShareEntity(shareInfO);
                }

                JSONArray commentListArr = RSEngine.getJArr(jobj, "commentList");
                // An absent or empty array keeps the initial empty list. Otherwise fastjson builds
                // a new list to replace it, so references to the old list do not see the comments.
                if (commentListArr != null && commentListArr.length() > 0) {
                    commentList =
                            JSON.parseArray(commentListArr.toString(), java.lang.String.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
