package com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer;

/**
 * Counters that the audio player keeps over its lifetime: buffering stalls, errors with the last
 * message, and the total time spent playing.
 */
public class AudioPlayerStatistics {

    /**
     * Plain holders. Each setter replaces its value and nothing here increments or resets it, so
     * the owner keeps the running counts.
     */
    private int bufferCount;
    private int errorCount;
    /**
     * Only the most recent message is kept; each set overwrites the one before.
     */
    private String lastError;
    private long playDuration;

    public int getBufferCount() {
        return bufferCount;
    }

    public void setBufferCount(int bufferCount) {
        this.bufferCount = bufferCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    /**
     * Milliseconds of playing summed over all play sessions.
     */
    public long getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }
}
