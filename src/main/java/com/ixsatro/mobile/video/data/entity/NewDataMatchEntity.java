/*
 * Models a match schedule response as a tree of plain objects. The base entity's retData holds
 * season fields and two groupings of the same row type: list, where each group carries a scope and
 * a scope name, and roundMatch, where each group carries a title. Each RoundMatchBean row stores
 * its match fields as strings, plus a JumpInfo of link strings. Every class in the tree implements
 * Serializable, so the whole response can go through Java serialization. Any new nested field must
 * also be Serializable, or serialization fails.
 */
package com.ixsatro.mobile.video.data.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The enclosing response type is itself Serializable, so it can travel together with its nested
 * tree.
 */
public class NewDataMatchEntity extends SSBaseEntity implements Serializable {



    /**
     * Null until set; callers reach every group and row through this one object.
     */
    private NewDataMatchDTO retData;

    public NewDataMatchDTO getRetData() {
        return retData;
    }

    public void setRetData(NewDataMatchDTO retData) {
        this.retData = retData;
    }

    /**
     * Payload of the response. Its lists are returned and stored by reference, so a caller that
     * edits a returned list also changes this object.
     */
    public static class NewDataMatchDTO implements Serializable {

        /**
         * Groups for the scope-based layout; each group's rows are RoundMatchBean, the same type
         * used under roundMatch.
         */
        private List<BasketballRoundMatchDTO> list;
        private String seasonId;
        /**
         * Begin and end are kept as received strings; no date parsing or range check happens here.
         */
        private String begin;
        private String end;
        /**
         * Held as a string; this class does not check that it names any of the round groups.
         */
        private String anchorRound;

        /**
         * Groups for the title-based layout. This and list may each still be null, since no
         * default list is assigned to either.
         */
        private List<RoundMatchDTO> roundMatch;


        /**
         * Returns the list itself, not a copy.
         */
        public List<BasketballRoundMatchDTO> getList() {
            return list;
        }

        public void setList(List<BasketballRoundMatchDTO> list) {
            this.list = list;
        }

        public String getSeasonId() {
            return seasonId;
        }

        public void setSeasonId(String seasonId) {
            this.seasonId = seasonId;
        }

        public String getBegin() {
            return begin;
        }

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getAnchorRound() {
            return anchorRound;
        }

        public void setAnchorRound(String anchorRound) {
            this.anchorRound = anchorRound;
        }

        public List<RoundMatchDTO> getRoundMatch() {
            return roundMatch;
        }

        public void setRoundMatch(List<RoundMatchDTO> roundMatch) {
            this.roundMatch = roundMatch;
        }
    }

    /**
     * One titled group of match rows. The title here labels the group; RoundMatchBean also has its
     * own title field.
     */
    public static class RoundMatchDTO implements Serializable {
        private List<RoundMatchBean> data;
        private String title;

        public List<RoundMatchBean> getData() {
            return data;
        }

