/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), an outside library that no registry serves:
 * a small re-implementation of the parts the app uses. Comments fly across a view: right-to-left
 * scrolling ones, and ones fixed at the top or bottom, each shown from its time on for its duration.
 */
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/** A set of danmaku kept in time order. */
public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    void clear();

    BaseDanmaku first();

    BaseDanmaku last();

    boolean contains(BaseDanmaku item);

    boolean isEmpty();

    Collection<BaseDanmaku> getCollection();
}
