/*
 * Holds the parsed data for a competition's ranking and knockout screens, together with a row
 * model used to lay them out. DataEntity carries one RetData with rule and title text, a sort list
 * and two knockout tables. ScoreEntry is a single display row: entry_type and item_type hold
 * values from the integer constants below, and the row's payload sits in rank, knockout,
 * tennisEntity or listKnockout. knockoutEntry holds one match's teams, scores and date, all as
 * strings. Every method is a plain getter or setter, so keeping a row's type consistent with its
 * payload is left to the caller.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The whole payload sits under retData. It stays null until set, and no getter here substitutes a
 * default.
 */
public class DataEntity extends SSBaseEntity implements Serializable{

    private RetData retData;

    /**
     * Returns the same RetData instance that was set, or null if none was.
     */
    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * Non-static inner class, so creating one outside DataEntity needs an enclosing instance,
     * written as dataEntity.new RetData().
     */
    public class RetData {
        private String leagueRule;
        /**
         * listRank, listRankTable, knockoutMatch and knockoutTitle are kept as raw strings, and
         * nothing in this class parses them.
         */
        private String listRank;
        private String listRankTable;
        private String knockoutMatch;
        private String knockoutTitle;
        /**
         * The setter stores the caller's list reference and the getter returns that same
         * reference, so changes made through either one show in the other.
         */
        private List<String> sort;
        /**
         * Two knockout tables of the same type are kept side by side. The code sets no order or
         * link between them, and each is set on its own.
         */
        private ListKnockoutTableEntity listKnockoutTable;
        private ListKnockoutTableEntity moreListKnockoutTable;

        public List<String> getSort() {
            return sort;
        }

        public void setSort(List<String> sort) {
            this.sort = sort;
        }

        public ListKnockoutTableEntity getListKnockoutTable() {
            return listKnockoutTable;
        }

        public void setListKnockoutTable(ListKnockoutTableEntity listKnockoutTable) {
            this.listKnockoutTable = listKnockoutTable;
        }

        public ListKnockoutTableEntity getMoreListKnockoutTable() {
            return moreListKnockoutTable;
        }

        public void setMoreListKnockoutTable(ListKnockoutTableEntity moreListKnockoutTable) {
            this.moreListKnockoutTable = moreListKnockoutTable;
        }

        public String getListRank() {
            return listRank;
        }

        public void setListRank(String listRank) {
            this.listRank = listRank;
        }

        public String getLeagueRule() {
            return leagueRule;
        }

        public void setLeagueRule(String leagueRule) {
            this.leagueRule = leagueRule;
        }

        public String getListRankTable() {
            return listRankTable;
        }

        public void setListRankTable(String listRankTable) {
            this.listRankTable = listRankTable;
        }

        public String getKnockoutTitle() {
            return knockoutTitle;
        }

        public void setKnockoutTitle(String knockoutTitle) {
            this.knockoutTitle = knockoutTitle;
        }

        public String getKnockoutMatch() {
            return knockoutMatch;
        }

        public void setKnockoutMatch(String knockoutMatch) {
            this.knockoutMatch = knockoutMatch;
        }
    }


    // 榜单记录类
    public static class ScoreEntry {
        /**
         * Public and read or written directly, while every other field of the row goes through a
         * getter and setter. It defaults to false.
         */
        public boolean isArray;
        private String orderNum; // 记录序号内容
        private String orderTitle; // 记录序号标题
        private String title; // 榜单标题
        /**
         * Takes the ENTRY_TYPE_* values, and the setter stores any int without checking. Because
         * an int field starts at 0, a row whose entry type is never set equals ENTRY_TYPE_RANK.
         */
        private int entry_type; // 进入口的类型，分为排名类型和淘汰赛类型
        /**
         * Takes one of the twelve ITEM_TYPE_* values, 0 to 11. Left unset it stays 0, which is
         * ITEM_TYPE_RANK_TITLE.
         */
        private int item_type; // 展示的形式
        private boolean showSpliteLineFlag; // 是否显示分割线
        /**
         * Paired with showSpliteLineFlag. With both left at their defaults, the flag is false and
         * the style is 0, the thin style.
         */
        private int spliteLineStyle; // 分割线的样式
        /**
         * Knockout payload. It is independent of rank, tennisEntity and listKnockout, and setting
         * one never clears another, so a single row may hold several payloads at once.
         */
        private knockoutEntry knockout; // 淘汰赛的数据
        private MatchDataEntity.Rank rank; // 排名的数据
    /**
     * Tennis payload whose fields describe one ranking line: rank, points, trend, tournaments
     * played and player names.
     */
    private TennisEntity tennisEntity;
    private ListKnockoutTableEntity.ListKnockoutEntity listKnockout;

