package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hot-player row of a topic page: one card per entry of the module's "list".
 */
public class TYTopicHotPlayerModel extends TYBaseModel {
    private final List<TYTopicHotPlayerContentModel> dataList = new ArrayList<>();
    private String channelId;

    @Override
    public void parseModel(JSONObject jObj) {
        // Cleared first, so a re-parse replaces the cards, and a missing "list" leaves none.
        dataList.clear();
        JSONArray list = RSEngine.getJArr(jObj, "list");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            // Non-object entries are skipped, so a card's index can differ from its index in the
            // JSON.
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            TYTopicHotPlayerContentModel m = new TYTopicHotPlayerContentModel();
            // The channel id is copied at parse time. setChannelId must come before parseModel, or
            // the cards carry null or the old id.
            m.setChannelId(channelId);
            m.setPlayerID(RSEngine.getString(item, "playerId"));
            m.setPlayerName(RSEngine.getString(item, "playerName"));
            m.setPlayerIconUrl(RSEngine.getString(item, "playerIcon"));
            m.setTeamID(RSEngine.getString(item, "teamId"));
            m.setTeamIconUrl(RSEngine.getString(item, "teamIcon"));
            m.setLeagueId(RSEngine.getString(item, "leagueId"));
            m.setPlayerDesc(RSEngine.getString(item, "playerDesc"));
            // Price and number fields stay strings with their unit and description alongside,
            // shown as sent.
            m.setPlayerPrice(RSEngine.getString(item, "price"));
            m.setPlayerPriceUnit(RSEngine.getString(item, "priceUnit"));
            m.setPlayerPriceDesc(RSEngine.getString(item, "priceDesc"));
            m.setPlayerNum(RSEngine.getString(item, "num"));
            m.setPlayerNumUnit(RSEngine.getString(item, "numUnit"));
            m.setPlayerNumDesc(RSEngine.getString(item, "numDesc"));
            JSONObject jumpInfo = RSEngine.getJObj(item, "jumpInfo");
            if (jumpInfo != null) {
                m.setJumpUrl(RSEngine.getString(jumpInfo, "ixsatroAndroidUri"));
            }
            dataList.add(m);
        }
    }

    public List<TYTopicHotPlayerContentModel> getDataList() {
        // The live list is returned, and the next parseModel clears and refills it.
        return dataList;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
