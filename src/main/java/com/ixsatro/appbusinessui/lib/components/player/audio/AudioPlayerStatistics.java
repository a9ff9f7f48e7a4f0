package com.ixsatro.appbusinessui.lib.components.player.audio;

/** Counters of one audio playback: errors and the last one, buffering stalls, time played (ms). */
public class AudioPlayerStatistics {
    private int errorCount;
    private String lastError;
    private int bufferCount;
    private long playDuration;

    public int getErrorCount() {
        return errorCount;
    }

    /**
     * This replaces the count rather than adding to it. A caller counting errors reads, increments
     * and sets it back, updating lastError as well.
     */
    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public int getBufferCount() {
        return bufferCount;
    }

    public void setBufferCount(int bufferCount) {
        this.bufferCount = bufferCount;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    /**
     * Milliseconds in a long; an int would overflow after about 24.8 days.
     */
    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }
}
