package com.iqiyi.sdk.android.livechat.message;

import java.util.Date;

/**
 * A daily time window (start and end hour and minute) in which a message may be shown.
 */
public class DatePair {
    /**
     * Either may be null until set; nothing here keeps start before end.
     */
    private Date start;
    private Date end;

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }
}
