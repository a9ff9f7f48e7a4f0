/*
 * Model for the top goal card, filled from a flat JSON object. parseModel copies each scalar key
 * into its field. When a shareInfo object is present, it is parsed again with fastjson into a
 * ShareInfoBean, and a ShareEntity is built from that. Lists of this model are what
 * ITimedRefreshEventListener passes on each timed refresh.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.model;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.utils.ShareUtils;

import org.json.JSONObject;

public class TYBestGoalTopModel extends TYBaseModel {
    public String timeBetween = "";
    public String picUrl = "";
    public String score = "";
    public String articleTitle = "";
    public String explainText = "";
    public String roundAllTitlePic = "";
    public String roundBestTitlePic = "";
    public String timelen = "";
    public String articleId = "";
    /**
     * Stays null when shareInfo is absent, so readers should null-check it.
     */
    public ShareEntity shareEntity;
    public String goalTeamLogoUrl = "";
    public String matchTitle = "";
    public String matchId = "";
    /**
     * Not read from JSON; stays true unless a caller changes it.
     */
    public boolean canPlay=true;

    @Override
    public void parseModel(JSONObject jObj) {
        // A null object leaves every field at its default.
        if (jObj != null) {
            try {
                matchId = RSEngine.getString(jObj, "matchId");
                timeBetween = RSEngine.getString(jObj, "timeBetween");
                picUrl = RSEngine.getString(jObj, "picUrl");
                score = RSEngine.getString(jObj, "score");
                articleTitle = RSEngine.getString(jObj, "articleTitle");
                explainText = RSEngine.getString(jObj, "explainText");
                roundAllTitlePic = RSEngine.getString(jObj, "roundAllTitlePic");
                roundBestTitlePic = RSEngine.getString(jObj, "roundBestTitlePic");
                timelen = RSEngine.getString(jObj, "timelen");
                articleId = RSEngine.getString(jObj, "articleId");
                goalTeamLogoUrl = RSEngine.getString(jObj, "goalTeamLogoUrl");
                matchTitle = RSEngine.getString(jObj, "matchTitle");
                JSONObject shareObj = RSEngine.getJObj(jObj, "shareInfo");
                if (shareObj != null) {
                    shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(shareObj.toString(), ShareInfoBean.class));
                }
            } catch (Exception e) {
                // An exception stops parsing midway; keys read before it keep their new values.
                e.printStackTrace();
            }
        }

    }
}
