/*
 * Plain holder pairing an integer set, created empty, with articleid and type.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import java.util.HashSet;

public class VoteMsgEventEntity {
    public HashSet<Integer> hs = new HashSet<>();
    public String articleid;
    public String type;
}
