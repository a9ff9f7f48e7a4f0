/*
 * Holds a response for one private group whose details sit in a single ResDataDTO under resData.
 * The DTO carries the room id, type, name, owner avatar and star icon, and the join text. Every
 * field is a String. The DTO is Serializable, so it can be passed through a Bundle or Intent.
 */
package com.ixsatro.mobile.video.privacychat.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

public class JoinPrivacyGroupInfoEntity extends SSBaseEntity {
    /**
     * Null until it is set, so callers must check it before reading the group fields.
     */
    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    /**
     * Every field is a String, so nothing blocks Java serialization of the whole object.
     */
    public static class ResDataDTO implements Serializable {
        private String roomId;          // 私密群房间ID
        /**
         * A String here, while AllGroupChatListEntity keeps its group type as an int.
         */
        private String groupType;       // 私密群类型
        private String groupTypeIcon;   // 私密群组标识图标
        private String groupName;       // 房间名称
        private String groupOwnerAvatar;// 群主头像
        private String groupOwnerIcon;  // 群主星级
        private String joinPrivateGroupText;  // 加入私密群文案

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getGroupType() {
            return groupType;
        }

        public void setGroupType(String groupType) {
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

        public String getGroupOwnerAvatar() {
            return groupOwnerAvatar;
        }

        public void setGroupOwnerAvatar(String groupOwnerAvatar) {
            this.groupOwnerAvatar = groupOwnerAvatar;
        }

        public String getGroupOwnerIcon() {
            return groupOwnerIcon;
        }

        public void setGroupOwnerIcon(String groupOwnerIcon) {
            this.groupOwnerIcon = groupOwnerIcon;
        }

        public String getJoinPrivateGroupText() {
            return joinPrivateGroupText;
        }

        public void setJoinPrivateGroupText(String joinPrivateGroupText) {
            this.joinPrivateGroupText = joinPrivateGroupText;
        }
    }
}
