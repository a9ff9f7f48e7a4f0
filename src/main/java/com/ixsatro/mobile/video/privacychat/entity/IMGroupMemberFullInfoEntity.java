/*
 * Wraps one group member's SDK full info together with a checked flag. The flag is false until
 * setChecked is called and lives on the wrapper, not on the SDK object.
 */
package com.ixsatro.mobile.video.privacychat.entity;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

public class IMGroupMemberFullInfoEntity {
    private boolean mIsChecked;
    private V2TIMGroupMemberFullInfo mV2TIMGroupMemberFullInfo;

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    public V2TIMGroupMemberFullInfo getV2TIMGroupMemberFullInfo() {
        return mV2TIMGroupMemberFullInfo;
    }

    public void setV2TIMGroupMemberFullInfo(V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo) {
        mV2TIMGroupMemberFullInfo = v2TIMGroupMemberFullInfo;
    }
}
