package com.fenrenor.XAPlugin.video.player.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 播放列表
 */
public class PlayList<T> implements IPlayList<T> {

    /**
     * 播放列表
     */
    private List<T> mList;
    /**
     * 当前播放序号{@link #mList}
     */
    private int mPosition;
    /**
     * 列表被删除时对列表内位索引的影响index被删除后 position小于值与index 位置置0
     */
    private int mPositionRemoved;

    /**
     * @param list 播放列表
     */
    public PlayList(List<T> list) {
        // The given list is used directly, not copied, so the caller and this play list share it.
        mList = list;
    }

    /**
     * 创建播放列表
     */
    public PlayList() {
        mList = new ArrayList<T>();
    }

    /**
     * 获取当前位的项目 <br>
     * 错误的情况
     * <li>列表为空,返回NULL
     * <li>当前位大于列表数量时,取列表最后一项
     * <li>当前位小于0时,取列表第一项
     *
     * @return 当前项目
     */
    @Override
    public T getCurrent() {
        int size = mList.size();
        // While the current item has just been removed there is no current item, so null is
        // returned until the cursor moves or setPosition is called.
        if (mPositionRemoved == 0) {
            if (size == 0)
                return null;
            // An out-of-range cursor is clamped here for reading only; mPosition itself is left
            // unchanged.
            if (mPosition < 0)
                return mList.get(0);
            if (mPosition >= size)
                return mList.get(size - 1);
            return mList.get(mPosition);
        }
        return null;
    }

    /**
     * 获取下一项目
     *
     * @return 存在将返回项目，否则返回Null
     */
    @Override
    public T getNext() {
        int size = mList.size();
        // mPositionRemoved is -1 right after the current item was removed, so the item that slid
        // into its slot is returned next; e.g. position 2 removed, next = 2 + 1 - 1 = 2.
        int next = mPosition + 1 + mPositionRemoved;
        if (next < size) {
            // Moving the cursor clears the removed flag, so later steps advance normally again.
            mPositionRemoved = 0;
            return mList.get(mPosition = next);
        }
        return null;
    }

    /**
     * 获取前一项目
     *
     * @return 存在将返回项目，否则返回Null
     */
    @Override
    public T getPrevious() {
        // Stepping back never goes below 0; at the first item null is returned and the cursor
        // stays put.
        if (mPosition > 0 && mList.size() > 0) {
            mPositionRemoved = 0;
            return mList.get(--mPosition);
        }
        return null;
    }

    /**
     * 添加一项到列表
     *
     * @param item 一项
     */
    @Override
    public void add(T item) {
        mList.add(item);
    }

    /**
     * 将给到的列表添加到列表, <br>
     *
     * @param list 新的列表
     */
    @Override
    public void add(Collection<T> list) {
        mList.addAll(list);
    }

    @Override
    public void add(int index, T item) {
        // Inserting at or before the cursor shifts the current item right, so the cursor follows
        // it and keeps pointing at the same item.
        if (index <= mPosition)
            mPosition++;
        mList.add(index, item);
    }

    /**
     * 从列表中删除项目，并且保持当前播放项目位置的有效性
     *
     * @param index 要删除的序号
     * @return 是否删除成功
     */
    @Override
    public boolean remove(int index) {
        if (index >= 0 && index < mList.size()) {
            mList.remove(index);

            // Removing the current item keeps the index and flags it; if it was the last item the
            // cursor wraps to 0.
            if (mPosition == index) {
                mPositionRemoved = -1;
                if (mPosition >= mList.size())
                    mPosition = 0;
            } else if (mPosition > index)
                --mPosition;

            return true;
        }
        return false;
    }

    @Override
    public boolean remove(T item) {
        // An absent item gives index -1, which the range check rejects, so false is returned.
        return remove(mList.indexOf(item));
    }

    /**
     * 将为置为对应值
     *
     * @param position 位置
     */
    public void setPosition(int position) {
        // No range check is made; getCurrent clamps any out-of-range value when reading.
        mPosition = position;
        mPositionRemoved = 0;
    }

    /**
     * 读取对应位的项目
     */
    public T get(int position) {
        if (position >= 0 && position < mList.size())
            return mList.get(position);
        return null;
    }

    @Override
    public int indexOf(T item) {
        return mList.indexOf(item);
    }

    /**
     * @return 列表是否为空
     */
    @Override
    public boolean empty() {
        return mList.size() <= 0;
    }

    @Override
    public int size() {
        return mList.size();
    }

    /**
     * 是否有下一个项目
     *
     * @return 是否有下一项目
     */
    public boolean hasNext() {
        // Uses the same arithmetic as getNext, so true here means getNext will return an item.
        return (mPosition + 1 + mPositionRemoved) < mList.size();
    }

    /**
     * 清空播放列表
     */
    @Override
    public void clear() {
        // The cursor is reset to the first item, as in a new list, so the items added next start
        // from the first one; getCurrent returns null until items are added again.
        mList.clear();
        mPosition = 0;
        mPositionRemoved = 0;
    }

    /**
     * get list data.
     */
    public List<T> toList() {
        // Returns the backing list itself; changes made through it bypass the cursor bookkeeping.
        return mList;
    }
}
