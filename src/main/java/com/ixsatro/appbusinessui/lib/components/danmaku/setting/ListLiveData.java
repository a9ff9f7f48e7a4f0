/*
 * Holds key/value pairs in an ArrayMap and reports changes through one MutableLiveData of Event
 * objects, each carrying the key and new value. Lifecycle-bound observers get only the latest
 * event.
 */
package com.ixsatro.appbusinessui.lib.components.danmaku.setting;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 *
 * 一个EventLivedata里面放List集合,可通过key去获取,修改数据后,可通过notifyDataChanged()方法通知刷新数据
 */
public class ListLiveData<K, V> {

    private ArrayMap<K, V> mList;
    private MutableLiveData<Event<K,V>> mEventLD;

    public ListLiveData() {
        mList = new ArrayMap<>();
        mEventLD = new MutableLiveData<>();
    }

    public void observeEvent(LifecycleOwner owner, Observer<Event<K,V>> observer) {
        mEventLD.observe(owner, observer);
    }

    /**
     * Changes the map silently; a null value removes the key.
     */
    public void init(K k, V v) {
        if (k == null) {
            return;
        }
        if (v == null) {
            mList.remove(k);
        }
        else {
            mList.put(k, v);
        }
    }

    public int size() {
        return mList.size();
    }

    public V get(K k) {
        if (k == null) {
            return null;
        } else {
            return mList.get(k);
        }
    }

    /**
     * Changes are detected by reference, so an equal value in a new object still posts. Setting
     * null on an absent key posts nothing. setValue must be called on the main thread.
     */
    public void set(K k, V v) {
        V pre;
        if (v == null) {
            pre = mList.remove(k);
        }
        else {
            pre = mList.put(k, v);
        }
        if (pre != v) {
            mEventLD.setValue(new Event<>(k,v));
        }

    }

    /**
     * Posts an event without touching the map.
     */
    public void notifyDataChanged(K k, V v) {
        mEventLD.setValue(new Event<>(k,v));
    }

    /**
     * Empties the map without notifying observers.
     */
    public void clear() {
        mList.clear();
    }

    public static class Event<K,V> {
        private K k;
        private V v;

        public Event(K k, V v) {
            this.k = k;
            this.v = v;
        }

        public K getKey() {
            return k;
        }

        public void setKey(K k) {
            this.k = k;
        }

        public V getValue() {
            return v;
        }

        public void setValue(V v) {
            this.v = v;
        }
    }
}
