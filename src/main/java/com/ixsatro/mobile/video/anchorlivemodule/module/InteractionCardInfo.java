package com.ixsatro.mobile.video.anchorlivemodule.module;

/**
 * One interaction card of a live message (cardList), filled by the JSON parser through its
 * setters: the camp it is shown to (a team id, "all", or empty for everyone), the link a tap opens
 * and how the card shows (displayInfo).
 */
public class InteractionCardInfo {
    /**
     * An int, so an unset cardId reads 0 rather than null.
     */
    private int cardId;
    /**
     * May be null as well as empty; both need handling wherever the camp is compared with a team.
     */
    private String camp;
    private String interactiveUri;
    private DisplayInfo displayInfo;

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getCamp() {
        return camp;
    }

    public void setCamp(String camp) {
        this.camp = camp;
    }

    public String getInteractiveUri() {
        return interactiveUri;
    }

    public void setInteractiveUri(String interactiveUri) {
        this.interactiveUri = interactiveUri;
    }

    public DisplayInfo getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(DisplayInfo displayInfo) {
        this.displayInfo = displayInfo;
    }

    /**
     * displayType 1 shows text (with its text and background colours), 2 shows the picture.
     */
    public static class DisplayInfo {
        /**
         * Reads 0 when unset, which is neither the text kind (1) nor the picture kind (2).
         */
        private int displayType;
        private String text;
        private String picUrl;
        /**
         * Kept as strings; turning them into colours, and coping with a bad value, is left to the
         * code that draws the card.
         */
        private String textColor;
        private String bgColor;

        public int getDisplayType() {
            return displayType;
        }

        public void setDisplayType(int displayType) {
            this.displayType = displayType;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }
    }
}
