/*
 * Lineup response in which retData leads to one Lineup holding a home and a guest Team. Each Team
 * lists its substitutes and its on-field players.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class MatchLineUpDataEntity extends SSBaseEntity implements Serializable {

    public RetData retData;

    public class RetData{
        public Lineup lineup;
    }
    public static class Lineup {

        public Team homeTeam;

        public Team guestTeam;
    }
    public static class Team {
        public String numteamId;

        public String vc2lineup;

        public String vc2lineupNew;

        public List<Player> vc2substitution;

        /**
         * A two-level list in which each inner list is one group of Player entries. Either level
         * may be null or empty.
         */
        public List<List<Player>> vc2station;

        public String managerchname;
    }

    public  static class Player {
        public String playerName;

        public String playerId;

        public String number;
    }
}
