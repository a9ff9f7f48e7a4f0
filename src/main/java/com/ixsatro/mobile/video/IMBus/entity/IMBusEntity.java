/*
 * Models live match data. MsgDTO holds scores, several status fields, timing and display text, and
 * nests RealTimeScoreDTO with its ResidueScoresDTO rows, Scores for per-set table tennis results,
 * and SubMatchDTO for multi-game matches. Almost every member is a plain field with a getter and
 * setter. Two getters compute: getLiveStatus resolves the string v2 status over the int one, and
 * getResidueScoresJSONArray converts the residue list into an org.json array. An existing MsgDTO
 * is refreshed in place by updateData, which copies a mode-dependent set of fields from a newer
 * MsgDTO, so object, list and array fields end up shared between the two.
 */
package com.ixsatro.mobile.video.IMBus.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@Deprecated
public class IMBusEntity implements Serializable {

    private HashMap<String, Object> msgContent;

    public HashMap<String, MsgDTO> getMsgContent() {
        return null;
    }

    public void setMsgContent(HashMap<String, MsgDTO> msgContent) {
    }

    public static class MsgDTO implements Serializable {

        /**
         * 延时直播标识
         */
        public boolean isDelayLiving = false;
        /**
         * Starts at 8001 rather than zero and changes only through setEventType. updateData never
         * copies it, so merging a newer message keeps this object's value.
         */
        private int mEventType = 8001;

        /**
         * 比赛子列表，用于电竞多局
         */
        private List<SubMatchDTO> subMatchList;

        public long getMatchStartTime() {
            return matchStartTime;
        }

        public void setMatchStartTime(long matchStartTime) {
            this.matchStartTime = matchStartTime;
        }

        /**
         * Numeric start time held next to the string matchTime. updateData copies it in every
         * mode, including the status-only mode 2, and it reads 0 when never set.
         */
        private long matchStartTime;

        /**
         * The v3 status and its description are plain strings that updateData copies in every
         * mode. Unlike liveStatus_v2 they are never read by getLiveStatus, so setting them does
         * not change its result.
         */
        public String getLiveStatus_v3() {
            return liveStatus_v3;
        }

        public void setLiveStatus_v3(String liveStatus_v3) {
            this.liveStatus_v3 = liveStatus_v3;
        }
        public String getLiveStatus_v3_desc() {
            return liveStatus_v3_desc;
        }

        public void setLiveStatus_v3_desc(String liveStatus_v3_desc) {
            this.liveStatus_v3_desc = liveStatus_v3_desc;
        }

        /**
         *  直播 状态 增加   liveStatus_v3
         * */
        private String liveStatus_v3;
        private String liveStatus_v3_desc;
        public List<SubMatchDTO> getSubMatchList() {
            return subMatchList;
        }

        public void setSubMatchList(List<SubMatchDTO> subMatchList) {
            this.subMatchList = subMatchList;
        }

        public int getEventType() {
            return mEventType;
        }

        public void setEventType(int eventType) {
            this.mEventType = eventType;
        }

        public int getGuestTeamPsScore() {
            return guestTeamPsScore;
        }

        public void setGuestTeamPsScore(int guestTeamPsScore) {
            this.guestTeamPsScore = guestTeamPsScore;
        }

        public int getGuestTeamScore() {
            return guestTeamScore;
        }

        public void setGuestTeamScore(int guestTeamScore) {
            this.guestTeamScore = guestTeamScore;
        }

        public int getHomeTeamPsScore() {
            return homeTeamPsScore;
        }

        public void setHomeTeamPsScore(int homeTeamPsScore) {
            this.homeTeamPsScore = homeTeamPsScore;
        }

        public int getHomeTeamScore() {
            return homeTeamScore;
        }

        public void setHomeTeamScore(int homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
        }

