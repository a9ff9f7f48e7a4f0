/*
 * A Serializable bean for a league ranking card that Gson fills by matching JSON keys to field
 * names. That is why the upper-case ranking fields must keep their exact spelling. The top-level
 * strings start as "", so keys missing from the JSON leave them empty. data holds one RankingData
 * per team and stays null if the key is missing.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import java.io.Serializable;
import java.util.List;

public class TYNewHomeTopBean implements Serializable {
    public String jumpUri = "";
    public String leagueLogo="";
    public String leagueId = "";
    public String contId = "";
    public String bg = "";
    public String title = "";
    public List<RankingData> data;
    public String writeBgRange="";

    /**
     * Declared as a non-static inner class, so every instance is tied to an enclosing
     * TYNewHomeTopBean.
     */
    public class RankingData implements Serializable {
        public String teamLogo="";
        public String teamName="";
        public String score="";
        public List<String> recent;
        public String teamId = "";
        public String rank = "";
        public String NUMMATCHFINISH = "";
        public String NUMTEAMID = "";
        public String NUMDRAW = "";
        public String VC2TEAMCHNAME = "";
        public String VC2TEAMLOGOURL = "";
        public String NUMGOAL = "";
        public String NUMFAIL = "";
        public String NUMSCORE = "";
        public String NUMLOST = "";
        public String NUMWIN = "";
        public String VC2GROUPNAME = "";
        public String seasonResult="";
        public String GD="";
    }
}
