/*
 * Plain holder pairing a like count with an article id.
 */
package com.ixsatro.mobile.video.exclusive.entity;

public class ZanNumEventEntity {
    public int likeNum;
    public String articleid;
}
