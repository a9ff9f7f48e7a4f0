package com.ixsatro.mobile.video.FirstModule.TopicPage.entity;

import java.util.List;

/**
 * The smart-sort module of a topic page (fastjson maps the module): its title and one tab per
 * team, each tab with the contents about that team.
 */
public class TopicIntelligenceEntity {
    /**
     * The field names are the JSON keys fastjson binds through these accessors.
     */
    private String title;
    /**
     * Stays null when the module has no "list", so callers must check before iterating.
     */
    private List<ListDTO> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /** One team tab and its contents. */
    public static class ListDTO {
        private String teamId;
        private String teamName;
        /**
         * Taken from the data as sent; nothing here keeps only one tab selected.
         */
        private boolean selected;
        /**
         * Null when the tab has no "contentList".
         */
        private List<ContentDTO> contentList;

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<ContentDTO> getContentList() {
            return contentList;
        }

        public void setContentList(List<ContentDTO> contentList) {
            this.contentList = contentList;
        }
    }

    /** One content of a tab: its title, picture and jump. */
    public static class ContentDTO {
        /**
         * Ids stay strings and are never parsed as numbers.
         */
        private String contentId;
        private String title;
        private String picUrl;
        private String jumpUri;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getJumpUri() {
            return jumpUri;
        }

        public void setJumpUri(String jumpUri) {
            this.jumpUri = jumpUri;
        }
    }
}
