/*
 * Holds a live-match response behind one private retData field with a getter and setter.
 * RetDataBean keeps a list of Data sections plus a DisplayContent header, and nests the typed
 * records GameEventEntity, GameStatEntity and DataBean. DataBean bundles one match's scores,
 * status text, event and stat lists and the shared cms beans, all behind plain getters and
 * setters. Accessors only read or write their field, with no copying, checks or defaults.
 */
package com.ixsatro.mobile.common.entity.live;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;

import java.util.List;

public class GameLiveEntity extends SSBaseEntity{

    /**
     * Null until setRetData is called; getRetData returns the same stored reference.
     */
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Unlike the rest of this file, list and displayContent are public fields with no accessors,
     * so callers read or replace them directly.
     */
    public static class RetDataBean {
        public List<Data> list;
        public DisplayContent displayContent;

        /**
         * One timed match event; every value, IDs and time included, is a string, so ordering
         * events by time needs numeric parsing first, since as text "10" comes before "9".
         */
        public static class GameEventEntity {

            public String nUMEVENTID;//事件ID
            public String nUMEVENTTIME;//事件时间
            public String nUMMATCHID;//赛事ID
            public String nUMTEAMID;//球队ID
            public String vC2MEMBERID;//球员ID
            public String vC2MEMBERNAME;//球员名字
            public String vC2XYYEVENTNAME;//属性

            /**
             * Accessors upper-case the whole field name, so nUMEVENTID is reached through
             * getNUMEVENTID and setNUMEVENTID.
             */
            public String getNUMEVENTID() {
                return nUMEVENTID;
            }

            public void setNUMEVENTID(String nUMEVENTID) {
                this.nUMEVENTID = nUMEVENTID;
            }

            public String getNUMEVENTTIME() {
                return nUMEVENTTIME;
            }

            public void setNUMEVENTTIME(String nUMEVENTTIME) {
                this.nUMEVENTTIME = nUMEVENTTIME;
            }

            public String getNUMMATCHID() {
                return nUMMATCHID;
            }

            public void setNUMMATCHID(String nUMMATCHID) {
                this.nUMMATCHID = nUMMATCHID;
            }

            public String getNUMTEAMID() {
                return nUMTEAMID;
            }

            public void setNUMTEAMID(String nUMTEAMID) {
                this.nUMTEAMID = nUMTEAMID;
            }

            public String getVC2MEMBERID() {
                return vC2MEMBERID;
            }

            public void setVC2MEMBERID(String vC2MEMBERID) {
                this.vC2MEMBERID = vC2MEMBERID;
            }

            public String getVC2MEMBERNAME() {
                return vC2MEMBERNAME;
            }

            public void setVC2MEMBERNAME(String vC2MEMBERNAME) {
                this.vC2MEMBERNAME = vC2MEMBERNAME;
            }

            public String getVC2XYYEVENTNAME() {
                return vC2XYYEVENTNAME;
            }

            public void setVC2XYYEVENTNAME(String vC2XYYEVENTNAME) {
                this.vC2XYYEVENTNAME = vC2XYYEVENTNAME;
            }
        }

        /**
         * One statistic row: a name with home and guest values as ints.
         */
        public static class GameStatEntity {
            private String name;
            /**
             * Primitive ints default to 0 when never set, so a missing value and a real zero look
             * the same.
             */
            private int home_data;
            private int guest_data;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getHome_data() {
                return home_data;
            }

            public void setHome_data(int home_data) {
                this.home_data = home_data;
            }

            public int getGuest_data() {
                return guest_data;
            }

            public void setGuest_data(int guest_data) {
                this.guest_data = guest_data;
            }
        }


        /**
         * Per-match record with private fields behind getters and setters; scores and status are
         * strings and are never parsed here.
         */
        public static class DataBean {


            private CommonBaseInfoBean commonBaseInfo;

            /**
             * live_match_info and list_match_info are two separate strings that are not derived
             * from one another.
             */
            private String live_match_info;
            private String matchStatus;

