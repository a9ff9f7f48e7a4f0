/*
 * Parses one live match item, reading each field as a string from the top-level keys of the given
 * object, including the inherited jumpUri. canPlay starts true and is not read from the JSON.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

public class TYNewHomeLiveModel extends TYBaseModel {
    public boolean canPlay = true;
    public String homeScore = "";
    public String leagueType = "";
    public String homeName = "";
    public String artTitle = "";
    public String guestName = "";
    public String artId = "";
    public String qipuid = "";
    public String guestScore = "";
    public String subTitle = "";
    public String artIcon = "";
    public String leagueTitle = "";
    public String leagueId = "";
    public String matchRoomStartTimeStamp = "";
    public String homeIcon = "";
    public String guestIcon = "";
    public String matchId = "";

    @Override
    public void parseModel(JSONObject jobj) {
        if (jobj != null) {
            try {
                // curItemDataObj is the same object as jobj, so every key is read from the top
                // level with no nested section.
                JSONObject curItemDataObj = jobj;

                // Exceptions are swallowed with no logging. A failure midway leaves the earlier
                // fields set and the later ones at their empty defaults.
                homeScore = RSEngine.getString(curItemDataObj, "homeScore");
                leagueType = RSEngine.getString(curItemDataObj, "leagueType");
                homeName= RSEngine.getString(curItemDataObj, "homeName");
                artTitle = RSEngine.getString(curItemDataObj, "artTitle");
                guestName = RSEngine.getString(curItemDataObj, "guestName");
                // jumpUri is stored as given with no suffix added, unlike the feed model's jump
                // link.
                jumpUri = RSEngine.getString(curItemDataObj, "jumpUri");
                artId = RSEngine.getString(curItemDataObj, "artId");
                // The key here is qipuid in lower case, while TYNewHomeHotGoalVideoModel reads
                // qipuId.
                qipuid = RSEngine.getString(curItemDataObj, "qipuid");
                guestScore = RSEngine.getString(curItemDataObj, "guestScore");
                subTitle = RSEngine.getString(curItemDataObj, "subTitle");
                artIcon = RSEngine.getString(curItemDataObj, "artIcon");
                leagueTitle = RSEngine.getString(curItemDataObj, "leagueTitle");
                leagueId = RSEngine.getString(curItemDataObj, "leagueId");
                matchRoomStartTimeStamp = RSEngine.getString(curItemDataObj, "matchRoomStartTimeStamp");
                homeIcon = RSEngine.getString(curItemDataObj, "homeIcon");
                guestIcon = RSEngine.getString(curItemDataObj, "guestIcon");
                matchId = RSEngine.getString(curItemDataObj, "matchId");

            } catch (Exception e) {
            }
        }
    }
}
