/*
 * Wraps a list of SDK group member full info objects, storing and returning the list reference
 * exactly as given, with null until set.
 */
package com.ixsatro.mobile.video.privacychat.entity;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

public class IMGroupMemberInfoEntity {

    private List<V2TIMGroupMemberFullInfo> mV2TIMGroupMemberFullInfoList;

    public List<V2TIMGroupMemberFullInfo> getV2TIMGroupMemberFullInfoList() {
        return mV2TIMGroupMemberFullInfoList;
    }

    public void setV2TIMGroupMemberFullInfoList(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfoList) {
        mV2TIMGroupMemberFullInfoList = v2TIMGroupMemberFullInfoList;
    }

}
