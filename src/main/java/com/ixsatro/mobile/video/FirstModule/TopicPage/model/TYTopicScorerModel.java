/*
 * Collects scorer rows into a list of TYTopicScorerEntity. Two parseModel overloads accept
 * different JSON shapes. The JSONObject form reads a list array with lowercase keys such as
 * playername and playergoals. The JSONArray form reads camel-case keys such as playerName, record
 * and teamLogo, and also fills jumpUri and rankBgIcon. Both append to the same dataList, and
 * channelId, leagueId and the united URI come only from their setters.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TYTopicScorerModel extends TYBaseModel {

    /**
     * Never cleared: each parse appends, so parsing the same data twice lists each player twice.
     */
    private List<TYTopicScorerEntity> dataList = new ArrayList<>();
    private String channelId;
    private String leagueId;
    private String mUnitedUri;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setUnitedUri(String unitedUri){
        mUnitedUri = unitedUri;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getUnitedUri(){
        return mUnitedUri;
    }

    /**
     * Returns the live list, so callers that modify it change this model's data.
     */
    public List<TYTopicScorerEntity> getDataList() {
        return dataList;
    }

    @Override
    public void parseModel(JSONObject jObj) {

        // Only the list array is read; other keys in jObj are ignored.
        JSONArray jsonArray = RSEngine.getJArr(jObj, "list");
        if (jsonArray != null) {
            try {
                // A JSONException from an element that is not an object ends the loop and keeps
                // the rows added before it.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (obj != null) {

                        TYTopicScorerEntity scorerEntity = new TYTopicScorerEntity();
                        // optString yields "" for a missing key, so absent fields become empty
                        // strings rather than null.
                        scorerEntity.setPlayerLogo(obj.optString("playerLogo"));//头像
                        scorerEntity.setTeamId(obj.optString("teamId"));//球队ID
                        scorerEntity.setNummemberid(obj.optString("nummemberid"));//球员ID
                        scorerEntity.setPlayername(obj.optString("playername"));//球员名称
                        scorerEntity.setPlayergoals(obj.optString("playergoals"));//射手榜的比分
                        scorerEntity.setTeamLogoURL(obj.optString("teamLogoURL"));//球队图标
                        scorerEntity.setPlayerDistanceUnit(obj.optString("playerDistanceUnit"));
                        scorerEntity.setTeamname(obj.optString("teamname"));//球队名称
                        dataList.add(scorerEntity);

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overload for a bare array whose keys differ from the object form; for example, the goal text
     * comes from record instead of playergoals.
     */
    public void parseModel(JSONArray jarr) {

        if (jarr != null) {
            try {
                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject obj = jarr.getJSONObject(i);
                    if (obj != null) {

                        TYTopicScorerEntity scorerEntity = new TYTopicScorerEntity();
                        scorerEntity.setPlayerLogo(obj.optString("playerLogo"));//头像
                        scorerEntity.setTeamId(obj.optString("teamId"));//球队ID
                        scorerEntity.setNummemberid(obj.optString("nummemberid"));//球员ID
                        scorerEntity.setPlayername(obj.optString("playerName"));//球员名称
                        scorerEntity.setPlayergoals(obj.optString("record"));//射手榜的比分
                        scorerEntity.setTeamLogoURL(obj.optString("teamLogo"));//球队图标
                        scorerEntity.setPlayerDistanceUnit(obj.optString("unit"));
                        scorerEntity.setTeamname(obj.optString("teamName"));//球队名称
                        scorerEntity.setJumpUri(obj.optString("jumpUri"));//跳转链接

                        scorerEntity.setRankBgIcon(obj.optString("rankBgIcon"));//顺位的数字
                        dataList.add(scorerEntity);

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
