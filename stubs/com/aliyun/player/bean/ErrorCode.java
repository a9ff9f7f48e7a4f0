package com.aliyun.player.bean;

/**
 * Stand-in for the Aliyun player's error codes, part of an outside player SDK that no registry
 * serves.
 */
public enum ErrorCode {
    ERROR_UNKNOWN(-1);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
