/*
 * Model for the top best-goal entry with two fill paths: parseModel reads an org.json object, and
 * parseModelForBean copies from a BestGoalRankEntity.HotVideoBean. The paths cover different
 * fields, so the one that ran decides what is set: only parseModel sets roundAllTitlePic, qpid,
 * shareEntity and has_vote, and only parseModelForBean sets timeBetween, score, explainText,
 * onListDesc and the background and slogan fields.
 */
package com.ixsatro.mobile.video.FirstModule.SecondBestGoal.model;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.utils.ShareUtils;

import org.json.JSONObject;

public class TYSecondBestGoalTopModel extends TYBaseModel {
    public String timeBetween = "";
    public String picUrl = "";      //图片
    public String score = "";    //分数
    public String articleTitle = "";   //标题
    public String explainText = "";//解说文案
    public String roundAllTitlePic = ""; // 文字标题列表
    public String roundBestTitlePic = ""; // 集锦列表图标
    public String timelen = "";       //时间
    public String articleId = "";    //aid
    public String qpid = "";         //qpid
    public String goalTeamLogoUrl = "";    //球队图标
    public String matchId = "";
    public String matchTitle = "";
    public String volume_count = "";
    public String voteDesc = "";//进球海报标语
    public String bestGoalsVideoVoteMin = "";//海报标语
    public String roundBestBgPic = "";//多个集锦card背景图
    public String noBestBgPic = "";//未开始背景图
    public String haveBestBgPic = "";//有数据背景图
    public String onListDesc = "";//按钮文字
    public boolean has_vote = false;
    public ShareEntity shareEntity;
    /**
     * Neither parser touches canPlay, so it stays true unless a caller changes it.
     */
    public boolean canPlay = true;




    @Override
    public void parseModel(JSONObject data) {
        if (data != null) {
            try {
                matchId = RSEngine.getString(data,"matchId");
                picUrl = RSEngine.getString(data,"picUrl");
                articleTitle = RSEngine.getString(data,"articleTitle");
                roundAllTitlePic = RSEngine.getString(data,"roundAllTitlePic");
                roundBestTitlePic = RSEngine.getString(data,"roundBestTitlePic");
                timelen = RSEngine.getString(data,"timelen");
                articleId = RSEngine.getString(data,"articleId");
                // qpid is filled from the qipuId key.
                qpid = RSEngine.getString(data,"qipuId");
                goalTeamLogoUrl = RSEngine.getString(data,"goalTeamLogoUrl");
                matchTitle = RSEngine.getString(data,"matchTitle");
                volume_count = RSEngine.getString(data,"volume_count");
                // shareInfo is turned back into text and parsed by fastjson into ShareInfoBean
                // before ShareUtils builds the ShareEntity; without the key, shareEntity keeps its
                // previous value.
                JSONObject shareInfoObj = RSEngine.getJObj(data,"shareInfo");
                if (shareInfoObj != null) {
                    ShareInfoBean shareInfoBean = JSON.parseObject(shareInfoObj.toString(), ShareInfoBean.class);
                    shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
                }
                // getBoolean throws if has_vote is absent; as the last step, the catch then leaves
                // all earlier fields filled and has_vote unchanged.
                has_vote = data.getBoolean("has_vote");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Assigns bean fields directly, so a null field in the bean replaces the empty-string default
     * with null.
     */
    public void parseModelForBean(BestGoalRankEntity.HotVideoBean data) {
        if (data != null) {
            try {
                matchId = data.matchId;
                timeBetween = data.timeBetween;
                picUrl = data.picUrl;
                // score and volume_count both take the bean's volume_count.
                score = data.volume_count;
                articleTitle = data.articleTitle;
                // explainText is taken from the bean's activityDesc.
                explainText = data.activityDesc;
                roundBestTitlePic = data.roundBestTitlePic;
                timelen = data.timelen;
                articleId = data.articleId;
                goalTeamLogoUrl = data.goalTeamLogoUrl;
                matchTitle = data.matchTitle;
                volume_count = data.volume_count;
                onListDesc = data.onListDesc;
                noBestBgPic = data.noBestBgPic;
                haveBestBgPic = data.haveBestBgPic;
                roundBestBgPic = data.roundBestBgPic;
                bestGoalsVideoVoteMin = data.bestGoalsVideoVoteMin;
                voteDesc = data.voteDesc;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }





}
