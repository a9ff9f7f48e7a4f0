package com.tencent.avroom;

/**
 * Stand-in for the Tencent AV room SDK's room parameters, an outside SDK that no registry serves:
 * the room id and its signed authority.
 */
public class TXCAVRoomParam {
    private final long roomId;
    private byte[] authBuffer;

    public TXCAVRoomParam(long roomId) {
        this.roomId = roomId;
    }

    public TXCAVRoomParam authBuffer(byte[] buffer) {
        authBuffer = buffer;
        return this;
    }
}
