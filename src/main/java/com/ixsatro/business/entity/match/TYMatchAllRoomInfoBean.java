/*
 * Describes one match room as a Serializable bean. It holds a payment type, ids, languages,
 * ordering values, a title, narrator details, a target id, a URL and a scheduling flag. It also
 * holds a TYJumpInfoEntityV2 with jump targets and a list of line strings. Every accessor stores
 * or returns its field unchanged, with no validation and no derived value.
 */
package com.ixsatro.business.entity.match;

import java.io.Serializable;
import java.util.List;

/**
 * 复赛 决赛 所有房间
 */

public class TYMatchAllRoomInfoBean implements Serializable {

    private String matchRoomPayType;
    private String matchRoomId;
    /**
     * matchRoomlang and language are separate fields, and neither setter updates the other.
     */
    private String matchRoomlang;
    /**
     * order and roomOrder are Strings, so any ordering on them without parsing is lexical, where
     * "10" sorts before "9".
     */
    private String order;
    /**
     * type is an int that stays 0 when unset, while isDefault is a String that stays null when
     * unset.
     */
    private int type;
    private String isDefault;
    private String roomOrder;
    private String title;
    private String narrator1Name;
    private String narrator1Pic;
    private String qipuId; // 目标vid
    private String url;
    private String room;
    private String language;

    /**
     * An int flag that stays 0 when never set. No other value is defined in this class.
     */
    private int isScheduleShow; // 是否预约

    /**
     * Declared as TYJumpInfoEntityV2, so a TYJumpInfoEntityV3 can be stored here, and getJumpInfo
     * returns it with the V2 declared type. The object must be serializable for this bean to
     * serialize, and both V2 and V3 are.
     */
    private TYJumpInfoEntityV2 jumpInfo;

    /**
     * Java serialization of this bean needs the runtime List to be serializable too. ArrayList is,
     * but a view such as the one returned by subList is not.
     */
    private List<String> lineInfos;

    public String getMatchRoomPayType() {
        return matchRoomPayType;
    }

    public void setMatchRoomPayType(String matchRoomPayType) {
        this.matchRoomPayType = matchRoomPayType;
    }

    public String getMatchRoomId() {
        return matchRoomId;
    }

    public void setMatchRoomId(String matchRoomId) {
        this.matchRoomId = matchRoomId;
    }

    public String getMatchRoomlang() {
        return matchRoomlang;
    }

    public void setMatchRoomlang(String matchRoomlang) {
        this.matchRoomlang = matchRoomlang;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getRoomOrder() {
        return roomOrder;
    }

    public void setRoomOrder(String roomOrder) {
        this.roomOrder = roomOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getNarrator1Name() {
        return narrator1Name;
    }

    public void setNarrator1Name(String narrator1Name) {
        this.narrator1Name = narrator1Name;
    }

    public String getNarrator1Pic() {
        return narrator1Pic;
    }

    public void setNarrator1Pic(String narrator1Pic) {
        this.narrator1Pic = narrator1Pic;
    }

    public String getQipuId() {
        return qipuId;
    }

    public void setQipuId(String qipuId) {
        this.qipuId = qipuId;
    }

    public int getIsScheduleShow() {
        return isScheduleShow;
    }

    public void setIsScheduleShow(int isScheduleShow) {
        this.isScheduleShow = isScheduleShow;
    }

    public TYJumpInfoEntityV2 getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(TYJumpInfoEntityV2 jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
