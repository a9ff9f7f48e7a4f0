/*
 * Holds tennis match rows as JSON objects and patches them in place with live data from the IM
 * message cache. updateDataFromIM looks up the cached message for matchId, then offers each of its
 * sub-matches to tennisSingleJos and to every object in tennisListJos. updateTennisData writes
 * only into an object whose own matchId equals the sub-match id. parseModel does nothing, so
 * matchId and the JSON fields must be assigned before an update.
 */
package com.ixsatro.mobile.video.matchlist.models;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class XAMLTennisModel extends TYBaseModel {

    public String matchId = "";

    public int venueGroupId;

    public JSONObject tennisSingleJos = null;

    public ArrayList<JSONObject> tennisListJos = null;

    @Override
    public void parseModel(JSONObject jObj) {
    }

    /**
     * Returns with every row untouched when the cache is empty, has no entry for matchId, or that
     * entry has no sub-matches.
     */
    public void updateDataFromIM() {
        HashMap<String, PEImBusEntity.MsgDTO> hashMap = TencentLiveIMManager.getInstance().getIMBusEntity();
        if (CommonUtils.isMapEmpty(hashMap)) {
            return;
        }

        PEImBusEntity.MsgDTO msgDTO = hashMap.get(matchId);
        if (msgDTO == null) {
            return;
        }

        List<PEImBusEntity.MsgDTO.SubMatchDTO> subMatchDTOList = msgDTO.getSubMatchList();
        if (CommonUtils.isListEmpty(subMatchDTOList)) {
            return;
        }

        // Every sub-match is tried against every row, and the id check in updateTennisData picks
        // out the matching row. Work grows as sub-matches times rows.
        for (int i = 0; i < subMatchDTOList.size(); i++) {
            PEImBusEntity.MsgDTO.SubMatchDTO subMatchDTO = subMatchDTOList.get(i);
            if (subMatchDTO == null) {
                continue;
            }
            // A null tennisSingleJos is skipped inside updateTennisData.
            updateTennisData(tennisSingleJos, subMatchDTO);
            if (!CommonUtils.isListEmpty(tennisListJos)) {
                for (int j = 0; j < tennisListJos.size(); j++) {
                    updateTennisData(tennisListJos.get(j), subMatchDTO);
                }
            }
        }
    }


    /**
     * A row is updated only when its matchId and the sub-match id are both non-empty and equal.
     */
    public void updateTennisData(JSONObject jsonObject, PEImBusEntity.MsgDTO.SubMatchDTO subMatchDTO) {
        if (jsonObject == null) {
            return;
        }

        // Any exception from the puts is printed and swallowed, so fields written before the
        // failure stay changed.
        try {
            String matchId = RSEngine.getString(jsonObject, "matchId");

            if (TextUtils.isEmpty(matchId) || TextUtils.isEmpty(subMatchDTO.getSubMatchId())) {
                return;
            }

            if (!matchId.equals(subMatchDTO.getSubMatchId())) {
                return;
            }

            // The start time is in seconds and is multiplied by 1000 to get milliseconds, then
            // formatted as HH:mm in the default time zone. A value of zero or less leaves the
            // existing startTime as it is.
            if (subMatchDTO.getMatchStartTime() > 0) {
                jsonObject.put("startTime", new SimpleDateFormat("HH:mm").format(subMatchDTO.getMatchStartTime() * 1000L));
            }
            // Scores, status text and status are always overwritten for a matching row.
            jsonObject.put("guestTeamScore",subMatchDTO.getGuestScore());
            jsonObject.put("homeTeamScore",subMatchDTO.getHomeScore());
            jsonObject.put("statusDesc",subMatchDTO.getStatusDesc());
            jsonObject.put("status",subMatchDTO.getStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
