package com.ixsatro.mobile.video.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the tag views of a tag flow layout from a list; onSelected / unSelected let a subclass
 * restyle a tag when it is chosen.
 */
public abstract class TagAdapter<T> {

    public List<T> mTagDatas;
    private OnDataChangedListener onDataChangedListener;
    private final Set<Integer> checkedPosList = new HashSet<>();

    interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one, so getCount returns 0 and does not throw.
        mTagDatas = datas == null ? new ArrayList<>() : datas;
    }

    @SafeVarargs
    public TagAdapter(T... datas) {
        // The items are copied into an ArrayList because Arrays.asList alone gives a fixed-size
        // list.
        this(new ArrayList<>(Arrays.asList(datas)));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    /** Tags that start selected. */
    public void setSelectedList(Set<Integer> set) {
        // This replaces the whole pre-selection, and a null set clears it; the notify below
        // rebuilds the flow so the change shows.
        checkedPosList.clear();
        if (set != null) {
            checkedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        // This is the live set, not a copy; the layout reads it on every rebuild.
        return checkedPosList;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /** After each change, all positions that are now selected. */
    public void onAllSelect(Set<Integer> selectedList) {
    }

    /** Whether a selection change is under way on the page (it then ignores taps). */
    public boolean isSwitchTab() {
        return false;
    }

    public boolean setSelected(int position, T t) {
        // Returning true also starts this tag checked when the flow is rebuilt, even if it is not
        // in the pre-selection.
        return false;
    }
}
