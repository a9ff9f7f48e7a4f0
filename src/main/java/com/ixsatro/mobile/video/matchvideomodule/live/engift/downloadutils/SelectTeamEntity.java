package com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils;

import java.io.Serializable;

/**
 * A team chosen for a match, given by its name, icon and teamTeamId. Every field is a string and
 * stays null until set.
 */
public class SelectTeamEntity implements Serializable {
    private String matchId;
    private String teamName;
    private String teamIcon;
    private String teamTeamId;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamIcon() {
        return teamIcon;
    }

    public void setTeamIcon(String teamIcon) {
        this.teamIcon = teamIcon;
    }

    public String getTeamTeamId() {
        return teamTeamId;
    }

    public void setTeamTeamId(String teamTeamId) {
        this.teamTeamId = teamTeamId;
    }
}
