/*
 * Represents one player in a topic page's player video section, holding the player's name, icon,
 * tracking channel id, a selected flag and the player's list of video entries. parseModelJSONArray
 * turns a JSON array of items into PlayerVideoChildVideoModel objects. For each item it reads type
 * and style, title and play time, the Android jump URI, two corner-marker strings and a cover
 * picture from nested objects. It then stores the finished list on the player passed in.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 球员的其中一位球员
 */
public class PlayerVideoChildPlayerModel extends TYBaseModel {
    /**
     * 该球员的视频列表
     */
    private List<PlayerVideoChildVideoModel> listData = new ArrayList<>();
    /**
     * Holds the tracking channel id for this player, set and read as given.
     */
    private String channelId;
    private String playerIconUrl;
    /**
     * 该球员名称
     */
    private String playerName;
    /**
     * 是否被选中
     */
    boolean isSelected;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPlayerIconUrl() {
        return playerIconUrl;
    }

    public void setPlayerIconUrl(String playerIconUrl) {
        this.playerIconUrl = playerIconUrl;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public List<PlayerVideoChildVideoModel> getListData() {
        return listData;
    }

    /**
     * Replaces the whole list; passing null makes getListData return null from then on.
     */
    public void setListData(List<PlayerVideoChildVideoModel> listData) {
        this.listData = listData;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Writes into the player argument, not into this object, so a.parseModelJSONArray(arr, b)
     * fills b. A null array leaves that player's list as it was.
     */
    public void parseModelJSONArray(JSONArray jsonObject, PlayerVideoChildPlayerModel player) {
        if (jsonObject != null) {
            try {
                // Items are collected here and assigned only after the loop, so an exception on
                // item 3 of 5 leaves the player's previous list untouched rather than half filled.
                final List<PlayerVideoChildVideoModel> tempList = new ArrayList<>();
                for (int i = 0; i < jsonObject.length(); i++) {
                    // getJSONObject throws when an element is not an object, and that ends the
                    // whole parse through the catch below.
                    final JSONObject jsonObj = jsonObject.getJSONObject(i);
                    PlayerVideoChildVideoModel model = new PlayerVideoChildVideoModel();
                    final JSONObject commonBaseInfo = RSEngine.getJObj(jsonObj, "commonBaseInfo");
                    // Each nested block is optional. A missing block leaves those fields null or 0
                    // on the model, but the model is still added to the list.
                    if (commonBaseInfo != null) {
                        model.setType(RSEngine.getString(commonBaseInfo, "type"));
                        model.setStyle(RSEngine.getInt(commonBaseInfo, "style"));
                    }

                    final JSONObject specialBaseInfo = RSEngine.getJObj(jsonObj, "specialBaseInfo");
                    if (specialBaseInfo != null) {
                        model.setVideoTitle(RSEngine.getString(specialBaseInfo, "title"));
                        model.setPlayTime(RSEngine.getString(specialBaseInfo, "playTime"));
                    }

                    final JSONObject jumpInfo = RSEngine.getJObj(jsonObj, "jumpInfo");
                    if (jumpInfo != null) {
                        model.setJumpUrl(RSEngine.getString(jumpInfo, "ixsatroAndroidUri"));
                    }

                    // The two markers are read only when both picInfoV2 and its ixsatroApp child
                    // are present.
                    final JSONObject picInfoV2 = RSEngine.getJObj(jsonObj, "picInfoV2");
                    if (picInfoV2 != null) {
                        final JSONObject ixsatroApp = RSEngine.getJObj(picInfoV2, "ixsatroApp");
                        if (ixsatroApp != null) {
                            model.setPayTypeMarker(RSEngine.getString(ixsatroApp, "payTypeMarker"));
                            model.setCustomTypeMarker(RSEngine.getString(ixsatroApp, "customTypeMarker"));
                        }
                    }

                    final JSONObject picInfo = RSEngine.getJObj(jsonObj, "picInfo");
                    if (picInfo != null) {
                        model.setImgCoverUrl(RSEngine.getString(picInfo, "recommendPic1"));
                    }
                    tempList.add(model);
                }
                // Only reached when every item parsed; the list order matches the order of the
                // array.
                player.setListData(tempList);
            } catch (Exception e) {
                // Errors are printed and swallowed, so the caller cannot tell a failed parse from
                // one that never ran.
                e.printStackTrace();
            }
        }
    }


    @Override
    public void parseModel(JSONObject obj) {

    }
}
