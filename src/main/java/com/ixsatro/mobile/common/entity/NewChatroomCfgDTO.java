/*
 * Holds chat-room display settings keyed by strings. The outer DTO wraps one ChatroomCfgDTO, which
 * keeps three separate maps from String keys to ChatroomInfoItemDTO; each item is a flat set of
 * image and color strings. All methods are plain accessors that store or return references without
 * copying, so a map set here stays shared with the caller. Nothing here chooses among the three
 * maps, merges them or falls back from one to another.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * description: 新聊天室接口数据
 */
public class NewChatroomCfgDTO implements Serializable {

    /**
     * Null until set, so reading any of the maps needs a check here first.
     */
    private ChatroomCfgDTO newChatroomCfg;

    public ChatroomCfgDTO getNewChatroomCfg() {
        return newChatroomCfg;
    }

    public void setNewChatroomCfg(ChatroomCfgDTO newChatroomCfg) {
        this.newChatroomCfg = newChatroomCfg;
    }

    /**
     * The three maps are independent. The same key string can map to different items in each, and
     * any of them may be null or empty; no lookup or precedence between them is defined in this
     * class.
     */
    public static class ChatroomCfgDTO implements Serializable{

        /**
         * The declared type is the Map interface, which is not Serializable itself. The map
         * implementation actually stored, such as a HashMap, must be serializable for this DTO to
         * serialize. By the Map contract, get on an absent key returns null.
         */
        private Map<String, ChatroomInfoItemDTO> leagueTypePicCfg;
        private Map<String, ChatroomInfoItemDTO> leagueIdPicCfg;
        private Map<String, ChatroomInfoItemDTO> matchIdPicCfg;

        public Map<String, ChatroomInfoItemDTO> getLeagueTypePicCfg() {
            return leagueTypePicCfg;
        }

        public void setLeagueTypePicCfg(Map<String, ChatroomInfoItemDTO> leagueTypePicCfg) {
            this.leagueTypePicCfg = leagueTypePicCfg;
        }

        public Map<String, ChatroomInfoItemDTO> getLeagueIdPicCfg() {
            return leagueIdPicCfg;
        }

        public void setLeagueIdPicCfg(Map<String, ChatroomInfoItemDTO> leagueIdPicCfg) {
            this.leagueIdPicCfg = leagueIdPicCfg;
        }

        public Map<String, ChatroomInfoItemDTO> getMatchIdPicCfg() {
            return matchIdPicCfg;
        }

        public void setMatchIdPicCfg(Map<String, ChatroomInfoItemDTO> matchIdPicCfg) {
            this.matchIdPicCfg = matchIdPicCfg;
        }
    }

    /**
     * Every property is a String with no format check. Colors, ranges and picture references stay
     * as text, so any parsing has to happen where a value is used and must cope with null or
     * malformed input.
     */
    public static class ChatroomInfoItemDTO implements Serializable {

        /**
         * The delay-studio group has a selected background, a selected border and an unselected
         * border, but no unselected background. The studio group further down has the reverse: an
         * unselected background and result range, but no unselected border.
         */
        private String forwardGreatVideoPic;
        private String delayStudioEnjoyingTextColor;
        /**
         * Like the other range values, this is stored only as text; nothing here splits it or
         * checks its bounds.
         */
        private String delayStudioResultSlcBgRange;
        private String delayStudioSlcBgColor;
        private String delayStudioSlcBorderColor;
        private String delayStudioUnslcBorderColor;

        /**
         * Default, home and guest team backgrounds are separate values. Nothing picks the default
         * when the home or guest value is null; a caller wanting that fallback has to apply it
         * itself.
         */
        private String defaultTeamBgPic;
        private String homeTeamBgPic;
        private String guestTeamBgPic;
        private String defaultScoreboardLogoBgPic;
        private String selectHomeScoreboardLogoBgPic;
        private String selectGuestScoreboardLogoBgPic;
        private String leftHorizonBgAtmospherePic;
        private String rightHorizonBgAtmospherePic;
        private String lineupBgPic;

        /**
         * headPic and headPicNew, like studioEntryPic and studioEntryPicNew, are independent
         * fields. Setting the New one leaves the older one unchanged, and neither getter falls
         * back to the other.
         */
        private String headPic;
        private String headPicNew;
        private String studioEntryPic;
        private String studioEntryPicNew;

        private String studioBgPic;
        private String studioSlcBgColor;
        private String studioUnslcBgColor;
        /**
         * The selected and unselected result ranges are stored separately, and neither is derived
         * from the other when it is missing.
         */
        private String studioResultSlcBgRange;
        private String studioResultUnslcBgRange;
        private String studioSubjectColor;
        private String studioSlcBorderColor;

        public String getForwardGreatVideoPic() {
            return forwardGreatVideoPic;
        }

        public void setForwardGreatVideoPic(String forwardGreatVideoPic) {
            this.forwardGreatVideoPic = forwardGreatVideoPic;
        }

        public String getDelayStudioEnjoyingTextColor() {
            return delayStudioEnjoyingTextColor;
        }

        public void setDelayStudioEnjoyingTextColor(String delayStudioEnjoyingTextColor) {
            this.delayStudioEnjoyingTextColor = delayStudioEnjoyingTextColor;
        }

        public String getDelayStudioSlcBgColor() {
            return delayStudioSlcBgColor;
        }

        public void setDelayStudioSlcBgColor(String delayStudioSlcBgColor) {
            this.delayStudioSlcBgColor = delayStudioSlcBgColor;
        }

        public String getDelayStudioResultSlcBgRange() {
            return delayStudioResultSlcBgRange;
        }

