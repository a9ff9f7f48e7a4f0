package com.iqiyi.video.qyplayersdk.model;

/**
 * The video's record (licence) number, shown over the picture between the start and end points
 * (in seconds).
 */
public class RecordInfo {
    public String recordNumText;
    /**
     * Plain public fields: nothing checks that startTimePoint is below endTimePoint.
     */
    public int startTimePoint;
    public int endTimePoint;
}
