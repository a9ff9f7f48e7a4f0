/*
 * Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk), an outside SDK that no registry serves:
 * only the members the app calls. There is no IM server here: the SDK initialises locally, but
 * login, groups, conversations and messages answer with an error through their callbacks.
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupApplication {
    private String groupID;
    private String fromUser;
    private String fromUserNickName;
    private String fromUserFaceUrl;
    private String requestMsg;
    private long addTime;
    private int handleStatus;

    public String getGroupID() {
        return groupID;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getFromUserNickName() {
        return fromUserNickName;
    }

    public String getFromUserFaceUrl() {
        return fromUserFaceUrl;
    }

    public String getRequestMsg() {
        return requestMsg;
    }

    public long getAddTime() {
        return addTime;
    }

    public int getHandleStatus() {
        return handleStatus;
    }
}
