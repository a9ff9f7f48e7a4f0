package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hot-team row of a topic page: one card per entry of the module's "list"; whether the user
 * subscribed a team is filled in by the cell from TeamSubscribeUtil.
 */
public class TYTopicHotTeamModel extends TYBaseModel {
    private final List<TYTopicHotTeamContentModel> dataList = new ArrayList<>();
    private String channelId;

    @Override
    public void parseModel(JSONObject jObj) {
        // Cleared first so a second parse replaces the cards instead of adding to them; a missing
        // "list" then leaves the row with no cards.
        dataList.clear();
        JSONArray list = RSEngine.getJArr(jObj, "list");
        if (list == null) {
            return;
        }
        // Read once for the module and copied into every card. Only the exact value 1 turns
        // subscribing on; a missing key or any other number turns it off.
        boolean canSubscribe = RSEngine.getInt(jObj, "canSubscribe") == 1;
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Entries that are not objects are skipped, so there can be fewer cards than the array
            // has elements.
            if (item == null) {
                continue;
            }
            TYTopicHotTeamContentModel m = new TYTopicHotTeamContentModel();
            // channelId has to be set on this model before parseModel runs, or every card gets
            // null.
            m.setChannelId(channelId);
            m.setCanShowSubscribe(canSubscribe);
            m.setTeamID(RSEngine.getString(item, "teamId"));
            m.setTeamName(RSEngine.getString(item, "teamName"));
            m.setTeamIconUrl(RSEngine.getString(item, "teamIcon"));
            m.setLeagueId(RSEngine.getString(item, "leagueId"));
            m.setTeamDesc(RSEngine.getString(item, "teamDesc"));
            m.setTeamPrice(RSEngine.getString(item, "price"));
            m.setTeamPriceUnit(RSEngine.getString(item, "priceUnit"));
            m.setTeamPriceDesc(RSEngine.getString(item, "priceDesc"));
            m.setTeamNum(RSEngine.getString(item, "num"));
            m.setTeamNumUnit(RSEngine.getString(item, "numUnit"));
            m.setTeamNumDesc(RSEngine.getString(item, "numDesc"));
            m.setTeamNoMatchDesc(RSEngine.getString(item, "noMatchDesc"));
            m.setBeneficialNum(RSEngine.getString(item, "beneficialNum"));
            m.setBeneficialDesc(RSEngine.getString(item, "beneficialDesc"));
            m.setNeutralityNum(RSEngine.getString(item, "neutralityNum"));
            m.setNeutralityDesc(RSEngine.getString(item, "neutralityDesc"));
            m.setHarmfulNum(RSEngine.getString(item, "harmfulNum"));
            m.setHarmfulDesc(RSEngine.getString(item, "harmfulDesc"));
            m.setIsHighlight(RSEngine.getString(item, "isHighlight"));
            JSONObject jumpInfo = RSEngine.getJObj(item, "jumpInfo");
            // Without jumpInfo, setJumpUrl is never called for the card.
            if (jumpInfo != null) {
                m.setJumpUrl(RSEngine.getString(jumpInfo, "ixsatroAndroidUri"));
            }
            dataList.add(m);
        }
    }

    public List<TYTopicHotTeamContentModel> getDataList() {
        return dataList;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
