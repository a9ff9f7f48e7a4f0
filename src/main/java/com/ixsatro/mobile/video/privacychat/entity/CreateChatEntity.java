package com.ixsatro.mobile.video.privacychat.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * Answer to creating a private chat group: the new group's room id.
 */
public class CreateChatEntity extends SSBaseEntity {
    /**
     * The answer's payload. Its roomId is the id of the group just created.
     */
    private ResData resData;

    public ResData getResData() {
        return resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    public static class ResData {
        private String roomId;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }
}
