/*
 * Models a knockout bracket as nested holders. The root wraps one ListKnockoutEntity, which holds
 * a list of rounds (KnockoutLevelEntity). Each round holds pairings (MatchUpEntity), and each
 * pairing holds match rows (MatchEntity) that may carry a DataMatchInfoBean. Data flows only
 * downward: a reader starts at getListKnockout and walks each list in turn. Getters return the
 * stored references and setters store them, so editing a returned list edits the entity. No code
 * here computes, orders or checks anything, so every level may be null.
 */
package com.ixsatro.mobile.common.entity;

import com.ixsatro.mobile.common.entity.cms.DataMatchInfoBean;

import java.io.Serializable;
import java.util.List;

public class ListKnockoutTableEntity implements Serializable {

    /*
    * 每场比赛信息
    * */
    public static class MatchEntity implements Serializable {

        /**
         * Every value here except matchInfo is a String, including ids and scores. Ordering or
         * adding them needs parsing first; as text, "10" sorts before "2".
         */
        private String NUMGUESTPSSCORE;
        private String NUMGUESTTEAMNAME;
        private String VC2LEAGUEID;
        private String NUMHOMEPSSCORE;
        private String NUMGUESTSCORE;
        /**
         * matchInfo is the only nested object in a match row; its getter returns it as stored,
         * possibly null.
         */
        private DataMatchInfoBean matchInfo;
        private String NUMMATCHID;
        private String GUESTTEAMLOGOURL;
        private String DATMATCHSTART;
        private String HOMETEAMLOGOURL;
        private String LIVESTATE;
        private String NUMSEASONID;
        /**
         * VC2STATUS/VC2STATUSDESC and LIVESTATE/LIVESTATEDESC are two separate status pairs, and
         * nothing here keeps them in step.
         */
        private String VC2STATUS;
        private String NUMHOMETEAMNAME;
        private String VC2STATUSDESC;
        private String LIVESTATEDESC;
        private String NUMGUESTTEAMID;
        private String NUMHOMESCORE;
        private String NUMHOMETEAMID;

        public String getNUMGUESTPSSCORE() {
            return NUMGUESTPSSCORE;
        }

        public void setNUMGUESTPSSCORE(String NUMGUESTPSSCORE) {
            this.NUMGUESTPSSCORE = NUMGUESTPSSCORE;
        }

        public String getNUMGUESTTEAMNAME() {
            return NUMGUESTTEAMNAME;
        }

        public void setNUMGUESTTEAMNAME(String NUMGUESTTEAMNAME) {
            this.NUMGUESTTEAMNAME = NUMGUESTTEAMNAME;
        }

        public String getVC2LEAGUEID() {
            return VC2LEAGUEID;
        }

        public void setVC2LEAGUEID(String VC2LEAGUEID) {
            this.VC2LEAGUEID = VC2LEAGUEID;
        }

        public String getNUMHOMEPSSCORE() {
            return NUMHOMEPSSCORE;
        }

        public void setNUMHOMEPSSCORE(String NUMHOMEPSSCORE) {
            this.NUMHOMEPSSCORE = NUMHOMEPSSCORE;
        }

        public String getNUMGUESTSCORE() {
            return NUMGUESTSCORE;
        }

        public void setNUMGUESTSCORE(String NUMGUESTSCORE) {
            this.NUMGUESTSCORE = NUMGUESTSCORE;
        }

        public String getNUMMATCHID() {
            return NUMMATCHID;
        }

        public void setNUMMATCHID(String NUMMATCHID) {
            this.NUMMATCHID = NUMMATCHID;
        }

        public String getGUESTTEAMLOGOURL() {
            return GUESTTEAMLOGOURL;
        }

        public void setGUESTTEAMLOGOURL(String GUESTTEAMLOGOURL) {
            this.GUESTTEAMLOGOURL = GUESTTEAMLOGOURL;
        }

        public String getLIVESTATEDESC() {
            return LIVESTATEDESC;
        }

        public void setLIVESTATEDESC(String LIVESTATEDESC) {
            this.LIVESTATEDESC = LIVESTATEDESC;
        }

        public String getVC2STATUSDESC() {
            return VC2STATUSDESC;
        }

        public void setVC2STATUSDESC(String VC2STATUSDESC) {
            this.VC2STATUSDESC = VC2STATUSDESC;
        }

        public String getDATMATCHSTART() {
            return DATMATCHSTART;
        }

        public void setDATMATCHSTART(String DATMATCHSTART) {
            this.DATMATCHSTART = DATMATCHSTART;
        }

        public String getHOMETEAMLOGOURL() {
            return HOMETEAMLOGOURL;
        }

        public void setHOMETEAMLOGOURL(String HOMETEAMLOGOURL) {
            this.HOMETEAMLOGOURL = HOMETEAMLOGOURL;
        }

