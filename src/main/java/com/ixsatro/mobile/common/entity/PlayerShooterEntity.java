/*
 * Carries a ranking list: retData.list holds PlayerRank entries whose values sit in public fields
 * without accessors, so callers read and write them directly.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 射手赛数据
 */
public class PlayerShooterEntity extends SSBaseEntity implements Serializable {

    public RetData retData;
    /**
     * Non-static inner class, so creating a RetData needs an enclosing PlayerShooterEntity
     * instance.
     */
    public class RetData {
        public List<PlayerRank> list;
    }
    public static class PlayerRank {

        /**
         * Upper-case and lower-case fields are distinct; filling one leaves its partner null.
         */
        public String NUMTEAMID;
        public String numteamid;

        public String VC2TEAMCHNAME;
        public String teamChName;

        public String TEAM_LOGO;
        public String teamLogoURL;

        public String NUMPERSONASSIST;
        public String contributionrate;

        public String NUMMEMBERID;
        public String nummemberid;

        public String VC2MEMBERCHNAME;
        public String vc2MemberChName;

        public String PLAYERLOGO;
        public String playerLogo;

        public String counts;
        public String numpid;
        public String playername;

        public int styleType;

        public String teamgoals;
        public String playergoals;
        public String teamname;

    }
}
