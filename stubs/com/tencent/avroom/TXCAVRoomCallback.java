package com.tencent.avroom;

/**
 * Stand-in for the Tencent AV room SDK's result callback, an outside SDK that no registry serves:
 * code 0 is success.
 */
public interface TXCAVRoomCallback {
    void onComplete(int code);
}
