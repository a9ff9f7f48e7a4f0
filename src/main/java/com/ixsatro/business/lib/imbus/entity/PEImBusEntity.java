/*
 * MsgDTO holds one record's scores, status codes, sub-entries, real-time score details and
 * streamer fields, and updateData copies part or all of another MsgDTO into it depending on a type
 * code. getLiveStatus resolves the effective int status by preferring the string liveStatus_v2
 * over the int field, and updateData stores that resolved value. RealTimeScoreDTO carries int
 * counters, string scores and residue lists, and can export residueScores as an org.json JSONArray
 * by going through the shared Gson helper. SubMatchDTO holds per-sub-entry scores and timing.
 * Every nested type except ResidueScoresDTO implements Serializable, so those objects can pass
 * through Java serialization.
 */
package com.ixsatro.business.lib.imbus.entity;

import android.text.TextUtils;

import com.ixsatro.business.lib.match.entity.PEScoreEntity;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PEImBusEntity implements Serializable {

    private HashMap<String, Object> msgContent;

    public HashMap<String, MsgDTO> getMsgContent() {
        return null;
    }


    public void setMsgContent(HashMap<String, MsgDTO> msgContent) {
    }


    /**
     * Mutable record that updateData changes in place from another instance, so any holder of a
     * reference to this object sees the merged values.
     */
    public static class MsgDTO implements Serializable {

        /**
         * Each new instance starts at 8001, and updateData never copies it, so a merged instance
         * keeps its own event type.
         */
        private int mEventType = 8001;

        // 比赛id
        private String matchId;

        // v2 状态
        private String liveStatus_v2;

        // v3 状态
        private String liveStatus_v3;

        // v3 状态 文字
        private String liveStatus_v3_desc;

        /**
         * Copied in every updateData branch, including type 2.
         */
        private long matchStartTime;

        public static final int LIVING_STATUS_END = 2;

        private List<SubMatchDTO> subMatchList;

        private String timeDesc;

        private String serve;

        private List<PEScoreEntity> setScores;

        private int leagueType; //比赛类型

        /**
         * Public, yet also reachable through getLiving and setLiving; updateData copies it in the
         * type 1 and default branches but not in type 2.
         */
        public int living;

        private String matchTime;

        private String matchStatus;

        private RealTimeScoreDTO realTimeScore;

        private int homeTeamPsScore;

        private int guestTeamPsScore;

        private int homeTeamScore;

        private int guestTeamScore;

        // 直播状态
        private int liveStatus;

        // 主播描述
        private String streamerDesc;

        // 主播状态
        private String streamerStatus;

        // 主播头像
        private String streamerAvatar;

        public long getMatchStartTime() {
            return matchStartTime;
        }

        public void setMatchStartTime(long matchStartTime) {
            this.matchStartTime = matchStartTime;
        }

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
         * Parses liveStatus_v2 whenever it is non-null and non-empty, and otherwise returns the
         * int field: liveStatus=1 with liveStatus_v2="4" gives 4, while liveStatus_v2=null gives
         * 1. A non-numeric or padded string makes Integer.parseInt throw NumberFormatException.
         * While v2 is non-empty, setLiveStatus has no visible effect on this getter.
         */
        public int getLiveStatus() {
            if (TextUtils.isEmpty(liveStatus_v2)) {
                return liveStatus;
            } else {
                return Integer.parseInt(liveStatus_v2);
            }
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getLiveStatus_v2() {
            return liveStatus_v2;
        }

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

        public String getTimeDesc() {
            return timeDesc;
        }

        public void setTimeDesc(String timeDesc) {
            this.timeDesc = timeDesc;
        }

        public String getServe() {
            return serve;
        }

        public void setServe(String serve) {
            this.serve = serve;
        }

        public List<PEScoreEntity> getSetScores() {
            return setScores;
        }

        public void setSetScores(List<PEScoreEntity> setScores) {
            this.setScores = setScores;
        }

        public String getStreamerDesc() {
            return streamerDesc;
        }

        public void setStreamerDesc(String streamerDesc) {
            this.streamerDesc = streamerDesc;
        }

        public String getStreamerStatus() {
            return streamerStatus;
        }

        public void setStreamerStatus(String streamerStatus) {
            this.streamerStatus = streamerStatus;
        }

        public String getStreamerAvatar() {
            return streamerAvatar;
        }

        public void setStreamerAvatar(String streamerAvatar) {
            this.streamerAvatar = streamerAvatar;
        }

        /**
         * 同步主播字段
         */
        private void mergeStreamerFields(MsgDTO matchEntity) {
            // A null source leaves all three streamer fields unchanged.
            if (matchEntity == null) {
                return;
            }
            // Description and status are overwritten unconditionally once the source is non-null,
            // so a null in the source clears the value here, unlike the guarded avatar below.
            setStreamerDesc(matchEntity.getStreamerDesc());
            setStreamerStatus(matchEntity.getStreamerStatus());
            // 头像如果新值非空再覆盖
            if (!TextUtils.isEmpty(matchEntity.getStreamerAvatar())) {
                setStreamerAvatar(matchEntity.getStreamerAvatar());
            }
        }

        // type 为 2 时只更新直播状态与开赛时间, 其余情况全量更新
        public void updateData(MsgDTO msgDTO, int type) {
            // msgDTO must be non-null, because every branch calls a getter on it first and null
            // throws NullPointerException before mergeStreamerFields' own null check is reached.
            // Type 1 and the default branch copy the same fields and differ only in where
            // setLiveStatus sits. Type 2 leaves scores, match status, real-time score,
            // sub-entries, timing, serve, set scores, league type, living and streamer fields
            // untouched. No branch copies matchId or the event type.
            if (type == 1) {
                setHomeTeamPsScore(msgDTO.getHomeTeamPsScore());
                setGuestTeamPsScore(msgDTO.getGuestTeamPsScore());
                setHomeTeamScore(msgDTO.getHomeTeamScore());
                setGuestTeamScore(msgDTO.getGuestTeamScore());
                setMatchStatus(msgDTO.getMatchStatus());
                // msgDTO.getLiveStatus() already resolves through msgDTO's own liveStatus_v2, so
                // the int stored is the effective value: a source with liveStatus=0 and
                // liveStatus_v2="2" stores 2. If that string is non-numeric, the throw happens
                // here after the four scores and the match status are already copied, which leaves
                // this instance partly updated.
                setLiveStatus(msgDTO.getLiveStatus());
                setLiveStatus_v2(msgDTO.getLiveStatus_v2());
                setLiveStatus_v3(msgDTO.getLiveStatus_v3());
                setLiveStatus_v3_desc(msgDTO.getLiveStatus_v3_desc());
                // Setters assign references, so realTimeScore, subMatchList and setScores become
                // the same objects the source holds, and later changes to those source objects
                // show through here.
                setRealTimeScore(msgDTO.getRealTimeScore());
                setMatchTime(msgDTO.getMatchTime());
                setLeagueType(msgDTO.getLeagueType());
                setLiving(msgDTO.getLiving());
                setMatchStartTime(msgDTO.getMatchStartTime());
                setSubMatchList(msgDTO.getSubMatchList());
                setTimeDesc(msgDTO.getTimeDesc());
                setServe(msgDTO.getServe());
                setSetScores(msgDTO.getSetScores());
                setRealTimeScore(msgDTO.getRealTimeScore());
                mergeStreamerFields(msgDTO);
            } else if (type == 2) {
                // The status strings are copied before the int status is resolved. If msgDTO's
                // liveStatus_v2 is non-numeric, the throw at setLiveStatus leaves that string
                // stored here, and this instance's own getLiveStatus then throws as well.
                setLiveStatus_v2(msgDTO.getLiveStatus_v2());
                setLiveStatus_v3(msgDTO.getLiveStatus_v3());
                setLiveStatus_v3_desc(msgDTO.getLiveStatus_v3_desc());
                setLiveStatus(msgDTO.getLiveStatus());
                setMatchStartTime(msgDTO.getMatchStartTime());
            } else {
                // Handles any type other than 1 or 2, including 0 and negatives. It copies the
                // same fields as type 1 but resolves the int status after the status strings,
                // which changes only how far the copy gets before a parse failure.
                setHomeTeamPsScore(msgDTO.getHomeTeamPsScore());
                setGuestTeamPsScore(msgDTO.getGuestTeamPsScore());
                setHomeTeamScore(msgDTO.getHomeTeamScore());
                setGuestTeamScore(msgDTO.getGuestTeamScore());
                setMatchStatus(msgDTO.getMatchStatus());
                setLiveStatus_v2(msgDTO.getLiveStatus_v2());
                setLiveStatus_v3(msgDTO.getLiveStatus_v3());
                setLiveStatus_v3_desc(msgDTO.getLiveStatus_v3_desc());
                setLiveStatus(msgDTO.getLiveStatus());
                setRealTimeScore(msgDTO.getRealTimeScore());
                setMatchTime(msgDTO.getMatchTime());
                setLeagueType(msgDTO.getLeagueType());
                setLiving(msgDTO.getLiving());
                setMatchStartTime(msgDTO.getMatchStartTime());
                setSubMatchList(msgDTO.getSubMatchList());
                setTimeDesc(msgDTO.getTimeDesc());
                setServe(msgDTO.getServe());
                setSetScores(msgDTO.getSetScores());
                setRealTimeScore(msgDTO.getRealTimeScore());
                mergeStreamerFields(msgDTO);
            }
        }

        /**
         * Per-sub-entry holder with its own scores, status strings and start time. updateData
         * replaces the whole list reference and does not merge entries by subMatchId.
         */
        public static class SubMatchDTO implements Serializable {
            private String status;
            private String matchTime;
            private String subMatchId;
            private String serve;
            private int homeScore;
            private int guestScore;
            private long matchStartTime;

            private List<PEScoreEntity> setScores;

            private String statusDesc;

            public long getMatchStartTime() {
                return matchStartTime;
            }

            public void setMatchStartTime(long matchStartTime) {
                this.matchStartTime = matchStartTime;
            }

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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getServe() {
                return serve;
            }

            public void setServe(String serve) {
                this.serve = serve;
            }

            public List<PEScoreEntity> getSetScores() {
                return setScores;
            }

            public void setSetScores(List<PEScoreEntity> setScores) {
                this.setScores = setScores;
            }
        }


        /**
         * Holds int counters, string home and guest scores, residue fields and two score lists.
         * updateData swaps the whole object reference, so individual counters are never merged
         * field by field.
         */
        public static class RealTimeScoreDTO implements Serializable {
            private String id;
            private String matchState;
            private int gcNum;
            private int gfScores;
            private int grNum;
            private int hcNum;
            private int hfScores;
            private int hrNum;
            private int gyNum;
            private String guestScore;
            private String homeScore;
            private String residueTime;

            private List<PEScoreEntity> residueScores;

            /**
             * Kept separate from residueScores, and only residueScores feeds
             * getResidueScoresJSONArray.
             */
            private List<PEScoreEntity> residueScoresV2;

            private int residueState;

            private String residueType;
            private int hyNum;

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

            public List<PEScoreEntity> getResidueScores() {
                return residueScores;
            }

            /**
             * Serializes residueScores to JSON text with the shared Gson helper, then parses that
             * text into an org.json JSONArray, so each PEScoreEntity becomes a JSONObject keyed by
             * the names the helper writes. Returns null when residueScores is null or the text
             * fails to parse, so callers must null-check. Each call builds a new array, and edits
             * to it do not reach residueScores.
             */
            public JSONArray getResidueScoresJSONArray() {
                if (residueScores != null) {
                    try {
                        return new JSONArray(PEGsonUtils.getInstance().toJson(residueScores));
                    } catch (JSONException e) {
                        // The parse failure is only printed and then falls through to the null
                        // return below.
                        e.printStackTrace();
                    }
                }
                return null;
            }

            public void setResidueScores(List<PEScoreEntity> residueScores) {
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

            public List<PEScoreEntity> getResidueScoresV2() {
                return residueScoresV2;
            }

            public void setResidueScoresV2(List<PEScoreEntity> residueScoresV2) {
                this.residueScoresV2 = residueScoresV2;
            }

            /**
             * Plain holder of four strings. Unlike its sibling types it does not implement
             * Serializable, and both residue lists are typed as PEScoreEntity rather than this
             * class.
             */
            public static class ResidueScoresDTO{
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
    }
}