        public String getLIVESTATE() {
            return LIVESTATE;
        }

        public void setLIVESTATE(String LIVESTATE) {
            this.LIVESTATE = LIVESTATE;
        }

        public String getNUMSEASONID() {
            return NUMSEASONID;
        }

        public void setNUMSEASONID(String NUMSEASONID) {
            this.NUMSEASONID = NUMSEASONID;
        }

        public String getVC2STATUS() {
            return VC2STATUS;
        }

        public void setVC2STATUS(String VC2STATUS) {
            this.VC2STATUS = VC2STATUS;
        }

        public String getNUMHOMETEAMNAME() {
            return NUMHOMETEAMNAME;
        }

        public void setNUMHOMETEAMNAME(String NUMHOMETEAMNAME) {
            this.NUMHOMETEAMNAME = NUMHOMETEAMNAME;
        }

        public String getNUMGUESTTEAMID() {
            return NUMGUESTTEAMID;
        }

        public void setNUMGUESTTEAMID(String NUMGUESTTEAMID) {
            this.NUMGUESTTEAMID = NUMGUESTTEAMID;
        }

        public String getNUMHOMESCORE() {
            return NUMHOMESCORE;
        }

        public void setNUMHOMESCORE(String NUMHOMESCORE) {
            this.NUMHOMESCORE = NUMHOMESCORE;
        }

        public String getNUMHOMETEAMID() {
            return NUMHOMETEAMID;
        }

        public void setNUMHOMETEAMID(String NUMHOMETEAMID) {
            this.NUMHOMETEAMID = NUMHOMETEAMID;
        }

        public DataMatchInfoBean getMatchInfo() {
            return matchInfo;
        }

        public void setMatchInfo(DataMatchInfoBean matchInfo) {
            this.matchInfo = matchInfo;
        }
    }


    /*
    * 对阵，包含两队信息和比赛信息（通过typeId区分终结还是晋级）
    * */
    public static class MatchUpEntity implements Serializable {

        /**
         * Pairing fields are private with plain accessors, apart from the two public fields below.
         * Scores and ids are Strings, so a reader compares them as text.
         */
        private String roundId;
        private String homeScore;
        private String guestTeamId;
        private String homeTeamLogoUrl;
        private String homeTeamName;
        private String matchUpId;
        /**
         * number is the only int in a pairing and reads 0 when unset; in KnockoutLevelEntity the
         * field of the same name is a String.
         */
        private int number;
        private String guestScore;
        /**
         * typeId is text, so callers test it by string comparison.
         */
        private String typeId;
        private String guestTeamName;
        private String guestTeamLogoUrl;
        private String stateId;
        private String homeTeamId;
        /**
         * winnerTeamId is stored apart from homeScore and guestScore; nothing here derives one
         * from the others, so they can disagree if set separately.
         */
        private String winnerTeamId;
        /**
         * matchList holds the match rows of this pairing; getMatchList returns this same list
         * rather than a copy.
         */
        private List<MatchEntity> matchList;

        /**
         * childrenIds and parentIds each hold their ids as one String, not a list. Splitting
         * several ids out of one value is left to whoever reads them.
         */
        private String childrenIds;
        private String parentIds;
        /**
         * These two are public with "" defaults and have no accessors, so code sets them directly,
         * and they read empty rather than null when never set.
         */
        public String specialClickUploadStr = ""; //点击某个对阵的时候上传的特殊argv
        public String chId = ""; //栏目id

        public String getMatchUpId() {
            return matchUpId;
        }

        public void setMatchUpId(String matchUpId) {
            this.matchUpId = matchUpId;
        }

        public String getHomeScore() {
            return homeScore;
        }

        public void setHomeScore(String homeScore) {
            this.homeScore = homeScore;
        }

        public String getGuestTeamName() {
            return guestTeamName;
        }

        public void setGuestTeamName(String guestTeamName) {
            this.guestTeamName = guestTeamName;
        }

        public String getGuestTeamLogoUrl() {
            return guestTeamLogoUrl;
        }

        public void setGuestTeamLogoUrl(String guestTeamLogoUrl) {
            this.guestTeamLogoUrl = guestTeamLogoUrl;
        }

        public String getStateId() {
            return stateId;
        }

        public void setStateId(String stateId) {
            this.stateId = stateId;
        }

        public String getChildrenIds() {
            return childrenIds;
        }

        public void setChildrenIds(String childrenIds) {
            this.childrenIds = childrenIds;
        }

        public String getParentIds() {
            return parentIds;
        }

        public void setParentIds(String parentIds) {
            this.parentIds = parentIds;
        }

        public String getHomeTeamLogoUrl() {
            return homeTeamLogoUrl;
        }

