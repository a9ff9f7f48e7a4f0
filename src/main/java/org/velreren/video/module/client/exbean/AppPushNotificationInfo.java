/*
 * Holds the settings of one push notification (push type, filter type, linked ids, launch time
 * windows, check URL, play duration and debug values), filled in through the nested Builder and
 * read through getters. Most string getters turn null into an empty string. The nested
 * LaunchTimeQuantum holds a begin/end pair and a shown flag, and the Builder collects these into
 * the list that build hands over. Some fields keep setters, so later steps can update the object
 * after build: check info, playing id, current window, offline data and the split strategy.
 */
package org.velreren.video.module.client.exbean;

import java.util.ArrayList;

public class AppPushNotificationInfo {

    boolean showDirectly; //强制显示，不做过滤
    String pushCheckType; //过滤类型
    String pushType;  //消息推送的类型（push 或者 customize）
    /**
     * Starts as an empty string, but build overwrites it with the builder's value, which is null
     * unless withClassifyPush was called, so getClassifyPush can return null.
     */
    String classifyPush = "";  //cld推送数据的分流策略
    String vfmId; //关联的频道id
    String actId; //运营的活动id
    ArrayList<LaunchTimeQuantum> launchTimeQuantum;
    String playhistoryType;
    String id;
    long playDuration;
    String pushCheckUrl;
    AppPushCheckInfo checkInfo;
    boolean isDebug;
    /**
     * Neither this nor currentTimeQuantum is set by build; both stay null until their setters are
     * called.
     */
    String playingId = null;
    int time_internal = 0;
    int ignoreMsgFrqs = 0;
    LaunchTimeQuantum currentTimeQuantum = null;
    String offlineMsgData;//消息不在时间段内需要离线推的服务器返回数据

    /**
     * Each call returns a new Builder; the Builder constructor is private, so this is the only way
     * to get one from outside.
     */
    public static Builder getBuilder(){
        return new Builder();
    }

    /**
     * The literal is on the left, so a null pushType gives false instead of throwing. The match is
     * exact and case-sensitive, so a pushType that is neither value makes both this and
     * isCustomPushType false.
     */
    public boolean isTopPushType(){
        return "push".equals(pushType);
    }

    public boolean isCustomPushType(){
        return "customize".equals(pushType);
    }

    /**
     * Null comes back as an empty string, here and in the other getters of this shape, so callers
     * can compare without null checks. getPlayingId, getOfflineMsgData and getClassifyPush do not
     * do this and may return null.
     */
    public String getPushCheckType() {
        return pushCheckType==null?"":pushCheckType;
    }

    public String getPushType() {
        return pushType==null?"":pushType;
    }

    public String getVfmId() {
        return vfmId==null?"":vfmId;
    }

    public String getActId() {
        return actId==null?"":actId;
    }

    public boolean isDebug(){
        return isDebug;
    }