        public void setData(List<RoundMatchBean> data) {
            this.data = data;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * One scope group of match rows; scope and scopeName are both plain strings and are not
     * checked against each other.
     */
    public static class BasketballRoundMatchDTO implements Serializable {


        private List<RoundMatchBean> data;
        private String scope;
        private String scopeName;


        public List<RoundMatchBean> getData() {
            return data;
        }

        public void setData(List<RoundMatchBean> data) {
            this.data = data;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getScopeName() {
            return scopeName;
        }

        public void setScopeName(String scopeName) {
            this.scopeName = scopeName;
        }


    }


    /**
     * One match row. Every value, including ids, round number and scores, is a string, so numeric
     * use needs parsing, and an unset value stays null rather than 0.
     */
    public static class RoundMatchBean implements Serializable {
        /**
         * Two start time fields are kept side by side, one raw and one with a FORMAT suffix; this
         * class never derives one from the other.
         */
        private String DATMATCHSTART;
        private String DATMATCHSTARTFORMAT;
        private String GROUPNAME;
        private String GUESTTEAMLOGOURL;
        private String HOMETEAMLOGOURL;
        /**
         * The PS scores for each side sit apart from the plain scores and have their own
         * accessors; nothing here combines the two.
         */
        private String NUMGUESTPSSCORE;
        private String NUMGUESTSCORE;
        private String NUMGUESTTEAMID;
        private String NUMHOMEPSSCORE;
        private String NUMHOMESCORE;
        /**
         * Home and guest values come in matching sets of id, score, logo URL and description. Only
         * the HOME and GUEST parts of their names tell the two sides apart.
         */
        private String NUMHOMETEAMID;
        private String NUMMATCHID;
        private String NUMROUND;
        private String NUMSEASONID;
        /**
         * Stage name, level id and level name, group name, referee and status are also free
         * strings; no code here maps them to the TYPE_ stage constants in ConfigData.
         */
        private String ROUNDSSTAGENAME;
        private String VC2GUESTTEAMDESC;
        private String VC2HOMETEAMDESC;
        private String VC2LEAGUEID;
        private String VC2LEVELID;
        private String VC2LEVELNAME;
        private String VC2REFEREE;
        private String VC2STATUS;

        /**
         * Nested link data for the row. It is null until set, so callers must check it before
         * reading its fields.
         */
        private JumpInfo jumpInfo;

        /**
         * Row-level title, separate from the group titles in RoundMatchDTO and the scope names in
         * BasketballRoundMatchDTO.
         */
        private String title;

        /**
         * Public and without accessors. It starts at -1, which sets a row apart from any
         * non-negative type a caller assigns.
         */
        public int type = -1;


        /**
         * Each accessor pair below reads or writes the field of the same name as is, with no
         * trimming, parsing or null replacement.
         */
        public String getNUMHOMEPSSCORE() {
            return NUMHOMEPSSCORE;
        }

        public void setNUMHOMEPSSCORE(String NUMHOMEPSSCORE) {
            this.NUMHOMEPSSCORE = NUMHOMEPSSCORE;
        }

        public String getNUMGUESTPSSCORE() {
            return NUMGUESTPSSCORE;
        }

        public void setNUMGUESTPSSCORE(String NUMGUESTPSSCORE) {
            this.NUMGUESTPSSCORE = NUMGUESTPSSCORE;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVC2LEAGUEID() {
            return VC2LEAGUEID;
        }

        public void setVC2LEAGUEID(String VC2LEAGUEID) {
            this.VC2LEAGUEID = VC2LEAGUEID;
        }

        public String getVC2LEVELNAME() {
            return VC2LEVELNAME;
        }

        public void setVC2LEVELNAME(String VC2LEVELNAME) {
            this.VC2LEVELNAME = VC2LEVELNAME;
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

        public String getROUNDSSTAGENAME() {
            return ROUNDSSTAGENAME;
        }

        public void setROUNDSSTAGENAME(String ROUNDSSTAGENAME) {
            this.ROUNDSSTAGENAME = ROUNDSSTAGENAME;
        }

        public String getDATMATCHSTARTFORMAT() {
            return DATMATCHSTARTFORMAT;
        }

        public void setDATMATCHSTARTFORMAT(String DATMATCHSTARTFORMAT) {
            this.DATMATCHSTARTFORMAT = DATMATCHSTARTFORMAT;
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

        public String getNUMROUND() {
            return NUMROUND;
        }

        public void setNUMROUND(String NUMROUND) {
            this.NUMROUND = NUMROUND;
        }

        public String getNUMSEASONID() {
            return NUMSEASONID;
        }

        public void setNUMSEASONID(String NUMSEASONID) {
            this.NUMSEASONID = NUMSEASONID;
        }

        public String getVC2GUESTTEAMDESC() {
            return VC2GUESTTEAMDESC;
        }

        public void setVC2GUESTTEAMDESC(String VC2GUESTTEAMDESC) {
            this.VC2GUESTTEAMDESC = VC2GUESTTEAMDESC;
        }

        public String getVC2REFEREE() {
            return VC2REFEREE;
        }

        public void setVC2REFEREE(String VC2REFEREE) {
            this.VC2REFEREE = VC2REFEREE;
        }

        public String getVC2STATUS() {
            return VC2STATUS;
        }

        public void setVC2STATUS(String VC2STATUS) {
            this.VC2STATUS = VC2STATUS;
        }

        public String getGROUPNAME() {
            return GROUPNAME;
        }

        public void setGROUPNAME(String GROUPNAME) {
            this.GROUPNAME = GROUPNAME;
        }

        public String getVC2HOMETEAMDESC() {
            return VC2HOMETEAMDESC;
        }

        public void setVC2HOMETEAMDESC(String VC2HOMETEAMDESC) {
            this.VC2HOMETEAMDESC = VC2HOMETEAMDESC;
        }

        public String getNUMGUESTTEAMID() {
            return NUMGUESTTEAMID;
        }

        public void setNUMGUESTTEAMID(String NUMGUESTTEAMID) {
            this.NUMGUESTTEAMID = NUMGUESTTEAMID;
        }

        public String getVC2LEVELID() {
            return VC2LEVELID;
        }

        public void setVC2LEVELID(String VC2LEVELID) {
            this.VC2LEVELID = VC2LEVELID;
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

        /**
         * Returns the shared JumpInfo instance, so changes made through it show up in this row.
         */
        public JumpInfo getJumpInfo() {
            return jumpInfo;
        }

        public void setJumpInfo(JumpInfo jumpInfo) {
            this.jumpInfo = jumpInfo;
        }



    }

    /**
     * Link strings for one row. They fall into two families by prefix, each with PC, H5 and
     * platform-specific variants, and several have a Pre form beside the main one.
     */
    public static class JumpInfo implements Serializable {
        private String iqiyiRegistAndroid;
        private String iqiyiPC;
        private String iqiyiRegistIPad;
        private String ixsatroPC;
        private String ixsatroAndroidPreUri;
        private String ixsatroIOSPreUri;
        private String ixsatroAndroidUri;
        /**
         * qipuid and id are plain strings beside the links; nothing here ties them to NUMMATCHID.
         */
        private String qipuid;
        private String ixsatroH5Pre;
        private String ixsatroH5;
        private String id;
        private String iqiyiH5Pre;
        private String iqiyiRegistIOS;
        private String iqiyiH5;
        private String ixsatroIOSUri;
        private String iqiyiPca;

        /**
         * As elsewhere in this tree, each accessor passes the field through untouched, so a null
         * link stays null.
         */
        public String getIxsatroPC() {
            return ixsatroPC;
        }

        public void setIxsatroPC(String ixsatroPC) {
            this.ixsatroPC = ixsatroPC;
        }

        public String getIqiyiRegistAndroid() {
            return iqiyiRegistAndroid;
        }

        public void setIqiyiRegistAndroid(String iqiyiRegistAndroid) {
            this.iqiyiRegistAndroid = iqiyiRegistAndroid;
        }

        public String getIqiyiPC() {
            return iqiyiPC;
        }

        public void setIqiyiPC(String iqiyiPC) {
            this.iqiyiPC = iqiyiPC;
        }

        public String getIqiyiRegistIPad() {
            return iqiyiRegistIPad;
        }

        public void setIqiyiRegistIPad(String iqiyiRegistIPad) {
            this.iqiyiRegistIPad = iqiyiRegistIPad;
        }

        public String getIxsatroAndroidPreUri() {
            return ixsatroAndroidPreUri;
        }

        public void setIxsatroAndroidPreUri(String ixsatroAndroidPreUri) {
            this.ixsatroAndroidPreUri = ixsatroAndroidPreUri;
        }

        public String getIxsatroIOSPreUri() {
            return ixsatroIOSPreUri;
        }

        public void setIxsatroIOSPreUri(String ixsatroIOSPreUri) {
            this.ixsatroIOSPreUri = ixsatroIOSPreUri;
        }

        public String getIxsatroAndroidUri() {
            return ixsatroAndroidUri;
        }

        public void setIxsatroAndroidUri(String ixsatroAndroidUri) {
            this.ixsatroAndroidUri = ixsatroAndroidUri;
        }

        public String getQipuid() {
            return qipuid;
        }

        public void setQipuid(String qipuid) {
            this.qipuid = qipuid;
        }

        public String getIxsatroH5Pre() {
            return ixsatroH5Pre;
        }

        public void setIxsatroH5Pre(String ixsatroH5Pre) {
            this.ixsatroH5Pre = ixsatroH5Pre;
        }

        public String getIxsatroH5() {
            return ixsatroH5;
        }

        public void setIxsatroH5(String ixsatroH5) {
            this.ixsatroH5 = ixsatroH5;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIqiyiH5Pre() {
            return iqiyiH5Pre;
        }

        public void setIqiyiH5Pre(String iqiyiH5Pre) {
            this.iqiyiH5Pre = iqiyiH5Pre;
        }

        public String getIqiyiRegistIOS() {
            return iqiyiRegistIOS;
        }

        public void setIqiyiRegistIOS(String iqiyiRegistIOS) {
            this.iqiyiRegistIOS = iqiyiRegistIOS;
        }

        public String getIqiyiH5() {
            return iqiyiH5;
        }

        public void setIqiyiH5(String iqiyiH5) {
            this.iqiyiH5 = iqiyiH5;
        }

        public String getIxsatroIOSUri() {
            return ixsatroIOSUri;
        }

        public void setIxsatroIOSUri(String ixsatroIOSUri) {
            this.ixsatroIOSUri = ixsatroIOSUri;
        }

        public String getIqiyiPca() {
            return iqiyiPca;
        }

        public void setIqiyiPca(String iqiyiPca) {
            this.iqiyiPca = iqiyiPca;
        }
    }
}
