/*
 * Four events in the order start, pause, resume, complete; each event's code matches its ordinal,
 * 0 to 3.
 */
package com.norvabex.ads.constants;

public enum VVEvent {
    START(0),
    PAUSE(1),
    RESUME(2),
    COMPLETE(3);

    private final int eventCode;

    VVEvent(int eventCode) {
        this.eventCode = eventCode;
    }

    public final int value() {
        return eventCode;
    }
}
