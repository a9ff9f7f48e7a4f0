/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), an outside library that no registry serves:
 * a small re-implementation of the parts the app uses. Comments fly across a view: right-to-left
 * scrolling ones, and ones fixed at the top or bottom, each shown from its time on for its duration.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/** Danmaku ordered by time, earliest first; items added at the same time keep their order. */
public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> mItems = new ArrayList<>();

    @Override
    public synchronized boolean addItem(BaseDanmaku item) {
        if (item == null) {
            return false;
        }
        int i = mItems.size();
        while (i > 0 && mItems.get(i - 1).getActualTime() > item.getActualTime()) {
            i--;
        }
        mItems.add(i, item);
        return true;
    }

    @Override
    public synchronized boolean removeItem(BaseDanmaku item) {
        return mItems.remove(item);
    }

    @Override
    public synchronized int size() {
        return mItems.size();
    }

    @Override
    public synchronized void clear() {
        mItems.clear();
    }

    @Override
    public synchronized BaseDanmaku first() {
        return mItems.isEmpty() ? null : mItems.get(0);
    }

    @Override
    public synchronized BaseDanmaku last() {
        return mItems.isEmpty() ? null : mItems.get(mItems.size() - 1);
    }

    @Override
    public synchronized boolean contains(BaseDanmaku item) {
        return mItems.contains(item);
    }

    @Override
    public synchronized boolean isEmpty() {
        return mItems.isEmpty();
    }

    /** A copy, safe to walk while the set changes. */
    @Override
    public synchronized Collection<BaseDanmaku> getCollection() {
        return Collections.unmodifiableList(new ArrayList<>(mItems));
    }
}