        public void setDelayStudioResultSlcBgRange(String delayStudioResultSlcBgRange) {
            this.delayStudioResultSlcBgRange = delayStudioResultSlcBgRange;
        }

        public String getDelayStudioSlcBorderColor() {
            return delayStudioSlcBorderColor;
        }

        public void setDelayStudioSlcBorderColor(String delayStudioSlcBorderColor) {
            this.delayStudioSlcBorderColor = delayStudioSlcBorderColor;
        }

        public String getDelayStudioUnslcBorderColor() {
            return delayStudioUnslcBorderColor;
        }

        public void setDelayStudioUnslcBorderColor(String delayStudioUnslcBorderColor) {
            this.delayStudioUnslcBorderColor = delayStudioUnslcBorderColor;
        }

        public String getDefaultTeamBgPic() {
            return defaultTeamBgPic;
        }

        public void setDefaultTeamBgPic(String defaultTeamBgPic) {
            this.defaultTeamBgPic = defaultTeamBgPic;
        }

        public String getHomeTeamBgPic() {
            return homeTeamBgPic;
        }

        public void setHomeTeamBgPic(String homeTeamBgPic) {
            this.homeTeamBgPic = homeTeamBgPic;
        }

        public String getGuestTeamBgPic() {
            return guestTeamBgPic;
        }

        public void setGuestTeamBgPic(String guestTeamBgPic) {
            this.guestTeamBgPic = guestTeamBgPic;
        }

        public String getDefaultScoreboardLogoBgPic() {
            return defaultScoreboardLogoBgPic;
        }

        public void setDefaultScoreboardLogoBgPic(String defaultScoreboardLogoBgPic) {
            this.defaultScoreboardLogoBgPic = defaultScoreboardLogoBgPic;
        }

        public String getSelectHomeScoreboardLogoBgPic() {
            return selectHomeScoreboardLogoBgPic;
        }

        public void setSelectHomeScoreboardLogoBgPic(String selectHomeScoreboardLogoBgPic) {
            this.selectHomeScoreboardLogoBgPic = selectHomeScoreboardLogoBgPic;
        }

        public String getSelectGuestScoreboardLogoBgPic() {
            return selectGuestScoreboardLogoBgPic;
        }

        public void setSelectGuestScoreboardLogoBgPic(String selectGuestScoreboardLogoBgPic) {
            this.selectGuestScoreboardLogoBgPic = selectGuestScoreboardLogoBgPic;
        }

        public String getLeftHorizonBgAtmospherePic() {
            return leftHorizonBgAtmospherePic;
        }

        public void setLeftHorizonBgAtmospherePic(String leftHorizonBgAtmospherePic) {
            this.leftHorizonBgAtmospherePic = leftHorizonBgAtmospherePic;
        }

        public String getRightHorizonBgAtmospherePic() {
            return rightHorizonBgAtmospherePic;
        }

        public void setRightHorizonBgAtmospherePic(String rightHorizonBgAtmospherePic) {
            this.rightHorizonBgAtmospherePic = rightHorizonBgAtmospherePic;
        }

        public String getLineupBgPic() {
            return lineupBgPic;
        }

        public void setLineupBgPic(String lineupBgPic) {
            this.lineupBgPic = lineupBgPic;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getHeadPicNew() {
            return headPicNew;
        }

        public void setHeadPicNew(String headPicNew) {
            this.headPicNew = headPicNew;
        }

        public String getStudioEntryPic() {
            return studioEntryPic;
        }

        public void setStudioEntryPic(String studioEntryPic) {
            this.studioEntryPic = studioEntryPic;
        }

        public String getStudioEntryPicNew() {
            return studioEntryPicNew;
        }

        public void setStudioEntryPicNew(String studioEntryPicNew) {
            this.studioEntryPicNew = studioEntryPicNew;
        }

        public String getStudioBgPic() {
            return studioBgPic;
        }

        public void setStudioBgPic(String studioBgPic) {
            this.studioBgPic = studioBgPic;
        }

        public String getStudioSlcBgColor() {
            return studioSlcBgColor;
        }

        public void setStudioSlcBgColor(String studioSlcBgColor) {
            this.studioSlcBgColor = studioSlcBgColor;
        }

        public String getStudioUnslcBgColor() {
            return studioUnslcBgColor;
        }

        public void setStudioUnslcBgColor(String studioUnslcBgColor) {
            this.studioUnslcBgColor = studioUnslcBgColor;
        }

        public String getStudioResultSlcBgRange() {
            return studioResultSlcBgRange;
        }

        public void setStudioResultSlcBgRange(String studioResultSlcBgRange) {
            this.studioResultSlcBgRange = studioResultSlcBgRange;
        }

        public String getStudioResultUnslcBgRange() {
            return studioResultUnslcBgRange;
        }

        public void setStudioResultUnslcBgRange(String studioResultUnslcBgRange) {
            this.studioResultUnslcBgRange = studioResultUnslcBgRange;
        }

        public String getStudioSubjectColor() {
            return studioSubjectColor;
        }

        public void setStudioSubjectColor(String studioSubjectColor) {
            this.studioSubjectColor = studioSubjectColor;
        }

        /**
         * The last accessor pair of the item follows the same pattern as the rest: it returns the
         * stored reference, null until set.
         */
        public String getStudioSlcBorderColor() {
            return studioSlcBorderColor;
        }

        public void setStudioSlcBorderColor(String studioSlcBorderColor) {
            this.studioSlcBorderColor = studioSlcBorderColor;
        }
    }
}
