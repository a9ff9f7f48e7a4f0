/*
 * Turns a lottery page's JSONObject into public fields that callers read directly: plain strings,
 * picture descriptors parsed by fastjson, an activity entry, a question list and up to four
 * headline items. parseModel overrides TYBaseModel and does nothing for a null object. Parsing
 * runs top to bottom inside one try, so an exception partway leaves earlier fields filled and
 * later ones at their previous values.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.model;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYLotteryModel extends TYBaseModel {

    /**
     * These strings hold "" until parseModel assigns them.
     */
    public String newsHeadTitle = "";
    public String newsBgStart = "";
    public String newsBgEnd = "";
    public String bgColor = "";
    /**
     * Each picture field stays null unless its key holds a JSON object.
     */
    public PicInfoEntity topPicUrlAppV2;
    public PicInfoEntity bottomPicUrlAppV2;
    public PicInfoEntity lotteryTimeExplainApp;
    public PicInfoEntity countDownPicAppV2;
    public PicInfoEntity questionBgPicAppV2;
    public String activityUrl = "";
    public String activityPicUrl = "";
    public String questionH5UrlAppIxsatro = "";
    /**
     * Null unless pointArticle is a non-empty array; each parse then builds a new list.
     */
    public ArrayList<TYNewHomeModel> videoList;
    /**
     * Null unless questionList is a non-empty array, so readers must check for null rather than
     * for emptiness.
     */
    public List<LotteryQuestionEntity> questionEntityList;
    /**
     * parseModel never assigns this field.
     */
    public LotteryInfoEntity.LotteryInfoBean lotteryInfoBean;
    /**
     * Starts true and is not changed by parseModel.
     */
    public boolean canPlay = true;//是否可以播放

    @Override
    public void parseModel(JSONObject data) {
        if (data != null) {
            try {
                this.newsHeadTitle = RSEngine.getString(data, "newsHeadTitle");
                this.newsBgStart = RSEngine.getString(data, "newsBgStart");
                this.newsBgEnd = RSEngine.getString(data, "newsBgEnd");
                this.bgColor = RSEngine.getString(data, "bgColor");

                JSONObject topPicUrlAppV2 = RSEngine.getJObj(data, "topPicUrlAppV2");
                if (topPicUrlAppV2 != null) {
                    // The org.json object is turned back into text so fastjson can map it onto
                    // PicInfoEntity.
                    this.topPicUrlAppV2 = JSON.parseObject(topPicUrlAppV2.toString(), PicInfoEntity.class);
                }

                JSONObject bottomPicUrlAppV2 = RSEngine.getJObj(data, "bottomPicUrlAppV2");
                if (bottomPicUrlAppV2 != null) {
                    this.bottomPicUrlAppV2 = JSON.parseObject(bottomPicUrlAppV2.toString(), PicInfoEntity.class);
                }

                JSONObject lotteryTimeExplainApp = RSEngine.getJObj(data, "lotteryTimeExplainApp");
                if (lotteryTimeExplainApp != null) {
                    this.lotteryTimeExplainApp = JSON.parseObject(lotteryTimeExplainApp.toString(), PicInfoEntity.class);
                }

                JSONObject countDownPicAppV2 = RSEngine.getJObj(data, "countDownPicAppV2");
                if (countDownPicAppV2 != null) {
                    this.countDownPicAppV2 = JSON.parseObject(countDownPicAppV2.toString(), PicInfoEntity.class);
                }

                JSONObject questionBgPicAppV2 = RSEngine.getJObj(data, "questionBgPicAppV2");
                if (questionBgPicAppV2 != null) {
                    this.questionBgPicAppV2 = JSON.parseObject(questionBgPicAppV2.toString(), PicInfoEntity.class);
                }

                // Both activity fields keep their previous values when activityEnterApp is absent.
                JSONObject activityEnterApp = RSEngine.getJObj(data, "activityEnterApp");
                if (activityEnterApp != null) {
                    this.activityUrl = RSEngine.getString(activityEnterApp, "activityUrl");
                    this.activityPicUrl = RSEngine.getString(activityEnterApp, "activityPicUrl");
                }

                // Reads the key "questionH5UrlAppSsports", whose name differs from the field's, so
                // the key string must stay as written.
                this.questionH5UrlAppIxsatro = RSEngine.getString(data, "questionH5UrlAppSsports");

                //问题选项
                JSONArray questionList = RSEngine.getJArr(data, "questionList");
                if (questionList != null && questionList.length() > 0) {
                    this.questionEntityList = JSON.parseArray(questionList.toString(), LotteryQuestionEntity.class);
                }
                //头条新闻
                JSONArray pointArticle = RSEngine.getJArr(data, "pointArticle");
                if (pointArticle != null && pointArticle.length() > 0) {
                    videoList = new ArrayList<>();
                    // Caps headlines at four; with six articles, only indices 0 to 3 are parsed.
                    int len = 4;
                    for (int i = 0; i < pointArticle.length(); i++) {
                        if (i >= len) {
                            break;
                        }

                        // A non-object element makes getJSONObject throw JSONException, which ends
                        // the loop in the catch and keeps the items already added.
                        JSONObject itemEntity = pointArticle.getJSONObject(i);
                        TYNewHomeModel tyNewHomeModel = new TYNewHomeModel();
                        // Every headline is tagged "four_grid_op" before its own parseModel runs.
                        tyNewHomeModel.s23Str = "four_grid_op";
                        tyNewHomeModel.parseModel(itemEntity);
                        videoList.add(tyNewHomeModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
