/*
 * Builds grouped standings tables from a JSON object. parseModel walks the list array, and for
 * each group that has a subListRankTable it creates a ScoreRankData. That object's row list opens
 * with a header item (showType 1), has one item per team (showType 2) and closes with a footer
 * item (showType 3) that carries the group's title and jump URI. The channel id given to
 * setChannelId is copied into every team row, so it has to be set before parseModel runs.
 * mDefTabInd is derived from the worldCupGroup number.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TYTopicScoreRankModel extends TYBaseModel {
    /**
     * Replaced by a fresh list on each parse that finds a list array; stays null, or keeps older
     * data, when that array is missing.
     */
    public List<ScoreRankData> mScoreRankDataList;
    private String channelId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public int mDefTabInd;//默认选中的tab标签

    @Override
    public void parseModel(JSONObject jObj) {

        JSONArray jsonArray = RSEngine.getJArr(jObj,"list");
        // Converts a one-based group number to a zero-based tab index, e.g. worldCupGroup 3 gives
        // 2.
        mDefTabInd = RSEngine.getInt(jObj,"worldCupGroup") - 1;//默认选中的tabInd

        if (jsonArray != null) {
            try {
                // Created before the loop, so a JSONException partway through keeps the groups
                // already added and drops the one being built.
                mScoreRankDataList = new ArrayList<>();//接收新数据
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    JSONArray objList = RSEngine.getJArr(obj, "subListRankTable");
                    // Groups without subListRankTable are skipped entirely, so indexes in
                    // mScoreRankDataList need not match indexes in the JSON array.
                    if (objList != null) {
                        ScoreRankData rankData = new ScoreRankData();
                        //desSubGroupTitle
                        rankData.setSubGroupTitle(RSEngine.getString(obj, "subGroupTitle"));

                        //desTitle
                        String title = RSEngine.getString(obj, "title");//标题
                        rankData.setTitle(RSEngine.getString(obj, "title"));

                        //desJumpUri
                        String jumpUri = RSEngine.getString(obj, "jumpUri");//排数的跳转
                        rankData.setJumpUri(RSEngine.getString(obj, "jumpUri"));

                        // Example: four team rows give six items (header, four rows, footer); an
                        // empty subListRankTable still gives header and footer.
                        List<MatchScoreData> matchScoreDataList = new ArrayList<>();//添加集合
                        MatchScoreData headerData = new MatchScoreData();//创建头部ITEM对象
                        headerData.setShowType(1);//头部类型
                        matchScoreDataList.add(headerData);//添加头部item

                        for (int j = 0; j < objList.length(); j++) {
                            JSONObject json = objList.getJSONObject(j);
                            if (json != null) {
                                MatchScoreData matchScoreData = new MatchScoreData();
                                // Copied from the field at parse time, so a later setChannelId
                                // call does not reach rows already built.
                                matchScoreData.setChannelId(channelId);
                                matchScoreData.setTeamID(RSEngine.getString(json, "NUMTEAMID"));
                                matchScoreData.setLeagueID(RSEngine.getString(json, "VC2LEAGUEID"));
                                matchScoreData.setTeamIcon(RSEngine.getString(json, "VC2TEAMLOGOURL"));//获取对应的图标

                                matchScoreData.setTeamName(RSEngine.getString(json, "VC2TEAMCHNAME"));//获取队名
                                matchScoreData.setIsHighlight(RSEngine.getInt(json, "isHighlight"));//是否高亮

                                //desWinNum
                                matchScoreData.setWinNum(RSEngine.getString(json, "NUMWIN"));//胜
                                //desFlatNum
                                matchScoreData.setFlatNum(RSEngine.getString(json, "NUMDRAW"));//平
                                //desFailNum
                                matchScoreData.setFailNum(RSEngine.getString(json, "NUMFAIL"));//输

                                //desEnterNum
                                matchScoreData.setEnterNum(RSEngine.getString(json, "NUMGOAL"));//进
                                //desOutNum
                                matchScoreData.setOutNum(RSEngine.getString(json, "NUMLOST"));//失

                                //desScoreNum
                                matchScoreData.setScoreNum(RSEngine.getString(json, "NUMSCORE"));
                                //desMatchNum
                                matchScoreData.setMatchNum(RSEngine.getString(json, "NUMMATCHFINISH"));

                                matchScoreData.setLabelName(RSEngine.getString(json,"PROMOTION_NAME"));//获取标签的名字
                                matchScoreData.setPromotionId(RSEngine.getString(json,"PROMOTION_ID"));//获取ID


                                //获取MatchId
                                matchScoreData.setMatchID(RSEngine.getString(json,"NUMMATCHID"));//获取ID
                                matchScoreData.setShowType(2);//普通数据
                                //添加普通item
                                matchScoreDataList.add(matchScoreData);

                            }
                        }
                        //循环完成将跳转类型加入
                        MatchScoreData footerData = new MatchScoreData();
                        // The footer reuses the title and jumpUri read for this group, so it
                        // matches the values set on rankData.
                        footerData.setShowType(3);//底部数据类型
                        footerData.setJumpUri(jumpUri);//跳转类型
                        footerData.setTitle(title);//对应的标题

                        matchScoreDataList.add(footerData);//添加完成
                        rankData.setSubListRankTable(matchScoreDataList);

                        //将对象添加进入集合
                        mScoreRankDataList.add(rankData);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