        /**
         * liveStatus_v2 有值时优先返回其数值，否则返回 liveStatus
         */
        public int getLiveStatus() {
            // For liveStatus 1 with liveStatus_v2 null or "", the result is 1; with liveStatus_v2
            // "3" it is 3 whatever the int holds. A non-numeric v2 such as "3a", or one padded
            // with spaces, makes Integer.parseInt throw NumberFormatException to the caller.
            if (TextUtils.isEmpty(liveStatus_v2)) {
                return liveStatus;
            }
            return Integer.parseInt(liveStatus_v2);
        }

        /**
         * Writes only the int field. While liveStatus_v2 is non-empty, the value set here is not
         * what getLiveStatus returns; setting v2 to null or "" makes it visible.
         */
        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getLiveStatus_v2() {
            return liveStatus_v2;
        }

        /**
         * Passing null or "" turns getLiveStatus back to the int field. Any other string must
         * parse as an int, or that getter throws.
         */
        public void setLiveStatus_v2(String liveStatus_v2) {
            this.liveStatus_v2 = liveStatus_v2;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getMatchStatus() {
            return matchStatus;
        }

        public void setMatchStatus(String matchStatus) {
            this.matchStatus = matchStatus;
        }

        public RealTimeScoreDTO getRealTimeScore() {
            return realTimeScore;
        }

        public void setRealTimeScore(RealTimeScoreDTO realTimeScore) {
            this.realTimeScore = realTimeScore;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public int getLeagueType() {
            return leagueType;
        }

        public void setLeagueType(int leagueType) {
            this.leagueType = leagueType;
        }

        public int getLiving() {
            return living;
        }

        public void setLiving(int living) {
            this.living = living;
        }

        /**
         * 是否延时直播中
         */
        public boolean isDelayLiving() {
            return isDelayLiving;
        }

        public void setDelayLiving(boolean delayLiving) {
            isDelayLiving = delayLiving;
        }

        /**
         * Team scores are ints defaulting to 0, kept apart from the string homeScore and
         * guestScore inside RealTimeScoreDTO. updateData writes all four in every mode other than
         * 2.
         */
        private int guestTeamPsScore;
        private int guestTeamScore;
        private int homeTeamPsScore;
        private int homeTeamScore; // 主队分数
        private int liveStatus; // 赛事 状态
        private String liveStatus_v2; // 赛事 v2状态
        /**
         * Never touched by updateData, so a merged record keeps its own matchId whatever valueNew
         * carries.
         */
        private String matchId;
        private String matchStatus; // 独立球事件状态
        private RealTimeScoreDTO realTimeScore;
        private String matchTime;
        private int leagueType; // 轮次类型 0 轮次 1 赛事
        private int living;     // 赛事直播标识 0 没有赛事直播，1 有赛事直播 可供赛事直播
        private String venueLiveDesc; // 赛事 直播描述
        private String venueColorType;  // 赛事 直播描述 class 色值控制
        private String timeDesc;  // 比分 栏 时间描述


        public String getVenueLiveDesc() {
            return venueLiveDesc;
        }

        public void setVenueLiveDesc(String venueLiveDesc) {
            this.venueLiveDesc = venueLiveDesc;
        }

        public String getVenueColorType() {
            return venueColorType;
        }

        public void setVenueColorType(String venueColorType) {
            this.venueColorType = venueColorType;
        }



        public String getTimeDesc() {
            return timeDesc;
        }

        public void setTimeDesc(String timeDesc) {
            this.timeDesc = timeDesc;
        }

        //赛事状态：结束
        public static final int LIVING_STATUS_END = 2;


        /**
         * liveType 直播类型（live：直播、voice：语音直播、danmaku:弹幕模式直播）
         */
        private String liveType;

        public String getLiveType() {
            return liveType;
        }

        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }

        //Begin 乒乓球
        /**
         * serve : 发球方 (home:主队 guset:客队,null:未发球方)
         * pt : 发球比分
         * setScores : 局分
         * residueScores : 剩余分
         */
        private String serve;
        /**
         * The array is stored and handed out as the same reference with no copy, so a caller
         * changing an element after getPt or setPt changes this object too.
         */
        private int[] pt;
        private List<Scores> setScores;
        private List<Scores> residueScores;
        public String getServe() {
            return serve;
        }
        public void setServe(String serve) {
            this.serve = serve;
        }
        public int[] getPt() {
            return pt;
        }
        public void setPt(int[] pt) {
            this.pt = pt;
        }
        public List<Scores> getSetScores() {
            return setScores;
        }
        public void setSetScores(List<Scores> setScores) {
            this.setScores = setScores;
        }
        public List<Scores> getResidueScores() {
            return residueScores;
        }
        public void setResidueScores(List<Scores> residueScores) {
            this.residueScores = residueScores;
        }

        //End 乒乓球



        public static class RealTimeScoreDTO implements Serializable {

            private int gcNum;         //客队角球数
            private int gfScores;      //客队犯规数
            private int grNum;         //客队红牌数
            private int gyNum;         //客队黄牌数
            private int hcNum;         //主队角球数
            private int hfScores;      //主队犯规数
            private int hrNum;         //主队红牌数
            private int hyNum;         //主队黄牌数
            /**
             * Both team scores are strings here, unlike the int scores on MsgDTO and SubMatchDTO,
             * so numeric use needs parsing and must allow for null.
             */
            private String guestScore; // 客队得分
            private String homeScore;  // 主队得分
            private String id;
            private String matchState;
            /**
             * getResidueScoresJSONArray builds a fresh org.json form of this list on each call.
             * The getter below returns the list itself.
             */
            private List<ResidueScoresDTO> residueScores;
            private int residueState;
            private String residueTime;
            private String residueType;



            public int getGcNum() {
                return gcNum;
            }

            public void setGcNum(int gcNum) {
                this.gcNum = gcNum;
            }

            public int getGfScores() {
                return gfScores;
            }

            public void setGfScores(int gfScores) {
                this.gfScores = gfScores;
            }

            public int getGrNum() {
                return grNum;
            }

            public void setGrNum(int grNum) {
                this.grNum = grNum;
            }

            public int getGyNum() {
                return gyNum;
            }

            public void setGyNum(int gyNum) {
                this.gyNum = gyNum;
            }

            public int getHcNum() {
                return hcNum;
            }

            public void setHcNum(int hcNum) {
                this.hcNum = hcNum;
            }

            public int getHfScores() {
                return hfScores;
            }

            public void setHfScores(int hfScores) {
                this.hfScores = hfScores;
            }

            public int getHrNum() {
                return hrNum;
            }

            public void setHrNum(int hrNum) {
                this.hrNum = hrNum;
            }

            public int getHyNum() {
                return hyNum;
            }

            public void setHyNum(int hyNum) {
                this.hyNum = hyNum;
            }

            public String getGuestScore() {
                return guestScore;
            }

            public void setGuestScore(String guestScore) {
                this.guestScore = guestScore;
            }

            public String getHomeScore() {
                return homeScore;
            }

            public void setHomeScore(String homeScore) {
                this.homeScore = homeScore;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMatchState() {
                return matchState;
            }

            public void setMatchState(String matchState) {
                this.matchState = matchState;
            }

            public List<ResidueScoresDTO> getResidueScores() {
                return residueScores;
            }

            /**
             * Converts by a round trip through text: fastjson writes the list as a JSON string
             * from the ResidueScoresDTO getters, and org.json parses that string. Each call
             * therefore builds a new array, and edits to it never reach residueScores. A null list
             * gives null, and an empty list gives an empty JSONArray.
             */
            public JSONArray getResidueScoresJSONArray() {
                if (residueScores != null) {
                    try {
                        return new JSONArray(JSON.toJSONString(residueScores));
                    } catch (JSONException e) {
                        // A parse failure only prints the stack trace and falls through to return
                        // null, the same result a null list gives.
                        e.printStackTrace();
                    }
                }

                return null;
            }

            public void setResidueScores(List<ResidueScoresDTO> residueScores) {
                this.residueScores = residueScores;
            }

            public int getResidueState() {
                return residueState;
            }

            public void setResidueState(int residueState) {
                this.residueState = residueState;
            }

            public String getResidueTime() {
                return residueTime;
            }

            public void setResidueTime(String residueTime) {
                this.residueTime = residueTime;
            }

            public String getResidueType() {
                return residueType;
            }

            public void setResidueType(String residueType) {
                this.residueType = residueType;
            }

            /**
             * One row of the residue list, with every value a string. Its getters supply the keys
             * guest, home, num and title when getResidueScoresJSONArray serializes it.
             */
            public static class ResidueScoresDTO {
                private String guest;
                private String home;
                private String num;
                private String title;

                public String getGuest() {
                    return guest;
                }

                public void setGuest(String guest) {
                    this.guest = guest;
                }

                public String getHome() {
                    return home;
                }

                public void setHome(String home) {
                    this.home = home;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

        }

        /**
         * 局分Bean
         * */
        public static class Scores {
            // 主队得分
            private String home;
            // 客队得分
            private String guest;


            /**
             * Both sides are strings, so whoever compares a set score must parse it and allow for
             * either side being null.
             */
            public String getGuest() {
                return guest;
            }

            public void setGuest(String guest) {
                this.guest = guest;
            }

            public String getHome() {
                return home;
            }

            public void setHome(String home) {
                this.home = home;
            }

        }

        //电竞多局

        public static class SubMatchDTO implements Serializable {

            /**
             * A sub-match carries int scores, its own id, a status string with a separate
             * description, and a numeric start time next to the string matchTime. MsgDTO keeps
             * these in subMatchList.
             */
            private int guestScore;
            private int homeScore;
            private String statusDesc;
            private String matchTime;
            private String subMatchId;

            public long getMatchStartTime() {
                return matchStartTime;
            }

            public void setMatchStartTime(long matchStartTime) {
                this.matchStartTime = matchStartTime;
            }

            private long matchStartTime;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            private String status; // 子赛事 状态

            public int getGuestScore() {
                return guestScore;
            }

            public void setGuestScore(int guestScore) {
                this.guestScore = guestScore;
            }

            public int getHomeScore() {
                return homeScore;
            }

            public void setHomeScore(int homeScore) {
                this.homeScore = homeScore;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public void setStatusDesc(String statusDesc) {
                this.statusDesc = statusDesc;
            }

            public String getMatchTime() {
                return matchTime;
            }

            public void setMatchTime(String matchTime) {
                this.matchTime = matchTime;
            }

            public String getSubMatchId() {
                return subMatchId;
            }

            public void setSubMatchId(String subMatchId) {
                this.subMatchId = subMatchId;
            }

        }

        /**
         * 按 modifyType 合并新数据：1 与其他值更新全部字段（顺序略有不同），2 只更新直播状态与开赛时间
         */
        public void updateData(MsgDTO valueNew, int modifyType) {
            // valueNew must be non-null, since every branch calls its getters at once. Only the
            // ints 1 and 2 pick their own branches; 0, 3 or a negative value takes the final
            // branch. No branch copies matchId, mEventType or isDelayLiving, so those keep this
            // object's values.
            if (modifyType == 1) {
                this.setHomeTeamPsScore(valueNew.getHomeTeamPsScore());
                this.setGuestTeamPsScore(valueNew.getGuestTeamPsScore());
                this.setHomeTeamScore(valueNew.getHomeTeamScore());
                this.setGuestTeamScore(valueNew.getGuestTeamScore());

                this.setMatchStatus(valueNew.getMatchStatus());
                // The value copied is valueNew's resolved status. With liveStatus 1 and
                // liveStatus_v2 "3", this stores 3 in the int field and the next line stores "3"
                // in v2, so the order of these two setters does not change the stored values.
                this.setLiveStatus(valueNew.getLiveStatus());
                this.setLiveStatus_v2(valueNew.getLiveStatus_v2());
                this.setLiveStatus_v3(valueNew.getLiveStatus_v3());
                this.setLiveStatus_v3_desc(valueNew.getLiveStatus_v3_desc());
                // Objects, lists and arrays are assigned by reference. After a full merge, this
                // record and valueNew share realTimeScore, subMatchList, pt, setScores and
                // residueScores, and a null in valueNew replaces a non-null value here.
                this.setRealTimeScore(valueNew.getRealTimeScore());

                this.setMatchTime(valueNew.getMatchTime());
                this.setLeagueType(valueNew.getLeagueType());
                this.setLiving(valueNew.getLiving());
                this.setMatchStartTime(valueNew.getMatchStartTime());
                this.setSubMatchList(valueNew.getSubMatchList());
                this.setVenueColorType(valueNew.getVenueColorType());
                this.setVenueLiveDesc(valueNew.getVenueLiveDesc());
                this.setTimeDesc(valueNew.getTimeDesc());
                this.setLiveType(valueNew.getLiveType());
                this.setServe(valueNew.getServe());
                this.setPt(valueNew.getPt());
                this.setSetScores(valueNew.getSetScores());
                this.setResidueScores(valueNew.getResidueScores());
            } else if (modifyType == 2) {
                // Mode 2 leaves scores, realTimeScore, match time, display texts, sub-matches and
                // the table tennis fields as they were. Only the three status strings, the int
                // status and matchStartTime change.
                this.setLiveStatus_v2(valueNew.getLiveStatus_v2());
                this.setLiveStatus_v3(valueNew.getLiveStatus_v3());
                this.setLiveStatus_v3_desc(valueNew.getLiveStatus_v3_desc());
                // If valueNew holds a non-numeric liveStatus_v2, this call throws
                // NumberFormatException after the three status strings above are already written,
                // leaving this record partly updated.
                this.setLiveStatus(valueNew.getLiveStatus());
                this.setMatchStartTime(valueNew.getMatchStartTime());
            } else {
                // Copies the same fields as mode 1; the only difference is that the int status is
                // written after the string statuses instead of before. Because the int comes from
                // valueNew.getLiveStatus(), the stored values end up the same.
                this.setHomeTeamPsScore(valueNew.getHomeTeamPsScore());
                this.setGuestTeamPsScore(valueNew.getGuestTeamPsScore());
                this.setHomeTeamScore(valueNew.getHomeTeamScore());
                this.setGuestTeamScore(valueNew.getGuestTeamScore());

                this.setMatchStatus(valueNew.getMatchStatus());
                this.setLiveStatus_v2(valueNew.getLiveStatus_v2());
                this.setLiveStatus_v3(valueNew.getLiveStatus_v3());
                this.setLiveStatus_v3_desc(valueNew.getLiveStatus_v3_desc());
                this.setLiveStatus(valueNew.getLiveStatus());
                this.setRealTimeScore(valueNew.getRealTimeScore());

                this.setMatchTime(valueNew.getMatchTime());
                this.setLeagueType(valueNew.getLeagueType());
                this.setLiving(valueNew.getLiving());
                this.setMatchStartTime(valueNew.getMatchStartTime());
                this.setSubMatchList(valueNew.getSubMatchList());
                this.setVenueColorType(valueNew.getVenueColorType());
                this.setVenueLiveDesc(valueNew.getVenueLiveDesc());
                this.setTimeDesc(valueNew.getTimeDesc());
                this.setLiveType(valueNew.getLiveType());
                this.setServe(valueNew.getServe());
                this.setPt(valueNew.getPt());
                this.setSetScores(valueNew.getSetScores());
                this.setResidueScores(valueNew.getResidueScores());
            }
        }

    }


}
