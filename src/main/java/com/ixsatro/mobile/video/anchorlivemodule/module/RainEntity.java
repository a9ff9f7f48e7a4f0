package com.ixsatro.mobile.video.anchorlivemodule.module;

/**
 * 红包雨
 */
public class RainEntity {

    /**
     * Fields are public and set by mapping; names follow the server keys, so renaming them breaks
     * parsing.
     */
    public String matchId;
    public String title;
    public long timestamp;
    public String countdown_img;
    public String app_img;
    public String background_img;
    public String landmine_img;
    /**
     * Kept as a string, not a number, so callers must parse it and deal with bad input.
     */
    public String pop_time_interval;
    public String partakeType;
    public String partakes;
    public int duration;
    public String redId;
    /**
     * The red-envelope campaign this rain belongs to; the lottery request is made for it.
     */
    public String activityId;
    public String k;
    public String device;

}
