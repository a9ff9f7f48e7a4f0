package com.ixsatro.mobile.video.exclusive.entity;

/**
 * A tab's id and its background colour, passed along with an event.
 */
public class ExclusiveEventMessageEntity {
    public String tabId;
    public String tabColor;
}