            /**
             * Comparing guest_club_score with home_club_score needs parsing first, because as text
             * "10" is less than "9".
             */
            private String guest_club_score;
            private String list_match_info;
            private String leagueType;
            private String home_club_score;
            /**
             * psHome and psAway are kept apart from the club scores and are not combined with them
             * anywhere here.
             */
            private String psHome;
            private String psAway;
            private OtherInfoBean otherInfo;
            private PicInfoBean picInfo;
            private SportNumberInfoBean sportNumberInfo;
            /**
             * May be null or empty; nothing here creates an empty list by default.
             */
            private List<GameEventEntity> events;
            private List<GameStatEntity> stat;
            private SpecialBaseInfoBean specialBaseInfo;
            private JumpInfoBean jumpInfo;


            public String getLive_match_info() {
                return live_match_info;
            }

            public void setLive_match_info(String live_match_info) {
                this.live_match_info = live_match_info;
            }

            public String getMatchStatus() {
                return matchStatus;
            }

            public void setMatchStatus(String matchStatus) {
                this.matchStatus = matchStatus;
            }

            public String getGuest_club_score() {
                return guest_club_score;
            }

            public void setGuest_club_score(String guest_club_score) {
                this.guest_club_score = guest_club_score;
            }

            public String getList_match_info() {
                return list_match_info;
            }

            public void setList_match_info(String list_match_info) {
                this.list_match_info = list_match_info;
            }

            public String getLeagueType() {
                return leagueType;
            }

            public void setLeagueType(String leagueType) {
                this.leagueType = leagueType;
            }

            public String getHome_club_score() {
                return home_club_score;
            }

            public void setHome_club_score(String home_club_score) {
                this.home_club_score = home_club_score;
            }

            public String getPsHome() {
                return psHome;
            }

            public void setPsHome(String psHome) {
                this.psHome = psHome;
            }

            public String getPsAway() {
                return psAway;
            }

            public void setPsAway(String psAway) {
                this.psAway = psAway;
            }

            /**
             * getEvents and getStat return the stored list itself, so adding to or clearing the
             * returned list changes this object.
             */
            public List<GameEventEntity> getEvents() {
                return events;
            }

            public void setEvents(List<GameEventEntity> events) {
                this.events = events;
            }

            public List<GameStatEntity> getStat() {
                return stat;
            }

            public void setStat(List<GameStatEntity> stat) {
                this.stat = stat;
            }
            /**
             * The cms beans are stored and returned as the same references, with no copying or
             * null checks, so a change made through a getter's result shows on this object.
             */
            public OtherInfoBean getOtherInfo() {
                return otherInfo;
            }

            public void setOtherInfo(OtherInfoBean otherInfo) {
                this.otherInfo = otherInfo;
            }

            public PicInfoBean getPicInfo() {
                return picInfo;
            }

            public void setPicInfo(PicInfoBean picInfo) {
                this.picInfo = picInfo;
            }

            public SportNumberInfoBean getSportNumberInfo() {
                return sportNumberInfo;
            }

            public void setSportNumberInfo(SportNumberInfoBean sportNumberInfo) {
                this.sportNumberInfo = sportNumberInfo;
            }

            public CommonBaseInfoBean getCommonBaseInfo() {
                return commonBaseInfo;
            }

            public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
                this.commonBaseInfo = commonBaseInfo;
            }

            public SpecialBaseInfoBean getSpecialBaseInfo() {
                return specialBaseInfo;
            }

            public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
                this.specialBaseInfo = specialBaseInfo;
            }

            public JumpInfoBean getJumpInfo() {
                return jumpInfo;
            }

            public void setJumpInfo(JumpInfoBean jumpInfo) {
                this.jumpInfo = jumpInfo;
            }
        }
    }

    /**
     * One section of RetDataBean.list; its payload is a single string rather than a typed object,
     * labelled by subType and subTitle.
     */
    public static class Data {
        private String data;
        private String subTitle;
        private String subType;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }
    }

    /**
     * Header text for the live view as two public strings, either of which may be null.
     */
    public static class DisplayContent{
        public String leagueTitle;
        public String liveMatchInfo;
    }
}
