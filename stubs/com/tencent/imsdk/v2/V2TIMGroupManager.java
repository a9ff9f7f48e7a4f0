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

import java.util.List;

public class V2TIMGroupManager {
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        V2TIMManager.fail(callback);
    }

    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMManager.fail(callback);
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        V2TIMManager.fail(callback);
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason,
                                V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        V2TIMManager.fail(callback);
    }

    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        V2TIMManager.fail(callback);
    }

    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        V2TIMManager.fail(callback);
    }

    public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        V2TIMManager.fail(callback);
    }
}
