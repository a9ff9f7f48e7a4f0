package com.iqiyi.video.qyplayersdk.player.data.model;

/**
 * Span of the opening titles as the core reports it (command 38): start and end in seconds, and its type.
 */
public class TitleInfo {
    public final int start;
    public final int end;
    public final int type;

    public TitleInfo(int start, int end, int type) {
        // Values are stored as given; for example, start 0 and end 95 cover 95 seconds.
        this.start = start;
        this.end = end;
        this.type = type;
    }
}