        public void setHomeTeamLogoUrl(String homeTeamLogoUrl) {
            this.homeTeamLogoUrl = homeTeamLogoUrl;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getGuestTeamId() {
            return guestTeamId;
        }

        public void setGuestTeamId(String guestTeamId) {
            this.guestTeamId = guestTeamId;
        }

        public String getGuestScore() {
            return guestScore;
        }

        public void setGuestScore(String guestScore) {
            this.guestScore = guestScore;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public String getHomeTeamId() {
            return homeTeamId;
        }

        public void setHomeTeamId(String homeTeamId) {
            this.homeTeamId = homeTeamId;
        }

        public String getRoundId() {
            return roundId;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public String getWinnerTeamId() {
            return winnerTeamId;
        }

        public void setWinnerTeamId(String winnerTeamId) {
            this.winnerTeamId = winnerTeamId;
        }

        public List<MatchEntity> getMatchList() {
            return matchList;
        }

        public void setMatchList(List<MatchEntity> matchList) {
            this.matchList = matchList;
        }
    }



    /*
    * 轮
    * */
    public static class KnockoutLevelEntity implements Serializable {

        /**
         * Round fields are all Strings except matchUpList, so number and roundsCode compare as
         * text.
         */
        private String number;
        private String groupTypeId;
        private String name;
        private String roundId;
        private String roundsCode;
        /**
         * matchUpList holds the pairings of this round in the order stored; nothing here sorts
         * them by number.
         */
        private List<MatchUpEntity> matchUpList;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getRoundsCode() {
            return roundsCode;
        }

        public void setRoundsCode(String roundsCode) {
            this.roundsCode = roundsCode;
        }

        public String getGroupTypeId() {
            return groupTypeId;
        }

        public void setGroupTypeId(String groupTypeId) {
            this.groupTypeId = groupTypeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRoundId() {
            return roundId;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public List<MatchUpEntity> getMatchUpList() {
            return matchUpList;
        }

        public void setMatchUpList(List<MatchUpEntity> matchUpList) {
            this.matchUpList = matchUpList;
        }
    }

    /*
    * 淘汰赛表
    * */
    public static class ListKnockoutEntity implements Serializable {

        /**
         * Top of the bracket: list holds the rounds, and the string fields hold names and image
         * URLs that no code here checks.
         */
        private String bracketId;
        private String groupType;
        private List<KnockoutLevelEntity> list;
        private String leagueName;
        private String bracketName;
        /**
         * crownUrl and the four background URLs below are independent Strings; any of them may be
         * null if the bracket was filled without it.
         */
        private String crownUrl;

        private String specialBackgroundUrl;
        private String bigBackgroundUrl; //大图背景图
        private String thirdBackgroundUrl;// 第三名背景图
        private String finalBackgroundUrl;// 决赛背景图

        public String getSpecialBackgroundUrl() {
            return specialBackgroundUrl;
        }

        public void setSpecialBackgroundUrl(String specialBackgroundUrl) {
            this.specialBackgroundUrl = specialBackgroundUrl;
        }

        public String getBigBackgroundUrl() {
            return bigBackgroundUrl;
        }

        public void setBigBackgroundUrl(String bigBackgroundUrl) {
            this.bigBackgroundUrl = bigBackgroundUrl;
        }

        public String getThirdBackgroundUrl() {
            return thirdBackgroundUrl;
        }

        public void setThirdBackgroundUrl(String thirdBackgroundUrl) {
            this.thirdBackgroundUrl = thirdBackgroundUrl;
        }

        public String getFinalBackgroundUrl() {
            return finalBackgroundUrl;
        }

        public void setFinalBackgroundUrl(String finalBackgroundUrl) {
            this.finalBackgroundUrl = finalBackgroundUrl;
        }

        public String getCrownUrl() {
            return crownUrl;
        }

        public void setCrownUrl(String crownUrl) {
            this.crownUrl = crownUrl;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

        public String getGroupType() {
            return groupType;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public String getBracketId() {
            return bracketId;
        }

        public void setBracketId(String bracketId) {
            this.bracketId = bracketId;
        }

        public String getBracketName() {
            return bracketName;
        }

        public void setBracketName(String bracketName) {
            this.bracketName = bracketName;
        }

        /**
         * getList hands back the stored rounds list itself, so changes through it change this
         * bracket.
         */
        public List<KnockoutLevelEntity> getList() {
            return list;
        }

        public void setList(List<KnockoutLevelEntity> list) {
            this.list = list;
        }
    }

    /**
     * listKnockout is the single entry point into the bracket. It stays null until setListKnockout
     * is called, so readers check it before walking down.
     */
    private ListKnockoutEntity listKnockout;

    public ListKnockoutEntity getListKnockout() {
        return listKnockout;
    }

    public void setListKnockout(ListKnockoutEntity listKnockout) {
        this.listKnockout = listKnockout;
    }

}
