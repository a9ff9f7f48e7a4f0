package com.mob.secverify.common.exception;

/**
 * Stand-in for SecVerify's error, an outside SDK that no registry serves: a code and a message.
 */
public class VerifyException extends Exception {
    /** The code of the stand-in's only answer: no carrier login here. */
    public static final int NOT_AVAILABLE = -1;

    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
