package com.tencent.avroom;

/**
 * Stand-in for the Tencent AV room SDK's constants, an outside SDK that no registry serves.
 */
public class TXCAVRoomConstants {
    public static final int AVROOM_WARNING_DISCONNECT = 1101;
}
