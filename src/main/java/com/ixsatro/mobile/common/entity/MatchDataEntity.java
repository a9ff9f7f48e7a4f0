/*
 * Holds match analysis data in public fields, grouped into nested static classes for each kind of
 * record. retData lists RetData sections, each with a subTitle, subType and a Datas block. Datas
 * carries team names, standings through TeamRank and Rank, recent results as Recent lists,
 * analysis notes, absence lists, and win, draw and state values. Counts and IDs are Strings, and
 * nothing here converts or validates them; Share is the only type with defaults, each of its
 * switches starting as "1".
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class MatchDataEntity extends SSBaseEntity implements Serializable {

    public List<RetData> retData;

    /**
     * One section of the response; data stays null unless assigned, so readers must check it
     * before use.
     */
    public static class RetData {
        public String subTitle;
        public String subType;

        public Datas data;
    }

    /**
     * No field has a default, so each list and nested object must be null-checked; homeWin,
     * guestWin and draw are text, and Integer.parseInt throws NumberFormatException on null or
     * non-numeric values.
     */
    public static class Datas {
        public String state;
        public String homeTeamName;
        public String guestTeamName;
        public TeamRank homeTeam;
        public TeamRank guestTeam;
        public List<Recent> past5Matchs;
        public List<Analysis> matchInfo;
        public String homeWin;
        public String guestWin;
        public String draw;
        public List<Recent> homeRecord;
        public List<Recent> guestRecord;
        public AbsentList matchAbsent;

    }

    /**
     * 缺阵 出赛队员
     */

    public static class AbsentList {

        public AbsentTeam homeTeam;
        public AbsentTeam guestTeam;
    }

    /**
     * One side's absences: its logo URL and name plus a list of Absent entries, each holding a
     * reason and player and team identifiers as text.
     */
    public static class AbsentTeam {
        public String teamLogoURL;
        public String teamName;
        public List<Absent> list;
    }

    public static class Absent {
        public String reason;
        public String VC2TEAMCHNAME;
        public String XYY_MATCHID;
        public String XYY_PERSONID;
        public String XYY_PERSON_NAME_CN;
        public String XYY_PERSON_NUM;
        public String XYY_TEAMID;
    }


    public static class TeamRank {
        public List<Rank> teamRank;
        public String teamLogoURL;
        public String teamName;
    }

    public static class Analysis {
        public String XYY_MATCHID;
        public String XYY_MATCH_CONTENT;
        public String XYY_MATCH_TITLE;
        public String XYY_MATCH_TYPE;
    }

    /**
     * The only nested type in this class that implements Serializable; numeric columns such as
     * NUMSCORE and NUMNOWRANK are Strings, so sorting them as text puts "10" before "9".
     */
    public static class Rank implements Serializable {
        public String PROMOTION_COLOR_XA;
        public String GD;
        public String NUMDRAW;
        public String NUMFAIL;
        public String NUMGOAL;
        public String NUMLOST;
        public String NUMMATCHFINISH;
        public String NUMNOWRANK;
        public String NUMSCORE;
        public String NUMTEAMID;
        public String NUMWIN;
        public String PROMOTION_COLOR_XA_CF;
        public String PROMOTION_COLOR_XA_F;
        public String PROMOTION_COLOR_XA_RF;
        public String PROMOTION_NAME;
        public String TAG_COLOR_XA;
        public String VC2GROUPNAME;
        public String VC2RANKTYPE;
        public String VC2TEAMCHNAME;
        public String VC2TEAMLOGOURL;
        public String index;
        public List<String> recent;
        public String seasonResult;
    }

    public static class Recent {
        public String DATMKOTIME;
        public String HTEAM_LOGO;
        public String NUMHTEAMID;
        public String NUMMAGOAL;
        public String NUMMHGOAL;
        public String NUMVTEAMID;
        public String VC2RESULT;
        public String VC2TYPE;
        public String VC2XYYAN;
        public String VC2XYYHN;
        public String VC2XYYLN;
        public String VTEAM_LOGO;
    }

    /**
     * vc2station is a list of lists, so players are grouped into inner lists, while
     * vc2substitution is a single flat list.
     */
    public static class Team {
        public String managerchname;
        public String numteamId;
        public String vc2lineup;
        public String vc2lineupNew;
        public List<List<Player>> vc2station;
        public List<Player> vc2substitution;

    }

    public static class Player {
        public String number;
        public String playerId;
        public String playerName;

    }

    /**
     * Pairs guest and home Recent lists in the same shape as the homeRecord and guestRecord fields
     * of Datas.
     */
    public static class RecentRecord {
        public List<Recent> guestRecord;
        public List<Recent> homeRecord;
    }

    public static class BackVideo {

        public String content;
        public String datpublist;
        public String datpublistime;
        public String expertnewstime;
        public String indexrightmessagetime;
        public String numarticleid;
        public String publish_time;
        public Share share;
        public String vc2brieftitle;
        public String vc2keywordname;
        public String vc2source;
        public String vc2summary;
        public String vc2thumbpicurl;
        public String vc2thumbpicurl2;
        public String vc2thumbpicurl3;
        public String vc2title;
        public String vc2topicpicurl;
        public String vc2type;
        public String videotime;
        public List<VideoList> video_url_list;

    }

    public static class VideoList {
        public String auto;
        public String title;
        public String url;
    }

    /**
     * share_* fields are public, while the six switches are private behind accessors; each switch
     * starts as "1", so a Share never given other values reads "1" for every one.
     */
    public static class Share {
        public String share_desc;
        public String share_icon;
        public String share_title;
        public String share_url;

        private String isCopyLink = "1";

        public String getIsCopyLink() {
            return isCopyLink;
        }

        public void setIsCopyLink(String isCopyLink) {
            this.isCopyLink = isCopyLink;
        }

        public String getIsQQFriend() {
            return isQQFriend;
        }

        public void setIsQQFriend(String isQQFriend) {
            this.isQQFriend = isQQFriend;
        }

        public String getIsQQZone() {
            return isQQZone;
        }

        public void setIsQQZone(String isQQZone) {
            this.isQQZone = isQQZone;
        }

        public String getIsWeibo() {
            return isWeibo;
        }

        public void setIsWeibo(String isWeibo) {
            this.isWeibo = isWeibo;
        }

        public String getIsWeixinCircle() {
            return isWeixinCircle;
        }

        public void setIsWeixinCircle(String isWeixinCircle) {
            this.isWeixinCircle = isWeixinCircle;
        }

        public String getIsWeixinFriend() {
            return isWeixinFriend;
        }

        public void setIsWeixinFriend(String isWeixinFriend) {
            this.isWeixinFriend = isWeixinFriend;
        }

        /**
         * Declared below the accessors; field order does not matter in Java, and these
         * initialisers run during construction, before any setter call.
         */
        private String isQQFriend = "1";
        private String isQQZone = "1";
        private String isWeibo = "1";
        private String isWeixinCircle = "1";
        private String isWeixinFriend = "1";
    }
}
