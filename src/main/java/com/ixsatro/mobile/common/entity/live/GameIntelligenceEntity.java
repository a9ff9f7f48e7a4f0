/*
 * Holds a match-information response as plain public fields: a list of RetData sections, each
 * labelled by subType and subTitle and carrying one Datas payload. Datas gathers, for the home and
 * guest sides, rank tables, absent-player lists, recent results and analysis entries, and the
 * nested types go down to single rank rows, records and players. No method here reads or checks
 * values, so any field may be null, and every score, count and time is kept as a string.
 */
package com.ixsatro.mobile.common.entity.live;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class GameIntelligenceEntity extends SSBaseEntity{

    /**
     * Each element is one section; its labels sit beside the payload in RetData, not inside Datas.
     */
    public List<RetData> retData;

    public static class RetData{
        public String subType;
        public String subTitle;
        public Datas data;
    }

    /**
     * Which of these fields a section fills is not fixed by this class, so a reader must
     * null-check each one before use.
     */
    public static class Datas{
        public String state;
        public String draw;
        public String homeWin;
        public String guestWin;
        public String homeTeamName;
        public String guestTeamName;
        /**
         * homeTeam and guestTeam hold logo, name and rank rows, while homeTeamName and
         * guestTeamName above are separate plain strings that are not synced with them.
         */
        public TeamRank homeTeam;
        public TeamRank guestTeam;
        public AbsentList matchAbsent;
        public List<Analysis> matchInfo;
        public List<Recent> guestRecord;
        public List<Recent> homeRecord;
        public List<Recent> past5Matchs;
    }

    public static class TeamRank{
        public String teamLogoURL;
        public String teamName;
        public List<Rank> teamRank;
    }

    public static class Analysis{
        public String XYY_MATCHID;
        public String XYY_MATCH_CONTENT;
        public String XYY_MATCH_TYPE;
        public String XYY_MATCH_TITLE;
    }

    /**
     * Rank rows for one team are told apart only by the rankType and seasonId strings; all counts
     * are text, so as text "10" sorts before "9".
     */
    public static class Rank{
        public String nowRank;
        public String matchFinish;
        public String goalNum;
        public String score;
        public String drawNum;
        public String winNum;
        public String rankType;
        public String seasonId;
        public String lostNum;
        public String failNum;
    }

    public static class Recent{
        public String guestTeamName;
        public String homeTeamName;
        public String leagueName;
        public String homeTeamId;
        public String leagueId;
        public String guestTeamId;
        public String matchTime;
        public String guestGoalNum;
        public String result;
        public String homeGoalNum;
    }

    public static class AbsentList{
        public AbsentTeam guestTeam;
        public AbsentTeam homeTeam;
    }

    public static class AbsentTeam{
        public String teamName;
        public String teamLogoURL;
        public List<Absent> list;
    }

    public static class Absent{
        public String reason;
        public String XYY_MATCHID;
        public String VC2TEAMCHNAME;
        public String XYY_PERSONID;
        public String XYY_PERSON_NAME_CN;
        public String XYY_PERSON_NUM;
        public String XYY_TEAMID;
    }

    public static class Team {
        public String vc2lineupNew;
        public String managerchname;
        public String vc2lineup;
        /**
         * A list of lists, so picking one player takes an outer index and then an inner index.
         */
        public List<List<Player>> vc2station;
        public List<Player> vc2substitution;
        public String numteamId;
    }

    public static class Player {
       public String playerName;
       public String number;
       public String playerId;
    }

    public static class VideoList{
        public String title;
        public String auto;
        public String url;
    }
}
