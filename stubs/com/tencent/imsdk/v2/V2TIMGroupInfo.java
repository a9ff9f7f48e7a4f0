/*
 * Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk), an outside SDK that no registry serves:
 * only the members the app calls. There is no IM server here: the SDK initialises locally, but
 * login, groups, conversations and messages answer with an error through their callbacks.
 */
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupInfo {
    private String groupID;
    private String groupName;
    private String groupType;
    private int role;
    private int memberCount;
    private int memberMaxCount;
    private long createTime;
    private long joinTime;
    private final Map<String, byte[]> customInfo = new HashMap<>();

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public int getRole() {
        return role;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMemberMaxCount() {
        return memberMaxCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
