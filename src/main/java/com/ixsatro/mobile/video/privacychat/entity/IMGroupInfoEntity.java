/*
 * Pairs an IM SDK group info object with an owner flag that the caller sets. The three key-name
 * constants are not read by this class.
 */
package com.ixsatro.mobile.video.privacychat.entity;

import com.tencent.imsdk.v2.V2TIMGroupInfo;

public class IMGroupInfoEntity {

    public static final String EXCLUSIVE_OWNER_USER_ID_KEY = "ownerUserId";
    public static final String EXCLUSIVE_SENDER_ID_KEY = "ownerSenderId";
    public static final String EXCLUSIVE_CUSTOM_GROUP_INFO_KEY = "customGroupInfo";

    private V2TIMGroupInfo mV2TIMGroupInfo;
    private boolean isGroupOwner;

    public V2TIMGroupInfo getV2TIMGroupInfo() {
        return mV2TIMGroupInfo;
    }

    public void setV2TIMGroupInfo(V2TIMGroupInfo v2TIMGroupInfo) {
        mV2TIMGroupInfo = v2TIMGroupInfo;
    }

    public boolean isGroupOwner() {
        return isGroupOwner;
    }

    public void setGroupOwner(boolean groupOwner) {
        isGroupOwner = groupOwner;
    }

    /**
     * Prefers the join time and falls back to the create time, and gives 0 when neither is
     * positive or there is no info. For example, join 0 and create 500 gives 500, while join 300
     * gives 300 whatever the create time is.
     */
    public long getLastTime() {
        long time = 0;
         if(mV2TIMGroupInfo != null) {
             if(mV2TIMGroupInfo.getJoinTime() > 0) {
                 time = mV2TIMGroupInfo.getJoinTime();
             } else if(mV2TIMGroupInfo.getCreateTime() > 0){
                 time = mV2TIMGroupInfo.getCreateTime();
             }
        }
        return time;
    }

}
