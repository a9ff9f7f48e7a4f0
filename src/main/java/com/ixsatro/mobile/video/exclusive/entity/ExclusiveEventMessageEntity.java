package com.ixsatro.mobile.video.exclusive.entity;

/**
 * A plain holder for two string values passed along with an event.
 */
public class ExclusiveEventMessageEntity {
    public String str1;
    public String str2;
}
