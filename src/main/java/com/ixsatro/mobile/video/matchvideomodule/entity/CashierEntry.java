/*
 * Tracks a duplicate-free, initially empty set of match ids plus a times count.
 */
package com.ixsatro.mobile.video.matchvideomodule.entity;

import java.util.HashSet;
import java.util.Set;

public class CashierEntry {
    public Set<String> matchIds = new HashSet<>();
    public long times;
}
