/*
 * Model for a large goal video card, filled by parseModel from a flat JSON object. Scalar fields
 * are copied key by key. A nested shareInfo object is parsed again with fastjson into a
 * ShareInfoBean and turned into a ShareEntity. Parsing never touches commentList, rank or canPlay,
 * so they keep their defaults unless callers set them.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.model;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TYBestGoalBigVideoModel extends TYBaseModel {
    public String picUrl = "";
    public String score = "";
    public String articleTitle = "";
    public String articleId = "";
    public String timelen = "";
    /**
     * Stays null when the JSON has no shareInfo object.
     */
    public ShareEntity shareEntity;
    public String goalTeamLogoUrl = "";
    public String matchId = "";
    public String matchTitle = "";
    public List<String> commentList = new ArrayList<>();
    /**
     * Stays -1 until a caller assigns a rank.
     */
    public int rank = -1;
    public boolean canPlay = true;

    @Override
    public void parseModel(JSONObject jObj) {
        // A null object leaves every field at its default.
        if (jObj != null) {
            try {
                timelen = RSEngine.getString(jObj, "timelen");
                picUrl = RSEngine.getString(jObj, "picUrl");
                score = RSEngine.getString(jObj, "score");
                articleTitle = RSEngine.getString(jObj, "articleTitle");
                articleId = RSEngine.getString(jObj, "articleId");
                goalTeamLogoUrl = RSEngine.getString(jObj, "goalTeamLogoUrl");
                matchTitle = RSEngine.getString(jObj, "matchTitle");
                matchId = RSEngine.getString(jObj, "matchId");
                JSONObject shareObj = RSEngine.getJObj(jObj, "shareInfo");
                if (shareObj != null) {
                    shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(shareObj.toString(), ShareInfoBean.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
