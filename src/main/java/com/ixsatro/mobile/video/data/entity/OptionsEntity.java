package com.ixsatro.mobile.video.data.entity;

/**
 * A round of the match chart: its title and index in the round list.
 */
public class OptionsEntity {
    public String title;
    /**
     * Position in the round list; 0 when never set.
     */
    public int index;
}
