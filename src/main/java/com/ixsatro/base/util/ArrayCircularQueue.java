/*
 * Fixed-capacity ring buffer over an ArrayList. mHead and mTai are ever-growing counters whose
 * difference is the element count, and each slot index is a counter modulo mLimitSize. add writes
 * at the tail and, when full, overwrites the oldest slot and pushes the head forward, while get
 * consumes from the head.
 */
package com.ixsatro.base.util;

import android.util.Log;

import java.util.ArrayList;

public class ArrayCircularQueue<T> {
    private static final String TAG = "circularQueue";
    private static final boolean DEBUG = false;
    /** 队列大小 **/
    private int mLimitSize;
    /** 队列数据 **/
    private final ArrayList<T> mData;
    /** 队列头指针 **/
    private int mHead;
    /** 队列尾指针 **/
    private int mTai;
    /** 允许队满时有新数据替换最旧的数据 **/
    private boolean mOverEnable = true;

    /**
     * A size of 0 makes add and the index getters throw ArithmeticException from the modulo.
     */
    public ArrayCircularQueue(int size) {
        this.mLimitSize = size;
        this.mData = new ArrayList<T>(size);
        this.mHead = 0;
        this.mTai = 0;
    }

    /** 队列是否已满 */
    public boolean isFull() {
        // Full when the stored count mTai - mHead has reached the limit.
        return this.mTai - this.mHead >= this.mLimitSize;
    }

    /** 队列是否已空 */
    public boolean isEmpty() {
        return this.mTai == this.mHead;
    }

    /**
     * 加入数据 满时覆盖溢出*
     * @param obj
     * @return 被覆盖的旧数据
     */
    public T add(T obj) {
        if (!this.mOverEnable && this.isFull()) {
            throw new ArrayIndexOutOfBoundsException("队列已满");
        }

        T old = null;
        // The backing list grows by append during the first mLimitSize adds and is overwritten in
        // place afterwards; the returned old value is whatever sat in that slot, even if get
        // already took it.
        int index = this.mTai++ % this.mLimitSize;
        if (index >= this.mData.size()) {
            this.mData.add(obj);
        } else {
            old = this.mData.set(index, obj);
        }

        // With limit 3, after a, b, c (head 0, tail 3), adding d writes slot 0, returns a and
        // moves head to 1, so size stays 3.
        if (this.mTai - this.mLimitSize > this.mHead) {
            this.mHead = this.mTai - this.mLimitSize;
        }

        return old;
    }

    public int getTai() {
        return this.mTai % this.mLimitSize;
    }

    public int getHead() {
        return this.mHead % this.mLimitSize;
    }

    /**
     * 取出数据 *
     */
    public T get() {
        if (isEmpty()) {
            throw new RuntimeException("queue empty!");
        }
        return mData.get(mHead++ % mLimitSize);
    }

    /**
     * 读取队头数据 *
     */
    public T readHead() {
        if (isEmpty()) {
            throw new RuntimeException("queue empty!");
        }
        return mData.get(getHead());
    }

    /**
     * 读取指定位置 *
     * @param readIndex
     */
    public T read(int readIndex) {
        if (isEmpty()) {
            throw new RuntimeException("queue empty!");
        }
        // readIndex is a raw slot number taken modulo the limit, not an offset from the head; a
        // slot not yet filled throws IndexOutOfBoundsException from the list.
        return mData.get(readIndex % mLimitSize);
    }

    /** 获取队列数量 */
    public int size() {
        return this.mTai - this.mHead;
    }

    /** 返回队满时是否允许加入最新数据 */
    public boolean isOverEnable() {
        return mOverEnable;
    }

    /** 设置队满时是否允许加入最新数据 **/
    public void setOverEnable(boolean overEnable) {
        this.mOverEnable = overEnable;
    }

    /**
     * 显示
     * */
    public void display() {
        log("limit:" + mLimitSize + ", size(" + getHead() + ", " + getTai() + ")=" + size() + " {");
        if (isEmpty()) {
            log("queue empty!");
        }
        for (int i = mHead; i < mTai; i++) {
            int h = i % mLimitSize;
            log(h + ":" + mData.get(h) + ", ");
        }
        log("}");
    }

    private void log(String message) {
        Log.d(TAG, message);
    }

}
