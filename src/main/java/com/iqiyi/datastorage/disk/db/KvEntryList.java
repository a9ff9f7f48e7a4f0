/*
 * Holds string key-value pairs in a singly linked list behind a sentinel head entry, with a
 * separate count. New entries go right after the head, so traversal order is newest first. Lookup,
 * removal and the conversions to key lists and entry sets all walk from the head. add does not
 * look for an existing key, so a key can appear twice, and peek or remove then acts on the newest
 * copy.
 */
package com.iqiyi.datastorage.disk.db;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KvEntryList {
    private KvEntry mHead;
    /**
     * Kept in step by add, remove, clear and copy rather than counted on each call.
     */
    private int mNum;

    public KvEntryList() {
        mHead = new KvEntry();
        mNum = 0;
    }

    public void add(String key, String value) {
        add(new KvEntry(key, value));
    }

    /**
     * Inserts right after the head: adding a and then b gives head -> b -> a.
     */
    private void add(@NonNull KvEntry kv) {
        KvEntry headNext = mHead.next();
        mHead.linkNext(kv);
        kv.linkNext(headNext);
        mNum++;
    }

    public String peek(String key) {
        KvEntry cur = mHead;
        KvEntry next = mHead.next();
        // The walk stops at the end of the chain or at an entry linked to itself.
        while (cur != null && next != null && cur != next) {
            if (key.equals(next.getKey())) {
                return next.mValue;
            }

            cur = next;
            next = next.next();
        }

        return null;
    }

    public void remove(String key) {
        KvEntry cur = mHead;
        KvEntry next = mHead.next();

        while (cur != null && next != null && cur != next) {
            if (key.equals(next.getKey())) {
                // Unlinks only the first match, so older entries with the same key stay in the
                // list.
                cur.linkNext(next.next());
                mNum--;
                break;
            }

            cur = next;
            next = next.next();
        }
    }

    public boolean isEmpty() {
        return mNum == 0;
    }

    public int size() {
        return mNum;
    }

    public void copy(@NonNull KvEntryList other) {
        // The other list's old entries are dropped and both lists then share one chain, so
        // removing any entry after the first from one list also drops it from the other, while
        // only the list that removed it lowers its count.
        other.mHead.linkNext(this.mHead.next());
        other.mNum = this.mNum;
    }

    public void clear() {
        // Cutting the head's link detaches every entry at once.
        mHead.linkNext(null);
        mNum = 0;
    }

    public KvEntry getFirst() {
        return mHead.next();
    }

    public List<String> keyList() {
        List<String> keys = new ArrayList<>();
        KvEntry cur = mHead;
        KvEntry next = mHead.next();

        while (cur != null && next != null && cur != next) {
            keys.add(next.getKey());

            cur = next;
            next = next.next();
        }

        return keys;
    }

    public Set<KvEntry> entrySet() {
        // KvEntry does not override equals or hashCode, so entries with equal keys stay distinct,
        // and the set's iteration order does not follow the list order.
        Set<KvEntry> entrySet = new HashSet<>();
        KvEntry cur = mHead;
        KvEntry next = mHead.next();

        while (cur != null && next != null && cur != next) {
            entrySet.add(next);

            cur = next;
            next = next.next();
        }

        return entrySet;
    }

    /**
     * Five entries with a maximum of 2 give sets of 2, 2 and 1; an empty list gives a list holding
     * one empty set.
     */
    public List<Set<KvEntry>> splitEntrySet(int maxNumPerSet) {
        List<Set<KvEntry>> entrySets = new ArrayList<>();

        Set<KvEntry> entrySet = new HashSet<>();
        KvEntry cur = mHead;
        KvEntry next = mHead.next();

        while (cur != null && next != null && cur != next) {
            if (entrySet.size() >= maxNumPerSet) {
                entrySets.add(entrySet);
                entrySet = new HashSet<>();
            }

            entrySet.add(next);

            cur = next;
            next = next.next();
        }

        entrySets.add(entrySet);

        return entrySets;
    }

    public static class KvEntry {
        private String mKey;
        private String mValue;
        private KvEntry mNext;

        /**
         * Used only for the sentinel head, which holds no value.
         */
        private KvEntry() {
            mKey = "";
        }

        private KvEntry(@NonNull String key, String value) {
            mKey = key;
            mValue = value;
        }

        public String getKey() {
            return mKey;
        }

        public String getValue() {
            return mValue;
        }

        private void linkNext(KvEntry next) {
            mNext = next;
        }

        private KvEntry next() {
            return mNext;
        }
    }
}
