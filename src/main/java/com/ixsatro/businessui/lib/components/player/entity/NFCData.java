package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A negative feedback group of a pause ad: id, name n, order o and its choices c. Groups and
 * choices sort by their order.
 */
public class NFCData implements Serializable, Comparable<NFCData> {
    public int id;
    public String n;
    public int o;
    public List<FeedBackDataItem> c;

    @Override
    public int compareTo(NFCData other) {
        // Integer.compare rather than o - other.o, which could overflow; equal orders give 0, and
        // a stable sort keeps their list order.
        return Integer.compare(o, other.o);
    }

    /** One choice of a group: id, name n and order o. */
    public static class FeedBackDataItem implements Serializable, Comparable<FeedBackDataItem> {
        public int id;
        public String n;
        public int o;

        @Override
        public int compareTo(FeedBackDataItem other) {
            return Integer.compare(o, other.o);
        }
    }
}