        public ListKnockoutTableEntity.ListKnockoutEntity getListKnockout() {
            return listKnockout;
        }

        public void setListKnockout(ListKnockoutTableEntity.ListKnockoutEntity listKnockout) {
            this.listKnockout = listKnockout;
        }

        public TennisEntity getTennisEntity() {
            return tennisEntity;
        }

        public void setTennisEntity(TennisEntity tennisEntity) {
            this.tennisEntity = tennisEntity;
        }

        /**
         * Values for spliteLineStyle. Any other int passed to setSpliteLineStyle is stored as it
         * is.
         */
        public static final int STYLE_SEPARATION_LINE_THIN = 0; // 细分割线样式
        public static final int STYLE_SEPARATION_LINE_STRONG = 1; // 粗分割线样式

        /**
         * Values for entry_type. Rank mode is 0, so it is also what an unset row reports.
         */
        public static final int ENTRY_TYPE_RANK = 0; // 排名模式
        public static final int ENTRY_TYPE_KNOCKOUT = 1; // 淘汰赛模式

        /**
         * Values for item_type, numbered 0 to 11 with no gaps. A new kind of row should take 12 so
         * that no existing number changes meaning.
         */
        public static final int ITEM_TYPE_RANK_TITLE = 0; // 排行下面的表头
        public static final int ITEM_TYPE_RANK_ITEM = 1; // 排行下面表格的内容
        public static final int ITEM_TYPE_KNOCKOUT_TITLE = 2; // 淘汰赛的标题
        public static final int ITEM_TYPE_KNOCKOUT_LEVEL = 3; // 淘汰赛的轮次
        public static final int ITEM_TYPE_KNOCKOUT_TOTAL_SCORE = 4; // 淘汰赛总分比分
        public static final int ITEM_TYPE_KNOCKOUT_ITEM = 5; // 淘汰赛内容区域
        public static final int ITEM_TYPE_RANK_GROUP_TITLE = 6; // 带分组的榜单标题
        public static final int ITEM_TYPE_RANK_TENNIS_TITLE = 7; // 网球标题对应的视图
        public static final int ITEM_TYPE_RANK_TENNIS_ITEM_VIEW = 8; // 网球条目对应的视图
        public static final int ITEM_TYPE_KNOCKOUT_AGAINST_CHART = 9; // 淘汰赛对战记录
        public static final int ITEM_TYPE_KNOCKOUT_AGAINST_TITLE = 10; // 淘汰赛对战记录标题
        public static final int ITEM_TYPE_VERSUS_CHART = 11; // 历史对战记录

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getOrderTitle() {
            return orderTitle;
        }

