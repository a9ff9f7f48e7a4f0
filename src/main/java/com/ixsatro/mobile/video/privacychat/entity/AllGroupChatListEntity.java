/*
 * Holds a response with a list of group chats, one ResDataDTO per group in resData. Each entry
 * carries a room id, a score, an integer type and display data such as the name, icons, member
 * avatars and latest messages. An entry's join status starts as the string "1" until it is set
 * otherwise. All values are stored and returned exactly as given, without any checks.
 */
package com.ixsatro.mobile.video.privacychat.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class AllGroupChatListEntity extends SSBaseEntity {

    /**
     * Null until it is set; the getter returns the stored list itself, so changes a caller makes
     * to it show up in this entity.
     */
    private List<ResDataDTO> resData;

    public List<ResDataDTO> getResData() {
        return resData;
    }

    public void setResData(List<ResDataDTO> resData) {
        this.resData = resData;
    }

    /**
     * One group in the list; apart from joinGroupStatus, every field starts null, or 0 for
     * groupType.
     */
    public static class ResDataDTO {
        /**
         * 群组id
         */
        private String roomId;
        /*
        * 未/已加入可用群组
        * */
        private String joinGroupStatus = "1";
        /**
         * 群组人气值
         */
        private String groupScore;
        /**
         * 群组类型
         */
        private int groupType;
        /**
         * 群组类型icon
         */
        private String groupTypeIcon;
        /**
         * 置顶图标
         */
        private String topIcon;
        /**
         * 群名称
         */
        private String groupName;
        /**
         * 群成员头像组
         */
        private List<String> groupAvatarList;
        /**
         * 群星级图标
         */
        private String groupOwnerIcon;
        /**
         * 群消息
         */
        private List<String> latestMsgList;

        /**
         * Kept as a String, not a boolean; the class does not interpret "1" or any other value.
         */
        public String getJoinGroupStatus() {
            return joinGroupStatus;
        }

        public void setJoinGroupStatus(String joinGroupStatus) {
            this.joinGroupStatus = joinGroupStatus;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getGroupScore() {
            return groupScore;
        }

        public void setGroupScore(String groupScore) {
            this.groupScore = groupScore;
        }

        /**
         * An int here, while JoinPrivacyGroupInfoEntity stores its group type as a String.
         */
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

        /**
         * Avatar and message lists are held by reference and may be null when never set.
         */
        public List<String> getGroupAvatarList() {
            return groupAvatarList;
        }

        public void setGroupAvatarList(List<String> groupAvatarList) {
            this.groupAvatarList = groupAvatarList;
        }

        public String getGroupOwnerIcon() {
            return groupOwnerIcon;
        }

        public void setGroupOwnerIcon(String groupOwnerIcon) {
            this.groupOwnerIcon = groupOwnerIcon;
        }

        public List<String> getLatestMsgList() {
            return latestMsgList;
        }

        public void setLatestMsgList(List<String> latestMsgList) {
            this.latestMsgList = latestMsgList;
        }
    }

}
