/*
 * Models the payload returned on entering a match room: match score info, per-message like counts,
 * anchor lists of LiveInteractionListEntity's LivesDTO, and a FudaiEntry. All types are plain
 * mutable holders with getters and setters. Nothing here derives values, so each field reads back
 * exactly what was set, and until then it stays null (objects, lists, Integer) or 0 (int).
 */
package com.ixsatro.mobile.video.matchvideomodule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionListEntity;

import java.util.List;

/**
 * Adds only resData to the base fields inherited from SSBaseEntity.
 */
public class EnterRoomEntity extends SSBaseEntity {

    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    public static class ResDataDTO {
        private MatchInfoDTO matchInfo;
        /**
         * One LikeListDTO per message, keyed by the msgId inside each entry rather than by a map,
         * so finding a message's counts means scanning the list.
         */
        private List<LikeListDTO> likeList;
        private AnchorListDTO anchorList;
        /**
         * Uses the FudaiEntry type, which holds only strings.
         */
        private FudaiEntry fudai;

        public FudaiEntry getFudai() {
            return fudai;
        }

        public void setFudai(FudaiEntry fudai) {
            this.fudai = fudai;
        }

        public List<LikeListDTO> getLikeList() {
            return likeList;
        }

        public void setLikeList(List<LikeListDTO> likeList) {
            this.likeList = likeList;
        }

        public AnchorListDTO getAnchorList() {
            return anchorList;
        }

        public void setAnchorList(AnchorListDTO anchorList) {
            this.anchorList = anchorList;
        }

        public MatchInfoDTO getMatchInfo() {
            return matchInfo;
        }

        public void setMatchInfo(MatchInfoDTO matchInfo) {
            this.matchInfo = matchInfo;
        }

        /**
         * Like and not-like counts for the one message named by msgId.
         */
        public static class LikeListDTO {
            private String msgId;
            /**
             * Boxed Integer, so a missing count stays null; unboxing it into an int, for example
             * in arithmetic, throws NullPointerException.
             */
            private Integer likeNum;
            private Integer notLikeNum;

            public String getMsgId() {
                return msgId;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public Integer getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(Integer likeNum) {
                this.likeNum = likeNum;
            }

            public Integer getNotLikeNum() {
                return notLikeNum;
            }

            public void setNotLikeNum(Integer notLikeNum) {
                this.notLikeNum = notLikeNum;
            }
        }

        /**
         * Anchor section: a header card, a more string, and two lists of the same LivesDTO type
         * from LiveInteractionListEntity, kept separate as recommend and lives.
         */
        public static class AnchorListDTO {
            private String more;
            private HeaderEntity header;
            private List<LiveInteractionListEntity.RetDataDTO.LivesDTO> recommend;
            /**
             * Nothing here keeps recommend and lives disjoint or ordered.
             */
            private List<LiveInteractionListEntity.RetDataDTO.LivesDTO> lives;

            public String getMore() {
                return more;
            }

            public void setMore(String more) {
                this.more = more;
            }

            public HeaderEntity getHeader() {
                return header;
            }

            public void setHeader(HeaderEntity header) {
                this.header = header;
            }

            public List<LiveInteractionListEntity.RetDataDTO.LivesDTO> getRecommend() {
                return recommend;
            }

            public void setRecommend(List<LiveInteractionListEntity.RetDataDTO.LivesDTO> recommend) {
                this.recommend = recommend;
            }

            public List<LiveInteractionListEntity.RetDataDTO.LivesDTO> getLives() {
                return lives;
            }

            public void setLives(List<LiveInteractionListEntity.RetDataDTO.LivesDTO> lives) {
                this.lives = lives;
            }

            /**
             * Header card with cover, avatar and uri strings, all null until set.
             */
            public static class HeaderEntity {
                private String cover;
                private String avatar;
                private String uri;

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getUri() {
                    return uri;
                }

                public void setUri(String uri) {
                    this.uri = uri;
                }
            }
        }

        /**
         * Match summary; the four score fields are primitives and read 0 when unset, so a 0 cannot
         * be told apart from a missing value.
         */
        public static class MatchInfoDTO{

            private String rankUrl;
            /**
             * Kept as an int rather than a boolean; its values are not checked here.
             */
            private int isJumpRank;
            /**
             * Status is kept as a String, not as a number or an enum.
             */
            private String status;
            private String icon;
            private String matchDesc;
            private int homeTeamScore;
            /**
             * Home and guest each have a score and a separate PsScore, stored side by side; no
             * combined total is computed here.
             */
            private int homeTeamPsScore;
            private int guestTeamScore;
            private int guestTeamPsScore;

            public String getRankUrl() {
                return rankUrl;
            }

            public void setRankUrl(String rankUrl) {
                this.rankUrl = rankUrl;
            }

            public int getIsJumpRank() {
                return isJumpRank;
            }

            public void setIsJumpRank(int isJumpRank) {
                this.isJumpRank = isJumpRank;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getMatchDesc() {
                return matchDesc;
            }

            public void setMatchDesc(String matchDesc) {
                this.matchDesc = matchDesc;
            }

            public int getHomeTeamScore() {
                return homeTeamScore;
            }

            public void setHomeTeamScore(int homeTeamScore) {
                this.homeTeamScore = homeTeamScore;
            }

            public int getHomeTeamPsScore() {
                return homeTeamPsScore;
            }

            public void setHomeTeamPsScore(int homeTeamPsScore) {
                this.homeTeamPsScore = homeTeamPsScore;
            }

            public int getGuestTeamScore() {
                return guestTeamScore;
            }

            public void setGuestTeamScore(int guestTeamScore) {
                this.guestTeamScore = guestTeamScore;
            }

            public int getGuestTeamPsScore() {
                return guestTeamPsScore;
            }

            public void setGuestTeamPsScore(int guestTeamPsScore) {
                this.guestTeamPsScore = guestTeamPsScore;
            }
        }
    }
}