        public void setOrderTitle(String orderTitle) {
            this.orderTitle = orderTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The getter and setter keep the field's underscore, so bean introspection sees this
         * property as entry_type.
         */
        public int getEntry_type() {
            return entry_type;
        }

        public void setEntry_type(int entry_type) {
            this.entry_type = entry_type;
        }

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public boolean isShowSpliteLineFlag() {
            return showSpliteLineFlag;
        }

        public void setShowSpliteLineFlag(boolean showSpliteLineFlag) {
            this.showSpliteLineFlag = showSpliteLineFlag;
        }

        public int getSpliteLineStyle() {
            return spliteLineStyle;
        }

        public void setSpliteLineStyle(int spliteLineStyle) {
            this.spliteLineStyle = spliteLineStyle;
        }

        public MatchDataEntity.Rank getRank() {
            return rank;
        }

        public void setRank(MatchDataEntity.Rank rank) {
            this.rank = rank;
        }

        public knockoutEntry getKnockout() {
            return knockout;
        }

        public void setKnockout(knockoutEntry knockout) {
            this.knockout = knockout;
        }

        /**
         * Tennis ranking row. Every numeric field is an int that reads 0 when never set, so an
         * unset rank or points value cannot be told apart from a real 0.
         */
        public static class TennisEntity {
            private int age;
            private String cnName;
            private String country;
            private String countryPic;
            private String enName;
            /**
             * Stored as given. This class fixes no range or sign meaning for the trend.
             */
            private int movingTrend;
            /**
             * Paging values sit on each row rather than on a list wrapper, so rows are what carry
             * the page number and page size.
             */
            private int page;
            private int pagesize;
            private int points;
            private int rank;
            /**
             * The classification is kept both as text and as a numeric id. The two are set
             * separately, and nothing keeps them in step.
             */
            private String tennisClassfication;
            private int tennisClassficationId;
            private int tournPlayed;

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getCnName() {
                return cnName;
            }

            public void setCnName(String cnName) {
                this.cnName = cnName;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getCountryPic() {
                return countryPic;
            }

            public void setCountryPic(String countryPic) {
                this.countryPic = countryPic;
            }

            public String getEnName() {
                return enName;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            public int getMovingTrend() {
                return movingTrend;
            }

            public void setMovingTrend(int movingTrend) {
                this.movingTrend = movingTrend;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getPagesize() {
                return pagesize;
            }

            public void setPagesize(int pagesize) {
                this.pagesize = pagesize;
            }

            public int getPoints() {
                return points;
            }

            public void setPoints(int points) {
                this.points = points;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public String getTennisClassfication() {
                return tennisClassfication;
            }

            public void setTennisClassfication(String tennisClassfication) {
                this.tennisClassfication = tennisClassfication;
            }

            public int getTennisClassficationId() {
                return tennisClassficationId;
            }

            public void setTennisClassficationId(int tennisClassficationId) {
                this.tennisClassficationId = tennisClassficationId;
            }

            public int getTournPlayed() {
                return tournPlayed;
            }

            public void setTournPlayed(int tournPlayed) {
                this.tournPlayed = tournPlayed;
            }
        }

    }

    /**
     * The lower-case class name is used as written. Scores and ids are strings, so they compare as
     * text: "10" sorts before "9" unless both are parsed to numbers first.
     */
    public static class knockoutEntry {
        private String DATMATCHSTARTFORMAT; // 日期
        private String NUMGUESTSCORE; // 客队比分
        private String NUMHOMESCORE; // 主队比分
        private String VC2GUESTTEAMDESC; // 客队名称
        private String VC2HOMETEAMDESC; // 主队名称
        private String NUMHOMETEAMID; // 主队id
        private String NUMGUESTTEAMID; // 客队id
        /**
         * Status text with no constant set defined here, so any value is accepted.
         */
        private String VC2STATUS;
        /**
         * The two logo links use camelCase while the other fields keep upper-case names, and each
         * accessor follows its own field's spelling.
         */
        private String homeTeamLogoURL;
        private String guestTeamLogoURL;

        /**
         * Because the first two letters are upper case, bean introspection keeps the property name
         * as DATMATCHSTARTFORMAT, unchanged.
         */
        public String getDATMATCHSTARTFORMAT() {
            return DATMATCHSTARTFORMAT;
        }

        public void setDATMATCHSTARTFORMAT(String DATMATCHSTARTFORMAT) {
            this.DATMATCHSTARTFORMAT = DATMATCHSTARTFORMAT;
        }

        public String getGuestTeamLogoURL() {
            return guestTeamLogoURL;
        }

        public void setGuestTeamLogoURL(String guestTeamLogoURL) {
            this.guestTeamLogoURL = guestTeamLogoURL;
        }

        public String getHomeTeamLogoURL() {
            return homeTeamLogoURL;
        }

        public void setHomeTeamLogoURL(String homeTeamLogoURL) {
            this.homeTeamLogoURL = homeTeamLogoURL;
        }

        public String getNUMGUESTSCORE() {
            return NUMGUESTSCORE;
        }

        public void setNUMGUESTSCORE(String NUMGUESTSCORE) {
            this.NUMGUESTSCORE = NUMGUESTSCORE;
        }

        public String getNUMHOMESCORE() {
            return NUMHOMESCORE;
        }

        public void setNUMHOMESCORE(String NUMHOMESCORE) {
            this.NUMHOMESCORE = NUMHOMESCORE;
        }

        public String getVC2GUESTTEAMDESC() {
            return VC2GUESTTEAMDESC;
        }

        public void setVC2GUESTTEAMDESC(String VC2GUESTTEAMDESC) {
            this.VC2GUESTTEAMDESC = VC2GUESTTEAMDESC;
        }

        public String getVC2HOMETEAMDESC() {
            return VC2HOMETEAMDESC;
        }

        public void setVC2HOMETEAMDESC(String VC2HOMETEAMDESC) {
            this.VC2HOMETEAMDESC = VC2HOMETEAMDESC;
        }

        public String getNUMHOMETEAMID() {
            return NUMHOMETEAMID;
        }

        public void setNUMHOMETEAMID(String NUMHOMETEAMID) {
            this.NUMHOMETEAMID = NUMHOMETEAMID;
        }

        public String getNUMGUESTTEAMID() {
            return NUMGUESTTEAMID;
        }

        public void setNUMGUESTTEAMID(String NUMGUESTTEAMID) {
            this.NUMGUESTTEAMID = NUMGUESTTEAMID;
        }

        public String getVC2STATUS() {
            return VC2STATUS;
        }

        public void setVC2STATUS(String VC2STATUS) {
            this.VC2STATUS = VC2STATUS;
        }
    }

}
