/*
 * Holds one program as 31 plain fields: ids, times, stream positions and style codes as ints;
 * display, chat, popup, exclusivity and watermark flags; integer and string lists; a name; and a
 * Livedrminfo. Each accessor only reads or writes its own field with no checks, so unset ints read
 * 0, unset booleans false and unset references null.
 */
package com.ixsatro.mobile.iqyplayer.player.entity;

import java.util.List;

/**
 * 节目信息
 */
public class Program {

    /**
     * The only long field; the other ids and times, qitanId included, are ints.
     */
    private long id;
    private int startFillerTime;
    /**
     * startTime and endTime are independent ints; nothing checks that endTime follows startTime or
     * that either is non-negative.
     */
    private int startTime;
    private boolean shouldDisplay;
    private int progress;
    private int chatRights;
    private boolean chatRoomEnable;
    private int cloudTicketType;
    /**
     * The getter returns this same list and the setter stores the caller's list, so edits on
     * either side show through; the same holds for vodList and logoHidden.
     */
    private List<Integer> vipTypes;
    private boolean exclusiveStatusIqiyi;
    /**
     * With isProduced() and setProduced() as its accessors, JavaBeans introspection names this
     * property produced, not isProduced.
     */
    private boolean isProduced;
    private int type;
    /**
     * Like startTime, the stream bounds are unchecked: streamEnd may be set below streamStart.
     */
    private int streamStart;
    /**
     * Independent of isProduced; no code here keeps the two flags in step.
     */
    private boolean qiyiProduced;
    private String streamMountType;
    private int streamEnd;
    private boolean exclusive;
    private int publicLevel;
    private int endTime;
    private boolean waterMarkFlag;
    private List<String> vodList;
    private boolean sendFake;
    /**
     * Independent of shouldDisplay and chatRoomEnable; each flag is stored and read on its own.
     */
    private boolean chatRoomShouldDisplay;
    /**
     * Null until set, so callers must check it before calling getDrm.
     */
    private Livedrminfo liveDrmInfo;
    private int payMark;
    private String name;
    /**
     * The list may hold duplicates or be empty; nothing here filters it.
     */
    private List<Integer> logoHidden;
    private int qitanId;
    private int liveShowStyle;
    private boolean showPopups;
    /**
     * Stored apart from showPopups; no code here makes showing depend on being allowed.
     */
    private boolean allowPopups;

    public boolean isShowPopups() {
        return showPopups;
    }

    public void setShowPopups(boolean showPopups) {
        this.showPopups = showPopups;
    }

    public boolean isAllowPopups() {
        return allowPopups;
    }

    public void setAllowPopups(boolean allowPopups) {
        this.allowPopups = allowPopups;
    }

    public int getPayMark() {
        return payMark;
    }

    public void setPayMark(int payMark) {
        this.payMark = payMark;
    }

    public Livedrminfo getLiveDrmInfo() {
        return liveDrmInfo;
    }

    public void setLiveDrmInfo(Livedrminfo liveDrmInfo) {
        this.liveDrmInfo = liveDrmInfo;
    }

    public String getStreamMountType() {
        return streamMountType;
    }

    public void setStreamMountType(String streamMountType) {
        this.streamMountType = streamMountType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStreamStart() {
        return streamStart;
    }

    public void setStreamStart(int streamStart) {
        this.streamStart = streamStart;
    }

    public boolean isQiyiProduced() {
        return qiyiProduced;
    }

    public void setQiyiProduced(boolean qiyiProduced) {
        this.qiyiProduced = qiyiProduced;
    }

    public int getCloudTicketType() {
        return cloudTicketType;
    }

    public void setCloudTicketType(int cloudTicketType) {
        this.cloudTicketType = cloudTicketType;
    }

    public List<Integer> getVipTypes() {
        return vipTypes;
    }

    public void setVipTypes(List<Integer> vipTypes) {
        this.vipTypes = vipTypes;
    }

    public int getStartFillerTime() {
        return startFillerTime;
    }

    public void setStartFillerTime(int startFillerTime) {
        this.startFillerTime = startFillerTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isShouldDisplay() {
        return shouldDisplay;
    }

    public void setShouldDisplay(boolean shouldDisplay) {
        this.shouldDisplay = shouldDisplay;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getChatRights() {
        return chatRights;
    }

    public void setChatRights(int chatRights) {
        this.chatRights = chatRights;
    }

    public boolean isChatRoomEnable() {
        return chatRoomEnable;
    }

    public void setChatRoomEnable(boolean chatRoomEnable) {
        this.chatRoomEnable = chatRoomEnable;
    }

    public boolean isExclusiveStatusIqiyi() {
        return exclusiveStatusIqiyi;
    }

    public void setExclusiveStatusIqiyi(boolean exclusiveStatusIqiyi) {
        this.exclusiveStatusIqiyi = exclusiveStatusIqiyi;
    }

    public boolean isProduced() {
        return isProduced;
    }

    /**
     * The parameter is named produced, so it does not shadow the field isProduced and the
     * assignment needs no this.
     */
    public void setProduced(boolean produced) {
        isProduced = produced;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStreamEnd() {
        return streamEnd;
    }

    public void setStreamEnd(int streamEnd) {
        this.streamEnd = streamEnd;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public int getPublicLevel() {
        return publicLevel;
    }

    public void setPublicLevel(int publicLevel) {
        this.publicLevel = publicLevel;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isWaterMarkFlag() {
        return waterMarkFlag;
    }

    public void setWaterMarkFlag(boolean waterMarkFlag) {
        this.waterMarkFlag = waterMarkFlag;
    }

    public List<String> getVodList() {
        return vodList;
    }

    public void setVodList(List<String> vodList) {
        this.vodList = vodList;
    }

    public boolean isSendFake() {
        return sendFake;
    }

    public void setSendFake(boolean sendFake) {
        this.sendFake = sendFake;
    }

    public boolean isChatRoomShouldDisplay() {
        return chatRoomShouldDisplay;
    }

    public void setChatRoomShouldDisplay(boolean chatRoomShouldDisplay) {
        this.chatRoomShouldDisplay = chatRoomShouldDisplay;
    }

    public List<Integer> getLogoHidden() {
        return logoHidden;
    }

    public void setLogoHidden(List<Integer> logoHidden) {
        this.logoHidden = logoHidden;
    }

    public int getQitanId() {
        return qitanId;
    }

    public void setQitanId(int qitanId) {
        this.qitanId = qitanId;
    }

    /**
     * Any int is accepted and returned as stored; no set of valid styles is enforced here.
     */
    public int getLiveShowStyle() {
        return liveShowStyle;
    }

    public void setLiveShowStyle(int liveShowStyle) {
        this.liveShowStyle = liveShowStyle;
    }
}