    /**
     * When the field is null, a new empty list is returned on each call, so adding to it does not
     * change this object. Otherwise the stored list itself is returned. Objects made by build
     * always have a non-null list.
     */
    public ArrayList<LaunchTimeQuantum> getLaunchTimeQuantum() {
        return launchTimeQuantum==null? new ArrayList<LaunchTimeQuantum>(): launchTimeQuantum;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public String getPushCheckUrl() {
        return pushCheckUrl==null?"":pushCheckUrl;
    }

    public AppPushCheckInfo getCheckInfo() {
        return checkInfo;
    }

    public void setCheckInfo(AppPushCheckInfo checkInfo) {
        this.checkInfo = checkInfo;
    }

    public String getPlayhistoryType() {
        return playhistoryType==null?"":playhistoryType;
    }

    public void setPlayhistoryType(String playhistoryType) {
        this.playhistoryType = playhistoryType;
    }

    public String getId() {
        return id==null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isShowDirectly() {
        return showDirectly;
    }

    public void setShowDirectly(boolean showDirectly) {
        this.showDirectly = showDirectly;
    }

    public String getPlayingId() {
        return playingId;
    }

    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    public int getTime_internal() {
        return time_internal;
    }

    public int getIgnoreMsgFrqs() {
        return ignoreMsgFrqs;
    }

    public LaunchTimeQuantum getCurrentTimeQuantum() {
        return currentTimeQuantum;
    }

    public void setCurrentTimeQuantum(LaunchTimeQuantum currentTimeQuantum) {
        this.currentTimeQuantum = currentTimeQuantum;
    }

    public String getOfflineMsgData() {
        return offlineMsgData;
    }

    public void setOfflineMsgData(String offlineMsgData) {
        this.offlineMsgData = offlineMsgData;
    }

    public String getClassifyPush() {
        return classifyPush;
    }

    public void setClassifyPush(String classifyPush) {
        this.classifyPush = classifyPush;
    }

    /**
     * Prints the raw fields, so a null string shows as null here even though its getter returns an
     * empty string.
     */
    @Override
    public String toString() {
        return "AppPushNotificationInfo{" +
                "showDirectly=" + showDirectly +
                ", pushCheckType='" + pushCheckType + '\'' +
                ", pushType='" + pushType + '\'' +
                ", vfmId='" + vfmId + '\'' +
                ", actId='" + actId + '\'' +
                ", launchTimeQuantum=" + launchTimeQuantum +
                ", playhistoryType='" + playhistoryType + '\'' +
                ", id='" + id + '\'' +
                ", playDuration=" + playDuration +
                ", pushCheckUrl='" + pushCheckUrl + '\'' +
                ", checkInfo=" + checkInfo +
                ", isDebug=" + isDebug +
                ", playingId='" + playingId + '\'' +
                ", time_internal=" + time_internal +
                ", ignoreMsgFrqs=" + ignoreMsgFrqs +
                ", offlineMsgData=" + offlineMsgData +
                ", classifyPush=" + classifyPush +
                '}';
    }

    /**
     * The constructor stores begin and end without checking their order. Only the shown flag,
     * which starts false, can change after construction.
     */
    public static class LaunchTimeQuantum{
        long beginTime;
        long  endTime;
        boolean isShow = false;

        public LaunchTimeQuantum(long beginTime, long endTime) {
            this.beginTime = beginTime;
            this.endTime = endTime;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }


        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        @Override
        public String toString() {
            return " [beginTime: " + beginTime + "; endTime: " + endTime + "]";
        }
    }

    public static final class Builder{
        boolean showDirectly;
        String pushCheckType;
        String pushType;
        /**
         * Starts as an empty list, so an object from build never holds a null list.
         */
        ArrayList<LaunchTimeQuantum> launchTimeQuantum
                = new ArrayList<>();
        String id;
        String playHistoryType;
        String vfmId;
        String actId;
        long playDuration;
        String pushCheckUrl;
        AppPushCheckInfo checkInfo;
        String offlineMsgData;//消息不在时间段内需要离线推的服务器返回数据
        String classifyPush;
        boolean isDebug;
        int time_interval;
        int ignoreMsgFrqs;

        public Builder withShowDirectly(boolean showDirectly) {
            this.showDirectly = showDirectly;
            return this;
        }

        public Builder withPushCheckType(String pushCheckType) {
            this.pushCheckType = pushCheckType;
            return this;
        }

        public Builder withPushType(String pushType) {
            this.pushType = pushType;
            return this;
        }

        public Builder withVfmId(String vfmId) {
            this.vfmId = vfmId;
            return this;
        }

        public Builder withActId(String actId) {
            this.actId = actId;
            return this;
        }

        /**
         * Replaces everything added so far by copying the given list's elements, so later changes
         * to the passed list are not seen. A null argument makes addAll throw
         * NullPointerException.
         */
        public Builder withLaunchTimeQuantum(ArrayList<LaunchTimeQuantum> launchTimeQuantum) {
            this.launchTimeQuantum.clear();
            this.launchTimeQuantum.addAll(launchTimeQuantum);
            return this;
        }

        /**
         * Appends one window, so calls stack: two calls give a two-element list, and a later call
         * to the list overload discards both.
         */
        public Builder withLaunchTimeQuantum(LaunchTimeQuantum quantum) {
            this.launchTimeQuantum.add(quantum);
            return this;
        }

        public Builder withPlayhistoryType(String playHistoryType) {
            this.playHistoryType = playHistoryType;
            return this;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withPlayDuration(long playDuration) {
            this.playDuration = playDuration;
            return this;
        }

        public Builder withPushCheckUrl(String pushCheckUrl) {
            this.pushCheckUrl = pushCheckUrl;
            return this;
        }

        public Builder withCheckInfo(AppPushCheckInfo checkInfo) {
            this.checkInfo = checkInfo;
            return this;
        }

        public Builder withIsDebug(boolean isDebug){
            this.isDebug = isDebug;
            return this;
        }

        public Builder withTimeInterval(int time_interval){
            this.time_interval = time_interval;
            return this;
        }

        public Builder withIgnoreMsgFrqs(int ignoreMsgFrqs){
            this.ignoreMsgFrqs = ignoreMsgFrqs;
            return this;
        }

        public Builder withOfflineMsgData(String offlineMsgData){
            this.offlineMsgData = offlineMsgData;
            return this;
        }

        public Builder withClassifyPush(String classifyPush) {
            this.classifyPush = classifyPush;
            return this;
        }

        private Builder(){

        }

        /**
         * Copies each builder field onto a new object; values never set keep Java defaults, such
         * as null, 0 or false.
         */
        public AppPushNotificationInfo build(){
            AppPushNotificationInfo info = new AppPushNotificationInfo();
            info.setCheckInfo(checkInfo);
            info.showDirectly = showDirectly;
            info.pushType = pushType;
            // The builder's own list is assigned, not copied, so adding windows through this
            // builder after build also changes the built object's list.
            info.launchTimeQuantum = launchTimeQuantum;
            info.id = id;
            info.vfmId = vfmId;
            info.pushCheckUrl = pushCheckUrl;
            info.playDuration = playDuration;
            info.pushCheckType = pushCheckType;
            info.playhistoryType = playHistoryType;
            info.actId = actId;
            info.isDebug = isDebug;
            // The builder's time_interval is stored in the object's time_internal field and read
            // back through getTime_internal.
            info.time_internal = time_interval;
            info.ignoreMsgFrqs = ignoreMsgFrqs;
            info.offlineMsgData = offlineMsgData;
            info.classifyPush = classifyPush;
            return info;
        }
    }
}
