/*
 * Carries one timed text item as a plain bean, with its display colours, avatar, author id and
 * creation time. Every setter stores its argument unchanged and every getter returns it as stored.
 * The string constants give the known values of station and type. isPriority is the only method
 * that reads a field to decide something: it flags items whose station is the operation code.
 */
package com.ixsatro.business.entity.barrage;

import com.ixsatro.business.entity.ITYEntity;

public class TYVartyBarrageBean implements ITYEntity{

    /**
     * Station codes are compared as exact strings, so a station of "03" or " 3" matches none of
     * these constants.
     */
    public static final String STATION_APP = "1";
    public static final String STATION_IQIYI = "2";
    public static final String STATION_OPERATION = "3";

    /**
     * This is the only type constant. The type field is separate from station, and isPriority
     * ignores it.
     */
    public static final String TYPE_NORMAL = "1";
    private String avatarUrl;
    private String backgroundColor;
    private String content;
    private long createTimeStamp;
    private String fontColor;
    /**
     * minutes and seconds are stored apart from timeLine, and nothing here derives one from the
     * other, so setting one leaves the others unchanged.
     */
    private int minutes;
    private int seconds;
    private String station;
    private long timeLine;
    private String userId;

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getStation() {
        return station;
    }

    public void setTimeLine(long timeLine) {
        this.timeLine = timeLine;
    }

    public long getTimeLine() {
        return timeLine;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 优先显示 运营弹幕
     */
    public boolean isPriority(){
        // Calling equals on the constant means a null station returns false instead of throwing.
        return STATION_OPERATION.equals(station);
    }

    //------------- 结构是一致的，使用type区分出来
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
