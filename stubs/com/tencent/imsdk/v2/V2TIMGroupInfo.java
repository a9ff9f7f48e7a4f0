/*
 * Stand-in for the Tencent Cloud IM SDK and its service (com.tencent.imsdk), which no registry serves and
 * no server here provides: a small working in-process replacement, only the members the app calls. It
 * logs the user in with the signature that the app's server issued, keeps the login status and self
 * info, joins, lists and quits groups, delivers a text sent to a joined group to every message listener
 * (the sender's too, as the service delivers to each member) after the sender's callback, and keeps each
 * group's conversation by its last message, telling the conversation listeners. Only what the app sends
 * is delivered. Group profiles, with their members and pending applications, are the service's data,
 * read from app.server (V2TIMManager.group): a group with one is joined by its type ("Public": an
 * application to its owner), one without is a live group, open to all; a group whose data lists the user
 * is one of the user's groups. The owner accepts applications, removes members and dismisses the group,
 * a member leaves it: these changes are kept for the process over the data. Refusing an application
 * answers 7013 (not supported).
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.group.GroupMemberInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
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
    /** Its members, as getGroupMemberList gives them (the replacement's field, not the SDK's). */
    final List<V2TIMGroupMemberFullInfo> members = new ArrayList<>();
    /** The applications pending in its data (the replacement's field, not the SDK's). */
    final List<V2TIMGroupApplication> applications = new ArrayList<>();

    /** A group that the service has no profile of (a live group): its id, and when this user joined it. */
    V2TIMGroupInfo(String groupID, long joinTime) {
        this.groupID = groupID;
        this.joinTime = joinTime;
    }

    /**
     * A group from its profile (see V2TIMManager.group) and its members as they are now, each a member but
     * the owner; this user's role (0 when not a member) and join time.
     */
    V2TIMGroupInfo(JSONObject profile, List<V2TIMGroupMemberFullInfo> members, String self) throws JSONException {
        groupID = profile.getString("groupID");
        groupName = profile.optString("groupName");
        groupType = profile.optString("groupType");
        memberMaxCount = profile.optInt("memberMaxCount");
        createTime = profile.optLong("createTime");
        JSONObject custom = profile.optJSONObject("customInfo");
        for (Iterator<String> keys = custom == null ? null : custom.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            customInfo.put(key, custom.getString(key).getBytes(StandardCharsets.UTF_8));
        }
        for (V2TIMGroupMemberFullInfo m : members) {
            // Only the owner and member roles arise here; the SDK also reports
            // MEMBER_ROLE_ADMINISTRATOR for administrators.
            m.role = m.getUserID().equals(profile.optString("owner")) ? GroupMemberInfo.MEMBER_ROLE_OWNER : GroupMemberInfo.MEMBER_ROLE_MEMBER;
            if (m.getUserID().equals(self)) {
                role = m.role;
                joinTime = m.joinTime;
            }
        }
        this.members.addAll(members);
        memberCount = members.size();
        JSONArray list = profile.optJSONArray("applicationList");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject a = list.getJSONObject(i);
            applications.add(new V2TIMGroupApplication(groupID, a.getString("fromUser"), a.optString("fromUserNickName"),
                    a.optString("fromUserFaceUrl"), a.optString("requestMsg"), a.optLong("addTime")));
        }
    }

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
