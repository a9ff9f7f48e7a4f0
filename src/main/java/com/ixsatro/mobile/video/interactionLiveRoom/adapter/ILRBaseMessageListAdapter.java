/*
 * Collects incoming chat messages in a pending queue and applies them only when notifyUpdateList
 * runs. If the list sits at the bottom, the messages are appended to the displayed list, trimmed
 * to the cap and scrolled into view. Otherwise they go to a cache that addCachedMessageData
 * flushes later. Subclasses supply view creation, binding and view types through the abstract
 * child hooks. The queue and both lists are guarded by synchronized(this).
 */
package com.ixsatro.mobile.video.interactionLiveRoom.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.liveInteraction.listener.OnMessageItemClickListener;
import com.ixsatro.mobile.video.liveInteraction.listener.OnMessageItemLongClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 消息列表数据源控制实现
 */
public abstract class ILRBaseMessageListAdapter<Data, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

    /**
     * Static, so the caps are shared by every adapter of this class, and setLimit on one instance
     * changes them all.
     */
    protected static int MAX_CHAT_LIST_LENGTH = 100;

    protected static int MAX_CHAT_CACHE_LENGTH = 100;

    protected RecyclerView mRecyclerView;

    /**
     * The list the RecyclerView actually displays; getItemCount and getItem read from it.
     */
    private LinkedList<Data> mLiveCommentItem = new LinkedList<Data>();

    protected OnMessageItemLongClickListener<Data> mOnMessageItemLongClickListener;
    protected OnMessageItemClickListener<Data> mOnMessageItemClickListener;

    // 用于缓存弹幕, 在弹幕区域区域在底部的时候，刷新弹幕区域
    private LinkedList<Data> mCacheMessageList = new LinkedList<>();
    /**
     * Messages that have arrived but are not yet applied; notifyUpdateList empties it on each
     * call.
     */
    private LinkedList<Data> mMessageQueue = new LinkedList<>();

    public ILRBaseMessageListAdapter() {
    }

    public void setLimit(int maxLimit) {
        synchronized (this) {
            MAX_CHAT_CACHE_LENGTH = maxLimit;
            MAX_CHAT_LIST_LENGTH = maxLimit;
        }
    }

    public void setOnMessageItemClickListener(OnMessageItemClickListener<Data> onMessageItemClickListener) {
        this.mOnMessageItemClickListener = onMessageItemClickListener;
    }

    public void setOnMessageItemLongClickListener(OnMessageItemLongClickListener<Data> onMessageItemLongClickListener) {
        this.mOnMessageItemLongClickListener = onMessageItemLongClickListener;
    }

    protected LinkedList<Data> getLiveCommentItem() {
        return mLiveCommentItem;
    }

    public void addMessage(Data msgInfo) {
        synchronized (this) {
            mMessageQueue.add(msgInfo);
        }
    }

    public void addMessageBatch(List<Data> msgInfoList) {
        synchronized (this) {
            mMessageQueue.addAll(msgInfoList);
        }
    }

    public void notifyUpdateList() {

        try {
            synchronized (this) {
                if (isSlideToBottom()) {
                    int commentSize = mLiveCommentItem.size();
                    //添加当前的评论信息
                    mLiveCommentItem.addAll(mMessageQueue);

                    if (mLiveCommentItem.size() != 0) {
                        notifyDataSetChanged();
                    }
                    // Drops the oldest entries from the head until the size equals the cap. With a
                    // cap of 100 and a size of 130, 30 entries are removed.
                    if (mLiveCommentItem.size() >= getMaxChatCacheLength()) {
                        int deleteCount = mLiveCommentItem.size() - getMaxChatCacheLength();
                        for (int i = 0; i < deleteCount; i++) {
                            mLiveCommentItem.remove(0);
                            notifyDataSetChanged();
                        }
                    }
                    scrollToEnd();
                } else {
                    // The whole batch is added only while the cache is at or below the cap, so the
                    // cache can overshoot by one batch. Once the cache is past the cap, the queued
                    // messages are dropped, because the queue is cleared below.
                    if (mCacheMessageList.size() <= getMaxChatCacheLength()) {
                        mCacheMessageList.addAll(mMessageQueue);
                    }
                }

                mMessageQueue.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until the adapter is attached to a RecyclerView, so cached messages stay held
     * until then.
     */
    public void addCachedMessageData() {
        synchronized (this) {
            if (mRecyclerView != null) {
                if (CommonUtils.isListEmpty(mCacheMessageList))
                    return;

                int length = mCacheMessageList.size();
                for (int i = 0; i < length; i++) {
                    Data data = mCacheMessageList.get(i);
                    // Removes one head entry whenever the size exceeds the cap before an add. With
                    // a cap of 100, a list of 101 drops to 100 and grows back to 101, so it
                    // settles at cap plus one.
                    if (mLiveCommentItem.size() > getMaxChatListLength()) {
                        mLiveCommentItem.remove(0);
                    }
                    mLiveCommentItem.add(data);
                }
                mCacheMessageList.clear();
                notifyDataSetChanged();
                scrollToEnd();
            }
        }
    }

    /**
     * 刷新
     */
    public void refreshData() {
        try {
            synchronized (this) {
                notifyDataSetChanged();
                scrollToEnd();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清空信息
     */
    public void clearData() {
        synchronized (this) {
            mLiveCommentItem.clear();
            notifyDataSetChanged();
        }
    }

    public void clearAllData() {
        synchronized (this) {
            mLiveCommentItem.clear();
            mCacheMessageList.clear();
            mMessageQueue.clear();
            notifyDataSetChanged();
        }
    }

    public int getNewCount() {
        return CommonUtils.isListEmpty(mCacheMessageList) ? mCacheMessageList.size() : 1;
    }

    /**
     * Counts the pending queue, not the displayed list.
     */
    public int getChatMessageSize() {
        return mMessageQueue == null ? 0 : mMessageQueue.size();
    }

    public static int getMaxChatListLength() {
        return MAX_CHAT_LIST_LENGTH;
    }

    public static int getMaxChatCacheLength() {
        return MAX_CHAT_CACHE_LENGTH;
    }

    public void scrollToEnd() {
        try {
            synchronized (this) {
                if (mRecyclerView != null) {
                    // Targets the position equal to the list size, one past the last item, so the
                    // scroll goes to the end.
                    mRecyclerView.smoothScrollToPosition(mLiveCommentItem.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyRemoveItem(int removedPosition) {
        if (isSlideToBottom()) {
            notifyItemRemoved(removedPosition);
        }
    }

    public boolean isSlideToBottom() {
        if (this.mRecyclerView == null)
            return false;
        // Counts as at the bottom when the visible extent plus the offset reaches the full range;
        // content shorter than the view also counts. It returns false while detached, so new
        // messages are cached.
        if (this.mRecyclerView.computeVerticalScrollExtent() + this.mRecyclerView.computeVerticalScrollOffset() >= this.mRecyclerView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        synchronized (this) {
            return mLiveCommentItem.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getChildItemViewType(position);
    }

    /**
     * 比较耗时
     */
    public Data getItem(int position) {
        if (position >= 0 && position < mLiveCommentItem.size()) {
            return mLiveCommentItem.get(position);
        } else {
            return null;
        }
    }

    /**
     * Returns the displayed list, not the pending queue.
     */
    public List<Data> getMessageQueue() {
        return mLiveCommentItem;
    }

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onChildCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        onChildBindViewHolder(holder, position);
    }

    protected abstract H onChildCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onChildBindViewHolder(@NonNull H holder, int position);

    protected abstract int getChildItemViewType(int position);

    protected abstract boolean isFooter(int position);
}
