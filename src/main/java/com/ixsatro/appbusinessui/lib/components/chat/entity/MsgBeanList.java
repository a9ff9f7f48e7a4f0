/*
 * A list of chat message entities that trims its oldest entries once it grows past a maximum size.
 * When auto-check is on, each add and addAll override calls checkMaxSize after inserting. Trimming
 * removes entries from the front until the minimum size remains, then tells the registered
 * listener which index range was dropped.
 */
package com.ixsatro.appbusinessui.lib.components.chat.entity;

import com.ixsatro.businessui.lib.components.chat.entity.PELiveChatMsgEntity;

import java.util.ArrayList;
import java.util.Collection;

public class MsgBeanList extends ArrayList<PELiveChatMsgEntity> {

    private int mMaxSize;
    private int mMinSize;
    private boolean mAutoCheck;

    private OnMsgBeanListRemoveRangeListener mListener;

    public MsgBeanList( int maxSize, int minSize){
        mMaxSize = maxSize;
        mMinSize = minSize;
        mAutoCheck = true;
    }

    /**
     * With autoCheck false the add methods never trim, and callers must call checkMaxSize
     * themselves.
     */
    public MsgBeanList(int maxSize, int minSize, boolean autoCheck) {
        mMaxSize = maxSize;
        mMinSize = minSize;
        mAutoCheck = autoCheck;
    }

    public void setListRangeRemoveListener(OnMsgBeanListRemoveRangeListener listener){
        mListener = listener;
    }

    @Override
    public boolean add(PELiveChatMsgEntity msgBean) {
        boolean anim = super.add(msgBean);
        if(mAutoCheck) {
            checkMaxSize();
        }
        return anim;
    }

    @Override
    public void add(int index, PELiveChatMsgEntity element) {
        super.add(index, element);
        if(mAutoCheck) {
            checkMaxSize();
        }
    }

    @Override
    public boolean addAll(Collection<? extends PELiveChatMsgEntity> c) {
        boolean anim = super.addAll(c);
        if(mAutoCheck) {
            checkMaxSize();
        }
        return anim;
    }

    @Override
    public boolean addAll(int index, Collection<? extends PELiveChatMsgEntity> c) {
        boolean anim = super.addAll(index, c);
        if(mAutoCheck) {
            checkMaxSize();
        }
        return anim;
    }


    public void checkMaxSize() {
        // A negative maximum turns trimming off.
        if(mMaxSize < 0) {
            return;
        }
        int curSize = this.size();
        if(curSize > mMaxSize) {
            // This drops the head so that minSize entries remain. For example, with max 200, min
            // 150 and size 201, indices 0 to 50 are removed, leaving 150.
            this.removeRange(0, curSize - mMinSize);
            if(mListener != null) {
                // The listener gets the same half-open range, and only after the removal has
                // already happened.
                mListener.onRangeRemove(0, curSize - mMinSize);
            }
        }
    }


    public interface OnMsgBeanListRemoveRangeListener {
        void onRangeRemove(int fromIndex, int toIndex);
    }

}
