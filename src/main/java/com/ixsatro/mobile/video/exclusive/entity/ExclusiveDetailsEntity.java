/*
 * Models the response for an exclusive details page: the base entity's fields plus a ResData
 * payload. ResData gathers the focus item, a notice, a popup, tab tags, a ranking list and the
 * user's level, score, rank and sign and focus flags. Nearly every value, counts and flags
 * included, is a String, so numeric use needs parsing and a null check. The nested classes are
 * plain holders with public fields, except TagsData, which also serves as a tab entry. ResData
 * alone keeps private fields behind accessors.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class ExclusiveDetailsEntity extends SSBaseEntity {
    private ResData resData;
    public static class FocusData {
        public String id;
        public String namiId;
        public String name;
        /**
         * A count kept as a String, like most numbers in this response.
         */
        public String focusCount;
        public String focusType;
        public String type;
        public String logo;
        public String backgroudColor;
        public String backgroudPic;
        public String fatherId;
        /**
         * Creation and update times arrive as nested objects of string parts, not as a single
         * timestamp string.
         */
        public TimeData createTime;
        public TimeData updateTime;
        public String mediumId;
        public String largeId;
        public String smallId;
        public String tagId;
        public String logoUrl;
        public String status;
    }
    /**
     * A date-time split into separate string fields, plus a nested chronology holder. None of it
     * is parsed or checked here.
     */
    public static class TimeData {
        public String month;
        public String minute;
        public String year;
        public String monthValue;
        public ChronologyData chronology;
        public String second;
        public String dayOfMonth;
        public String dayOfWeek;
        public String nano;
        public String dayOfYear;
        public String hour;
    }
    public static class NoticeData{
        public String logo;
        public String content;
        public String url;
    }
    /**
     * type is the only int here and defaults to 0 when absent.
     */
    public static class PopData{
        public String title;
        public String content;
        public String url;
        public int type;
        public String articleId;
    }

    public static class ChronologyData {
        public String id;
        public String calendarType;
    }
    /**
     * Implements the tab library's entity interface, so a list of tags can feed a tab layout
     * directly. The title comes from name and the image from logo.
     */
    public static class TagsData implements PECustomTabEntity {
        public String url;
        public String name;
        public String logo;
        public String type;
        /**
         * Starts at -1 rather than 0, so an unset value differs from an explicit 0.
         */
        public int reviewShow = -1;
        @Override
        public String getTabTitle() {
            return name;
        }
        @Override
        public String getTabImage() {
            return logo;
        }

        @Override
        public String getTabRightTopImage() {
            // Returns an empty string, not null, so no corner image is given.
            return "";
        }

        @Override
        public int getTabSelectedIcon() {
            // 0 is not a valid Android resource id, so neither a selected nor an unselected icon
            // resource is supplied.
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
    public static class RankData {
        public String userId;
        public String nickName;
        public String logo;
    }

    public ResData getResData() {
        return resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    /**
     * The page's data. Fields are declared in scattered places between their accessors, and each
     * is null until set.
     */
    public static class ResData {


        private String levelPic;

        private NoticeData notice;

        private PopData pop;

        private String rank;
        private String scoreDif;
        private String myLevel;

        private String score;
        private String levelJumpUrl;
        private String logoUrl;

        public String getLevelJumpUrl() {
            return levelJumpUrl;
        }

        public void setLevelJumpUrl(String levelJumpUrl) {
            this.levelJumpUrl = levelJumpUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public PopData getPop() {
            return pop;
        }

        public void setPop(PopData pop) {
            this.pop = pop;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getScoreDif() {
            return scoreDif;
        }

        public void setScoreDif(String scoreDif) {
            this.scoreDif = scoreDif;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        private String isFocus;
        /**
         * A String flag, like isFocus; this class does not fix which values mean signed or
         * focused.
         */
        private String isSigned;
        /**
         * Returned as stored, so changes made through the getter change this object.
         */
        private List<RankData> rankList;

        public String getIsFocus() {
            return isFocus;
        }

        public void setIsFocus(String isFocus) {
            this.isFocus = isFocus;
        }

        public String getIsSigned() {
            return isSigned;
        }

        public void setIsSigned(String isSigned) {
            this.isSigned = isSigned;
        }

        public List<RankData> getRankList() {
            return rankList;
        }

        public void setRankList(List<RankData> rankList) {
            this.rankList = rankList;
        }

        private FocusData focus;

        public String getMyLevel() {
            return myLevel;
        }

        public void setMyLevel(String myLevel) {
            this.myLevel = myLevel;
        }

        public FocusData getFocus() {
            return focus;
        }

        public void setFocus(FocusData focus) {
            this.focus = focus;
        }

        public String getLevelPic() {
            return levelPic;
        }

        public void setLevelPic(String levelPic) {
            this.levelPic = levelPic;
        }

        public NoticeData getNotice() {
            return notice;
        }

        public void setNotice(NoticeData notice) {
            this.notice = notice;
        }
        private String rankStr;

        public String getRankStr() {
            return rankStr;
        }

        public void setRankStr(String rankStr) {
            this.rankStr = rankStr;
        }
        private String rankUrl;

        public String getRankUrl() {
            return rankUrl;
        }

        public void setRankUrl(String rankUrl) {
            this.rankUrl = rankUrl;
        }
        /**
         * Holds the TagsData entries that are used as tabs.
         */
        private List<TagsData> tags;

        public List<TagsData> getTags() {
            return tags;
        }

        public void setTags(List<TagsData> tags) {
            this.tags = tags;
        }
    }
}
