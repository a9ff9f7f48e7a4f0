package com.ixsatro.mobile.video.matchvideomodule.live.engift.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.Map;

/**
 * The reply carries its data in retData.
 */
public class CheckSelectTeamEntity extends SSBaseEntity {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private String matchId;
        /**
         * A primitive, so it reads false when never set.
         */
        private boolean checkTeam;
        private String teamId;
        /**
         * Both keys and values are strings, and the counts are not parsed here. The map is null
         * until set.
         */
        private Map<String, String> teamsNums;

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public boolean isCheckTeam() {
            return checkTeam;
        }

        public void setCheckTeam(boolean checkTeam) {
            this.checkTeam = checkTeam;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public Map<String, String> getTeamsNums() {
            return teamsNums;
        }

        public void setTeamsNums(Map<String, String> teamsNums) {
            this.teamsNums = teamsNums;
        }
    }
}
