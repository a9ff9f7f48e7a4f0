/*
 * Models the group analysis response that GroupAnalysisDialog requests through HttpUtils, which is
 * given this class as its target type. isOK is inherited from SSBaseEntity, and the dialog checks
 * it together with a non-null retData. retData carries a title and its color, a type name, a theme
 * made of string values and a numeric id, and the team list. The dialog treats a null or empty
 * team list as an empty result; otherwise it passes the whole entity to GroupAnalysisView.
 */
package com.ixsatro.mobile.video.data.grouprank;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * @description 球队分组分析数据实体类
 */
public class GroupAnalysisDataEntity extends SSBaseEntity implements Serializable {

    /**
     * The response payload. GroupAnalysisDialog shows the empty state when this is null, even if
     * isOK is true.
     */
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Body of a group analysis response. Colors are kept as text, so anything that displays them
     * has to parse them itself.
     */
    public static class RetDataBean {

        /**
         * Title color as text, not a parsed color int; an unparseable value only fails where it is
         * read.
         */
        private String titleColor;
        private String typeName;
        private ThemeBean theme;
        private String title;
        /**
         * GroupAnalysisDialog shows the empty state when this list is null or has no entries. A
         * response carrying only a title and theme therefore never reaches the view's setData.
         */
        private List<TeamVoListBean> teamVoList;

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public ThemeBean getTheme() {
            return theme;
        }

        public void setTheme(ThemeBean theme) {
            this.theme = theme;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TeamVoListBean> getTeamVoList() {
            return teamVoList;
        }

        public void setTeamVoList(List<TeamVoListBean> teamVoList) {
            this.teamVoList = teamVoList;
        }

        /**
         * Theme values, all stored as strings except the numeric id. Many are named as colors, and
         * this class holds them without checking or converting them.
         */
        public static class ThemeBean {

            private String cdBgColor;
            private String cdTextColor;
            /**
             * Primitive int, so it reads as 0 whenever it has not been set.
             */
            private int id;
            private String individutabgcolor;
            private String listshowtitle;
            private String mainheadcolor;
            private String moduleTitleColor;
            private String racecardcolor;
            private String routinetabarthur;
            private String routinetabg1;
            private String routinetabg2;
            private String settitlebgrgb;

            public String getCdBgColor() {
                return cdBgColor;
            }

            public void setCdBgColor(String cdBgColor) {
                this.cdBgColor = cdBgColor;
            }

            public String getCdTextColor() {
                return cdTextColor;
            }

            public void setCdTextColor(String cdTextColor) {
                this.cdTextColor = cdTextColor;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIndividutabgcolor() {
                return individutabgcolor;
            }

            public void setIndividutabgcolor(String individutabgcolor) {
                this.individutabgcolor = individutabgcolor;
            }

            public String getListshowtitle() {
                return listshowtitle;
            }

            public void setListshowtitle(String listshowtitle) {
                this.listshowtitle = listshowtitle;
            }

            public String getMainheadcolor() {
                return mainheadcolor;
            }

            public void setMainheadcolor(String mainheadcolor) {
                this.mainheadcolor = mainheadcolor;
            }

            public String getModuleTitleColor() {
                return moduleTitleColor;
            }

            public void setModuleTitleColor(String moduleTitleColor) {
                this.moduleTitleColor = moduleTitleColor;
            }

            public String getRacecardcolor() {
                return racecardcolor;
            }

            public void setRacecardcolor(String racecardcolor) {
                this.racecardcolor = racecardcolor;
            }

            public String getRoutinetabarthur() {
                return routinetabarthur;
            }

            public void setRoutinetabarthur(String routinetabarthur) {
                this.routinetabarthur = routinetabarthur;
            }

            public String getRoutinetabg1() {
                return routinetabg1;
            }

            public void setRoutinetabg1(String routinetabg1) {
                this.routinetabg1 = routinetabg1;
            }

            public String getRoutinetabg2() {
                return routinetabg2;
            }

            public void setRoutinetabg2(String routinetabg2) {
                this.routinetabg2 = routinetabg2;
            }

            public String getSettitlebgrgb() {
                return settitlebgrgb;
            }

            public void setSettitlebgrgb(String settitlebgrgb) {
                this.settitlebgrgb = settitlebgrgb;
            }
        }

        /**
         * One team in the analysis list. teamId is kept as a string, and teamOrderColor is text
         * kept beside the numeric teamOrder.
         */
        public static class TeamVoListBean {

            private String teamDesc;
            private String teamId;
            private String teamName;
            /**
             * Primitive int, so an unset order reads as 0 rather than null.
             */
            private int teamOrder;
            private String teamOrderColor;

            public String getTeamDesc() {
                return teamDesc;
            }

            public void setTeamDesc(String teamDesc) {
                this.teamDesc = teamDesc;
            }

            public String getTeamId() {
                return teamId;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            public int getTeamOrder() {
                return teamOrder;
            }

            public void setTeamOrder(int teamOrder) {
                this.teamOrder = teamOrder;
            }

            public String getTeamOrderColor() {
                return teamOrderColor;
            }

            public void setTeamOrderColor(String teamOrderColor) {
                this.teamOrderColor = teamOrderColor;
            }
        }
    }
}
