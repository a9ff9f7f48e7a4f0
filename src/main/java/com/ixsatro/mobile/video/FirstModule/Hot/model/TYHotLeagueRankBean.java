/*
 * Serializable holder for league rankings: one list of team standing rows and one list of
 * top-scorer rows, with every value kept as a string.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.model;

import java.io.Serializable;
import java.util.List;

public class TYHotLeagueRankBean implements Serializable {


    /**
     * Both lists are null until assigned.
     */
    public List<ScoreRankBean> scoreRankList;
    public List<ShooterRankBean> shooterRankList;

    /**
     * Non-static inner class, so each row is bound to an enclosing TYHotLeagueRankBean instance.
     */
    public class ScoreRankBean implements Serializable
    {
        public String NUMMATCHFINISH = ""; //已赛场次
        public String NUMTEAMID = "";
        public String NUMDRAW = ""; //平局
        public String VC2TEAMCHNAME = ""; //球队名称
        public String VC2TEAMLOGOURL = "";//球队图标
        public String NUMGOAL = "";//进球数
        public String NUMFAIL = "";//失球数
        public String NUMSCORE = "";//积分
        public String NUMLOST = "";//负场
        public String NUMWIN = "";
        public String VC2GROUPNAME = "";
        public String seasonResult = "";
        public String GD = "";//净胜球

        /**
         * Unlike the string fields, this has no default and stays null until it is set.
         */
        public List<String> recent;

    }

    public class ShooterRankBean implements Serializable
    {
        public String teamgoals = "";
        public String teamId    = "";
        public String contributionrate = "";
        public String nummemberid = "";
        public String playername = "";
        public String playergoals = "";
        public String teamLogoURL = "";
        public String teamname = "";

    }

}
