/*
 * Model for one large video entry, filled from an org.json object by parseModel; a null object
 * leaves every field at its default. Share info is turned from org.json text into a fastjson
 * ShareInfoBean and then into a ShareEntity.
 */
package com.ixsatro.mobile.video.FirstModule.SecondBestGoal.model;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TYSecondBestGoalBigVideoModel extends TYBaseModel {
    public String picUrl = "";      //图片
    public String score = "";    //分数
    public String articleTitle = "";   //标题
    public String articleId = "";
    public String qpid = "";         //qpid
    public String timelen = "";       //时间
    public String goalTeamLogoUrl = "";    //球队图标
    public String matchId = "";
    public String matchTitle = "";
    public String volume_count = "";
    public boolean has_vote = false;
    public List<String> commentList = new ArrayList<>();
    public int rank = -1;//0或者-1代表没有排名
    public ShareEntity shareEntity;
    public boolean canPlay = true;

    @Override
    public void parseModel(JSONObject data) {
        if (data != null) {
            try {
                volume_count = RSEngine.getString(data,"volume_count");
                timelen = RSEngine.getString(data,"timelen");
                picUrl = RSEngine.getString(data,"picUrl");
                // score reads the same volume_count key as volume_count, so both carry the same
                // text after parsing.
                score = RSEngine.getString(data,"volume_count");
                articleTitle = RSEngine.getString(data,"articleTitle");
                articleId = RSEngine.getString(data,"articleId");
                // qpid is filled from the qipuId key.
                qpid = RSEngine.getString(data,"qipuId");
                goalTeamLogoUrl = RSEngine.getString(data,"goalTeamLogoUrl");
                matchTitle = RSEngine.getString(data,"matchTitle");
                matchId = RSEngine.getString(data,"matchId");
                JSONObject shareInfoObj = RSEngine.getJObj(data,"shareInfo");
                if (shareInfoObj != null) {
                    ShareInfoBean shareInfoBean = JSON.parseObject(shareInfoObj.toString(), ShareInfoBean.class);
                    shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
                }
                // org.json getBoolean throws when has_vote is missing or not a boolean; it runs
                // last, so every earlier field is already set when the catch takes the exception.
                has_vote = data.getBoolean("has_vote");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
