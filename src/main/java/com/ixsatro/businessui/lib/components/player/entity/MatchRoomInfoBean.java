package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** One room of a live match (a commentary line with its stream), as the match detail lists it. */
public class MatchRoomInfoBean implements Serializable {
    private String type; // 0 normal room, 1 or 4 an h5 room, 2 an animated live room, 3 both
    private int category; // 1 marks a delayed (or audio) match room
    private String title;
    private String qipuId;
    private String url;
    private String isLogin; // "1" when the room needs login
    private String matchRoomPayType; // "1" for a member room
    private String isTrySee; // "1" when the room has a try-see period
    private String trySeeWay; // the try-see way as TrySeeWay's type number
    private String narrator1Name;
    private String narrator2Name;
    private String narrator3Name;
    private String cardText1;
    private String cardText2;
    private String iqyMarkerPic;
    private long delayPlayTimestamp; // when the delayed match starts playing, in ms
    private String overlayText1;
    private String overlayText2;
    private String overlayText3;
    private String promptIcon;
    private String promptText;
    private String jumpText;
    private String buttonJumpUri;
    private boolean showAudio;
    private String audioIcon;
    private String startAudioText;
    private String unStartAudioText;
    private String startRightText1;
    private String startRightText2;
    private String startRightText3;
    private List<PELineInfo> lineList;
    private int insertPos; // where a delayed room moves to in the room list

    /**
     * type is text: compare with equals against "0" to "4"; a null type matches none.
     */
    public String getType() {
        return type;
    }

    /**
     * An int, unlike type; 0 when unset, which is not the delayed-room value 1.
     */
    public int getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getQipuId() {
        return qipuId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * isLogin, matchRoomPayType and isTrySee are text flags: only "1" turns each on, so null
     * counts as off.
     */
    public String getIsLogin() {
        return isLogin;
    }

    public String getMatchRoomPayType() {
        return matchRoomPayType;
    }

    public String getIsTrySee() {
        return isTrySee;
    }

    /**
     * The way's type number as text; parse it before comparing with TrySeeWay.
     */
    public String getTrySeeWay() {
        return trySeeWay;
    }

    public String getNarrator1Name() {
        return narrator1Name;
    }

    public String getNarrator2Name() {
        return narrator2Name;
    }

    public String getNarrator3Name() {
        return narrator3Name;
    }

    public String getCardText1() {
        return cardText1;
    }

    public String getCardText2() {
        return cardText2;
    }

    public String getIqyMarkerPic() {
        return iqyMarkerPic;
    }

    /**
     * Milliseconds; 0 when unset.
     */
    public long getDelayPlayTimestamp() {
        return delayPlayTimestamp;
    }

    public String getOverlayText1() {
        return overlayText1;
    }

    public String getOverlayText2() {
        return overlayText2;
    }

    public String getOverlayText3() {
        return overlayText3;
    }

    public String getPromptIcon() {
        return promptIcon;
    }

    public String getPromptText() {
        return promptText;
    }

    public String getJumpText() {
        return jumpText;
    }

    public String getButtonJumpUri() {
        return buttonJumpUri;
    }

    /**
     * A real boolean, unlike the string flags; false when unset.
     */
    public boolean isShowAudio() {
        return showAudio;
    }

    public String getAudioIcon() {
        return audioIcon;
    }

    public String getStartAudioText() {
        return startAudioText;
    }

    public String getUnStartAudioText() {
        return unStartAudioText;
    }

    public String getStartRightText1() {
        return startRightText1;
    }

    public String getStartRightText2() {
        return startRightText2;
    }

    public String getStartRightText3() {
        return startRightText3;
    }

    /**
     * Null unless filled; check before iterating.
     */
    public List<PELineInfo> getLineList() {
        return lineList;
    }

    /**
     * 0 when unset; used for a delayed room, category 1.
     */
    public int getInsertPos() {
        return insertPos;
    }
}
