/*
 * Models the response for entering the private group chat screen: recommended groups, the user's
 * own groups and shared config text, all under resData. Own groups sort newest message first
 * through compareTo. The list setters accept only CopyOnWriteArrayList, so lists stored through
 * them can be iterated while another thread changes them. getGroupNotice reads through to the
 * config with an empty-string default when the config is absent.
 */
package com.ixsatro.mobile.video.matchvideomodule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EnterPrivacyChatEntity extends SSBaseEntity{
    /**
     * Payload wrapper that stays null until set, so callers check it before reaching the lists.
     */
    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    public static class ResDataDTO {
        /**
         * Declared as List, yet setRecGroupList accepts only CopyOnWriteArrayList, so any value
         * stored through that setter is copy-on-write.
         */
        private List<RecGroupListDTO> recGroupList;
        /**
         * Own groups are stored copy-on-write, as both the field type and its setter require.
         */
        private CopyOnWriteArrayList<MyGroupListDTO> myGroupList;
        private ConfigInfoDTO configInfo;

        public List<RecGroupListDTO> getRecGroupList() {
            return recGroupList;
        }

        /**
         * An ordinary list must be wrapped first, e.g. new CopyOnWriteArrayList<>(list), which
         * copies its current elements.
         */
        public void setRecGroupList(CopyOnWriteArrayList<RecGroupListDTO> recGroupList) {
            this.recGroupList = recGroupList;
        }

        /**
         * Returns the stored copy-on-write list itself, so changes made through it are seen by
         * every holder of this object, while each iterator sees the contents as of its creation.
         */
        public List<MyGroupListDTO> getMyGroupList() {
            return myGroupList;
        }

        public void setMyGroupList(CopyOnWriteArrayList<MyGroupListDTO> myGroupList) {
            this.myGroupList = myGroupList;
        }

        public ConfigInfoDTO getConfigInfo() {
            return configInfo;
        }

        public void setConfigInfo(ConfigInfoDTO configInfo) {
            this.configInfo = configInfo;
        }

        /**
         * Returns "" only when configInfo is null; a config whose notice is unset still yields
         * null, so callers may get either.
         */
        public String getGroupNotice(){
            return configInfo == null ? "" : configInfo.getGroupNotice();
        }

        /**
         * One recommended group; groupScore and groupType read 0 until set, and the string and
         * list fields stay null.
         */
        public static class RecGroupListDTO {
            private String roomId;
            private int groupScore;
            private int groupType;
            private String groupTypeIcon;
            private String topIcon;
            private String groupName;
            private String groupOwnerIcon;
            /**
             * Null until set; no empty list is created here.
             */
            private List<String> groupAvatarList;

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public int getGroupScore() {
                return groupScore;
            }

            public void setGroupScore(int groupScore) {
                this.groupScore = groupScore;
            }

            public int getGroupType() {
                return groupType;
            }

            public void setGroupType(int groupType) {
                this.groupType = groupType;
            }

            public String getGroupTypeIcon() {
                return groupTypeIcon;
            }

            public void setGroupTypeIcon(String groupTypeIcon) {
                this.groupTypeIcon = groupTypeIcon;
            }

            public String getTopIcon() {
                return topIcon;
            }

            public void setTopIcon(String topIcon) {
                this.topIcon = topIcon;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getGroupOwnerIcon() {
                return groupOwnerIcon;
            }

            public void setGroupOwnerIcon(String groupOwnerIcon) {
                this.groupOwnerIcon = groupOwnerIcon;
            }

            public List<String> getGroupAvatarList() {
                return groupAvatarList;
            }

            public void setGroupAvatarList(List<String> groupAvatarList) {
                this.groupAvatarList = groupAvatarList;
            }
        }

        /**
         * One of the user's own groups; its natural order puts the latest lastMsgTime first, so
         * sorting a myGroupList puts the newest activity at the top.
         */
        public static class MyGroupListDTO implements Comparable<MyGroupListDTO>{
            private String roomId;
            private int groupType;
            private String groupTypeIcon;
            private String groupName;
            private List<String> groupAvatarList;
            /**
             * roomMaxMemberCount and memberNum are independent ints; nothing here checks that
             * memberNum stays within the maximum.
             */
            private int roomMaxMemberCount;
            private int memberNum;
            private String lastMsg;
            /**
             * Raw timestamp used by compareTo; getLastMsgTime passes it through
             * TimeUtils.getDayFormatTimeStr2, and getLastMsgTimeStamp returns it unchanged.
             */
            private long lastMsgTime;
            private boolean hasNew;
            private boolean isGroupOwner;

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public int getGroupType() {
                return groupType;
            }

            public void setGroupType(int groupType) {
                this.groupType = groupType;
            }

            public String getGroupTypeIcon() {
                return groupTypeIcon;
            }

            public void setGroupTypeIcon(String groupTypeIcon) {
                this.groupTypeIcon = groupTypeIcon;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public List<String> getGroupAvatarList() {
                return groupAvatarList;
            }

            public void setGroupAvatarList(List<String> groupAvatarList) {
                this.groupAvatarList = groupAvatarList;
            }

            public int getRoomMaxMemberCount() {
                return roomMaxMemberCount;
            }

            public void setRoomMaxMemberCount(int roomMaxMemberCount) {
                this.roomMaxMemberCount = roomMaxMemberCount;
            }

            public int getMemberNum() {
                return memberNum;
            }

            public void setMemberNum(int memberNum) {
                this.memberNum = memberNum;
            }

            public String getLastMsg() {
                return lastMsg;
            }

            public void setLastMsg(String lastMsg) {
                this.lastMsg = lastMsg;
            }

            /**
             * Returns the String from TimeUtils rather than the number, whatever the name
             * suggests; use getLastMsgTimeStamp for sorting or arithmetic.
             */
            public String getLastMsgTime() {
                return TimeUtils.getDayFormatTimeStr2(lastMsgTime);
            }
            public long getLastMsgTimeStamp() {
                return lastMsgTime;
            }

            public void setLastMsgTime(long lastMsgTime) {
                this.lastMsgTime = lastMsgTime;
            }

            /**
             * hasNew is only a stored flag; nothing here derives it from message times.
             */
            public boolean isHasNew() {
                return hasNew;
            }

            public void setHasNew(boolean hasNew) {
                this.hasNew = hasNew;
            }

            public boolean isGroupOwner() {
                return isGroupOwner;
            }

            public void setGroupOwner(boolean groupOwner) {
                isGroupOwner = groupOwner;
            }

            @Override
            public int compareTo(MyGroupListDTO o) {
                // A null argument counts as smaller, so this entry compares greater than null.
                if(o == null){
                    return 1;
                }
                // Arguments are swapped for descending order: with this at 100 and o at 200,
                // Long.compare(200, 100) returns 1, so the entry at 200 sorts first. Equal times
                // return 0, and Long.compare avoids the overflow that subtracting longs could hit.
                return Long.compare(o.lastMsgTime, lastMsgTime);
            }
        }

        /**
         * Shared text and default avatars for the screen; every field stays null until set, which
         * is why getGroupNotice can return null.
         */
        public static class ConfigInfoDTO {
            private List<String> defaultAvatarList;
            private String createPrompt;
            private String groupInitMsg;
            private String groupNotice;
            private String privateGroupDefaultMsg;
            private String joinPrivateGroupText;

            public List<String> getDefaultAvatarList() {
                return defaultAvatarList;
            }

            public void setDefaultAvatarList(List<String> defaultAvatarList) {
                this.defaultAvatarList = defaultAvatarList;
            }

            public String getCreatePrompt() {
                return createPrompt;
            }

            public void setCreatePrompt(String createPrompt) {
                this.createPrompt = createPrompt;
            }

            public String getGroupInitMsg() {
                return groupInitMsg;
            }

            public void setGroupInitMsg(String groupInitMsg) {
                this.groupInitMsg = groupInitMsg;
            }

            public String getGroupNotice() {
                return groupNotice;
            }

            public void setGroupNotice(String groupNotice) {
                this.groupNotice = groupNotice;
            }

            public String getPrivateGroupDefaultMsg() {
                return privateGroupDefaultMsg;
            }

            public void setPrivateGroupDefaultMsg(String privateGroupDefaultMsg) {
                this.privateGroupDefaultMsg = privateGroupDefaultMsg;
            }

            public String getJoinPrivateGroupText() {
                return joinPrivateGroupText;
            }

            public void setJoinPrivateGroupText(String joinPrivateGroupText) {
                this.joinPrivateGroupText = joinPrivateGroupText;
            }
        }
    }
}
