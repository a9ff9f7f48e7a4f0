package com.iqiyi.video.qyplayersdk.player.data.model;

/**
 * Span of the closing credits as the core reports it (command 38): start and end in seconds, and its type.
 */
public class TailInfo {
    public final int start;
    public final int end;
    public final int type;

    public TailInfo(int start, int end, int type) {
        // Values are stored as given; for example, start 120 and end 210 cover 90 seconds.
        this.start = start;
        this.end = end;
        this.type = type;
    }
}
