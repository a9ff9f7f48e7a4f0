/*
 * Stand-in for the Tencent Cloud IM SDK and its service (com.tencent.imsdk), which no registry serves and
 * no server here provides: a small working in-process replacement, only the members the app calls. It
 * logs the user in with the signature that the app's server issued, keeps the login status and self
 * info, joins and quits groups, and delivers a text sent to a joined group to every message listener
 * (the sender's too, as the service delivers to each member) after the sender's callback. Only what the
 * app sends is delivered. Group profiles, member lists, join applications and conversations are not
 * kept: those calls answer 7013 (interface not supported).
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
