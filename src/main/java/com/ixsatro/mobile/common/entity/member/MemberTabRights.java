package com.ixsatro.mobile.common.entity.member;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Member tab data: privilege lists of both membership levels, matches, album rows, focus items and
 * activities. The lists have getters only, and nothing in this class sets them.
 */
public class MemberTabRights extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        /**
         * Both privilege lists reuse MemberListEntity.RightsBean, so a change there reaches both.
         */
        private List<MemberListEntity.RightsBean> vip_right;
        private List<MemberListEntity.RightsBean> vip_pro_right;
        private List<MatchsBean> matchs;
        /** the member tab's album rows */
        private List<MainContentNewEntity.Block> res_list;
        private List<Content> new_focus_list;
        private List<MemberActivityBean> member_activity;

        public List<MemberListEntity.RightsBean> getVip_right() {
            return vip_right;
        }

        public List<MemberListEntity.RightsBean> getVip_pro_right() {
            return vip_pro_right;
        }

        public List<MatchsBean> getMatchs() {
            return matchs;
        }

        public List<MainContentNewEntity.Block> getRes_list() {
            return res_list;
        }

        public List<Content> getNew_focus_list() {
            return new_focus_list;
        }

        public List<MemberActivityBean> getMember_activity() {
            return member_activity;
        }

        /**
         * One row of the member tab's privilege grid: a group title or a privilege icon (the row
         * type), the icon opening its place in the privilege page.
         */
        public static class VipMemberTabRight implements Serializable {
            /**
             * mItemType tells a group title from a privilege icon and is 0 until set. Its getter
             * is getmItemType, with a lower-case m.
             */
            private int mItemType;
            private String rights_real_name;
            private String icon;
            private String name;
            /**
             * parent_index and realIndex locate the icon's entry in the privilege page. Both
             * default to 0, so an unset index cannot be told from the first place.
             */
            private int parent_index;
            private int realIndex;

            public int getmItemType() {
                return mItemType;
            }

            public String getRights_real_name() {
                return rights_real_name;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public int getParent_index() {
                return parent_index;
            }

            public int getRealIndex() {
                return realIndex;
            }
        }

        /**
         * One match row. Flags and states are strings compared with literals such as "1", so write
         * "1".equals(field), which also copes with a null field.
         */
        public static class MatchsBean implements Serializable {
            private String matchId;
            private String match_desc;
            private String league_title;
            /** "1" football (club and penalty scores), else other sports */
            private String league_type;
            private String homeTeamName;
            private String homePicUrl;
            private String guestTeamName;
            private String guestPicUrl;
            /**
             * Scores are strings as received; parse them before comparing, because "10" sorts
             * before "9" as text.
             */
            private String home_club_score;
            private String guest_club_score;
            /** penalty shoot-out score */
            private String home_ps_score;
            /**
             * The shoot-out scores belong to football rows only (league_type "1"). Read both sides
             * together.
             */
            private String guest_ps_score;
            /** "0" not started, "1" live, "2" ended, "3" delayed */
            private String state;
            /** "1" the match is delayed */
            private String delay;
            /** kick-off, in milliseconds */
            private String time_stamp;
            /** "1" can be bought */
            private String canBuy;
            /** the corner label, with its background and text colours */
            private String tag;
            private String tag_bg;
            private String tag_font_bg;
            /** the highlights video of an ended match */
            private String articleId_highlight;
            /** the full replay of an ended match */
            private String articleId_review;
            /** the video the row opens (set by the list) */
            private String videoId;

            public String getMatchId() {
                return matchId;
            }

            public void setMatchId(String matchId) {
                this.matchId = matchId;
            }

            public String getMatch_desc() {
                return match_desc;
            }

            public void setMatch_desc(String match_desc) {
                this.match_desc = match_desc;
            }

            public String getLeague_title() {
                return league_title;
            }

            public void setLeague_title(String league_title) {
                this.league_title = league_title;
            }

            public String getLeague_type() {
                return league_type;
            }

            public void setLeague_type(String league_type) {
                this.league_type = league_type;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public void setHomeTeamName(String homeTeamName) {
                this.homeTeamName = homeTeamName;
            }

            public String getHomePicUrl() {
                return homePicUrl;
            }

            public void setHomePicUrl(String homePicUrl) {
                this.homePicUrl = homePicUrl;
            }

            public String getGuestTeamName() {
                return guestTeamName;
            }

            public void setGuestTeamName(String guestTeamName) {
                this.guestTeamName = guestTeamName;
            }

            public String getGuestPicUrl() {
                return guestPicUrl;
            }

            public void setGuestPicUrl(String guestPicUrl) {
                this.guestPicUrl = guestPicUrl;
            }

            public String getHome_club_score() {
                return home_club_score;
            }

            public void setHome_club_score(String home_club_score) {
                this.home_club_score = home_club_score;
            }

            public String getGuest_club_score() {
                return guest_club_score;
            }

            public void setGuest_club_score(String guest_club_score) {
                this.guest_club_score = guest_club_score;
            }

            public String getHome_ps_score() {
                return home_ps_score;
            }

            public void setHome_ps_score(String home_ps_score) {
                this.home_ps_score = home_ps_score;
            }

            public String getGuest_ps_score() {
                return guest_ps_score;
            }

            public void setGuest_ps_score(String guest_ps_score) {
                this.guest_ps_score = guest_ps_score;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            /**
             * state "3" and delay "1" both mark a delay. They are separate fields, so a row can
             * carry one without the other.
             */
            public String getDelay() {
                return delay;
            }

            public void setDelay(String delay) {
                this.delay = delay;
            }

            /**
             * Parse with Long.parseLong: a 13-digit millisecond value exceeds Integer.MAX_VALUE
             * (2147483647).
             */
            public String getTime_stamp() {
                return time_stamp;
            }

            public void setTime_stamp(String time_stamp) {
                this.time_stamp = time_stamp;
            }

            public String getCanBuy() {
                return canBuy;
            }

            public void setCanBuy(String canBuy) {
                this.canBuy = canBuy;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTag_bg() {
                return tag_bg;
            }

            public void setTag_bg(String tag_bg) {
                this.tag_bg = tag_bg;
            }

            public String getTag_font_bg() {
                return tag_font_bg;
            }

            public void setTag_font_bg(String tag_font_bg) {
                this.tag_font_bg = tag_font_bg;
            }

            public String getArticleId_highlight() {
                return articleId_highlight;
            }

            public void setArticleId_highlight(String articleId_highlight) {
                this.articleId_highlight = articleId_highlight;
            }

            public String getArticleId_review() {
                return articleId_review;
            }

            public void setArticleId_review(String articleId_review) {
                this.articleId_review = articleId_review;
            }

            /**
             * Null until the list sets it. The highlight and replay ids are kept apart from it.
             */
            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            /** "1" the match the list opens at */
            private String isDefault;

            /**
             * Nothing in this class keeps "1" to a single row.
             */
            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }
        }

        /**
         * One activity card. Only id, url and status have setters.
         */
        public static class MemberActivityBean implements Serializable {
            private int id;
            /** the activity's picture */
            private String url;
            /** 1 the member already owns it */
            private int status;
            private String title;
            /** where a tap leads: new_version_type/new_version_action, else the older type/action */
            private String new_version_type;
            private String new_version_action;
            private String type;
            private String action;

            public String getTitle() {
                return title;
            }

            public String getNew_version_type() {
                return new_version_type;
            }

            public String getNew_version_action() {
                return new_version_action;
            }

            public String getType() {
                return type;
            }

            public String getAction() {
                return action;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Unlike the string flags of MatchsBean, status is an int: compare it with 1. An unset
             * status reads as 0.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
