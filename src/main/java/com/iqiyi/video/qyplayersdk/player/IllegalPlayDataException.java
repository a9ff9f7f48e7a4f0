package com.iqiyi.video.qyplayersdk.player;

/**
 * Thrown when play data names nothing to play.
 */
public class IllegalPlayDataException extends Exception {
    /**
     * Because this exception is checked, every method that may throw it must declare it.
     */
    public IllegalPlayDataException(String message) {
        super(message);
    }
}
