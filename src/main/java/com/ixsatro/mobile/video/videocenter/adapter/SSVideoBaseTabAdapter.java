/*
 * Base for tab adapters that hold a list and tell one observer to rebuild when the list changes.
 * Subclasses create a tab view with getItem and fill it with setItem. setData replaces the list
 * and calls notifyDataSetChanged, which forwards to the observer if one is set.
 */
package com.ixsatro.mobile.video.videocenter.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.videocenter.widgets.SSVideoCenterTabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class SSVideoBaseTabAdapter<T> {

    public interface Observer {
        void notifyDataSetChanged();
    }

    private Observer mObserver;
    protected SSVideoCenterTabLayout mTabLayout;
    private final List<T> mList = new ArrayList<T>();

    public SSVideoBaseTabAdapter() {
    }

    public int getItemCounts() {
        return mList.size();
    }

    public T getItemData(int pos) {
        // Out-of-range positions return null instead of throwing.
        if (pos < 0 || pos >= this.getItemCounts()) {
            return null;
        }
        return mList.get(pos);
    }

    public abstract View getItem(ViewGroup parent);

    public abstract void setItem(View view, int position);

    public void setData(List<T> t) {
        this.mList.clear();
        if (!CommonUtils.isListEmpty(t)) {
            this.mList.addAll(t);
        }
        this.notifyDataSetChanged();
    }

    protected ColorStateList getColorStateList() {
        // Only when the observer is the tab layout does this store it in mTabLayout and return its
        // text colors. Otherwise it returns null and leaves mTabLayout as it was, so subclasses
        // should call it before using mTabLayout.
        if (mObserver instanceof SSVideoCenterTabLayout) {
            mTabLayout = ((SSVideoCenterTabLayout) mObserver);
            return ((SSVideoCenterTabLayout) mObserver).getTabTextColors();
        }
        return null;
    }

    public void notifyDataSetChanged() {
        if (this.mObserver != null) {
            this.mObserver.notifyDataSetChanged();
        }

    }

    public void setObserver(Observer observer) {
        this.mObserver = observer;
    }
}
