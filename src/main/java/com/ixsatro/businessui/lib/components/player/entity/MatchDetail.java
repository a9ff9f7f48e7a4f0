package com.ixsatro.businessui.lib.components.player.entity;

import com.ixsatro.business.lib.match.entity.PEPlayerInfo;

import java.io.Serializable;
import java.util.List;

/** The match detail the live player plays from: its play info and its rooms. */
public class MatchDetail implements Serializable {
    private PEPlayerInfo playInfo;
    private List<MatchRoomInfoBean> matchRoomInfo;

    public PEPlayerInfo getPlayInfo() {
        return playInfo;
    }

    /**
     * Null unless filled; each entry is one room of the match.
     */
    public List<MatchRoomInfoBean> getMatchRoomInfo() {
        return matchRoomInfo;
    }
}
