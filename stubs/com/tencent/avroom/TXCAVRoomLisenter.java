package com.tencent.avroom;

import android.os.Bundle;

/**
 * Stand-in for the Tencent AV room SDK's room listener, an outside SDK that no registry serves.
 */
public interface TXCAVRoomLisenter {
    void onAVRoomEvent(long userID, int event, Bundle param);

    void onAVRoomStatus(long userID, Bundle params);

    void onMemberChange(long userID, boolean isEnter);

    void onVideoStateChange(long userid, boolean videoAvaliable);
}
