package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

/**
 * Content push (2186): a message in the given colour, pointing at a match.
 */
public class IMPushBean extends BaseBean {
    private String color;
    private MatchInfo matchInfo;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    /**
     * match_id is a String here, while MatchDataCache keeps matchid as an int.
     */
    public static class MatchInfo {
        private String match_id;
        private String match_name;

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getMatch_name() {
            return match_name;
        }

        public void setMatch_name(String match_name) {
            this.match_name = match_name;
        }
    }
}
