/*
 * Feeds items of type T into a RecyclerView through a pending queue, a displayed list and a
 * hold-back cache. addMessage and addMessageBatch only fill the queue; notifyUpdateList then
 * either appends the queue to the displayed list, trims the oldest items to the cap and scrolls to
 * the end when the view sits at the bottom, or parks the queue in the cache while the user reads
 * older items. addCachedMessageData later moves the cache into the displayed list. Subclasses
 * supply view types, holders, binding and the test for entry items, of which the list keeps at
 * most one trailing.
 */
package com.ixsatro.mobile.video.liveInteraction.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.liveInteraction.listener.OnMessageItemClickListener;
import com.ixsatro.mobile.video.liveInteraction.listener.OnMessageItemLongClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.LinkedList;
import java.util.List;

public abstract class LIBaseMessageListAdapter<T, H extends RecyclerView.ViewHolder>
		extends RecyclerView.Adapter<H> {
	protected RecyclerView mRecyclerView;
	/**
	 * Items actually shown; getItemCount, getItem and getMessageQueue all read this list.
	 */
	private LinkedList<T> mLiveCommentItem = new LinkedList<>();
	/**
	 * Items held back while the list is not scrolled to the bottom, until addCachedMessageData
	 * moves them in.
	 */
	private LinkedList<T> mCacheMessageList = new LinkedList<>();
	/**
	 * Pending items; emptied at the end of every successful notifyUpdateList, whichever branch
	 * ran.
	 */
	private LinkedList<T> mMessageQueue = new LinkedList<>();

	/**
	 * Static, so setLimit on any adapter changes the cap for every instance.
	 */
	protected static int MAX_CHAT_CACHE_LENGTH = 100;
	protected static int MAX_CHAT_LIST_LENGTH = 100;
	protected OnMessageItemClickListener<T> mOnMessageItemClickListener;
	protected OnMessageItemLongClickListener<T> mOnMessageItemLongClickListener;

	public void setLimit(int max) {
		synchronized (this) {
			MAX_CHAT_CACHE_LENGTH = max;
			MAX_CHAT_LIST_LENGTH = max;
		}
	}

	public void setOnMessageItemClickListener(OnMessageItemClickListener<T> onMessageItemClickListener) {
		mOnMessageItemClickListener = onMessageItemClickListener;
	}

	public void setOnMessageItemLongClickListener(OnMessageItemLongClickListener<T> onMessageItemLongClickListener) {
		mOnMessageItemLongClickListener = onMessageItemLongClickListener;
	}

	protected LinkedList<T> getLiveCommentItem() {
		return mLiveCommentItem;
	}

	/**
	 * Only queues the item; nothing is shown until notifyUpdateList runs.
	 */
	public void addMessage(T chatMessage) {
		synchronized (this) {
			mMessageQueue.add(chatMessage);
		}
	}

	public void addMessageBatch(List<T> chatMessageList) {
		synchronized (this) {
			mMessageQueue.addAll(chatMessageList);
		}
	}

	/**
	 * Example with cap 100: 98 shown plus 5 queued gives 103, so removeSize is 3 and the three
	 * oldest go. When not at the bottom, the queue is cached only while the cache holds at most
	 * the cap; otherwise the queued items are discarded by the clear below.
	 */
	public void notifyUpdateList() {
		try {
			synchronized (this) {
				if (isSlideToBottom()){
					int preCnt = mLiveCommentItem.size();
					// Drops a trailing entry item from another user before appending, so such
					// lines replace each other instead of piling up.
					filterOtherNewComingMsg();
					mLiveCommentItem.addAll(mMessageQueue);
					if (mLiveCommentItem.size() != 0){
						notifyDataSetChanged();
					}
					if (mLiveCommentItem.size() >= getMaxChatCacheLength()) {
						int removeSize = mLiveCommentItem.size() - getMaxChatCacheLength();
						for (int i = 0; i < removeSize; i++) {
							mLiveCommentItem.remove(0);
							notifyDataSetChanged();
						}
					}
					scrollToEnd();
				} else {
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
	 * Only the last displayed item is checked, so earlier entry items stay.
	 */
	protected void filterOtherNewComingMsg() {
		if (mLiveCommentItem.size() > 0) {
			T message = mLiveCommentItem.get(mLiveCommentItem.size() - 1);
			if (isOtherNewComingMessage(message)) {
				mLiveCommentItem.remove(message);
			}
		}
	}

	protected abstract boolean isOtherNewComingMessage(T message);

	/**
	 * Does nothing until a RecyclerView has attached. Cached entry items from other users are
	 * skipped unless the cache holds a single item. The check removes one item only when the size
	 * exceeds the cap, so with cap 100 a list of 101 drops to 100 and grows back to 101.
	 */
	public void addCachedMessageData() {
		synchronized (this) {
			if (mRecyclerView != null) {
				if (CommonUtils.isListEmpty(mCacheMessageList)) {
					return;
				}
				filterOtherNewComingMsg();
				int cacheSize = mCacheMessageList.size();
				for (int i = 0; i < cacheSize; i++) {
					T cachedMessage = mCacheMessageList.get(i);
					if (isOtherNewComingMessage(cachedMessage) && (cacheSize > 1)) {
						continue;
					}
					if (mLiveCommentItem.size() > getMaxChatListLength()) {
						mLiveCommentItem.remove(0);
					}
					mLiveCommentItem.add(cachedMessage);
				}
				mCacheMessageList.clear();
				notifyDataSetChanged();
				scrollToEnd();
			}
		}
	}

	public void refreshData() {
		try {
			synchronized (this) {
				notifyDataSetChanged();
				scrollToEnd();
			}
		} catch (Exception e) {
		}
	}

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
		if (CommonUtils.isListEmpty(mCacheMessageList)) {
			return mCacheMessageList.size();
		} else {
			return 1;
		}
	}

	public int getChatMessageSize() {
		if (mMessageQueue == null) {
			return 0;
		} else {
			return mMessageQueue.size();
		}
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
					mRecyclerView.smoothScrollToPosition(mLiveCommentItem.size());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void notifyRemoveItem(int position) {
		if (isSlideToBottom()) {
			notifyItemRemoved(position);
		}
	}

	/**
	 * At the bottom when extent plus offset reaches the range; false before attach, so
	 * notifyUpdateList caches everything until a view is attached.
	 */
	public boolean isSlideToBottom() {
		if (mRecyclerView == null) {
			return false;
		}
		return ((mRecyclerView.computeVerticalScrollExtent() + mRecyclerView.computeVerticalScrollOffset()) >= mRecyclerView.computeVerticalScrollRange());
	}

	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Kept for scrolling and the bottom check; both treat a null view as not ready.
		mRecyclerView = recyclerView;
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
	 * Out-of-range positions give null instead of throwing.
	 */
	public T getItem(int position) {
		if (position < 0 || position >= mLiveCommentItem.size()) {
			return null;
		}
		return mLiveCommentItem.get(position);
	}

	public List<T> getMessageQueue() {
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

	protected abstract int getChildItemViewType(int position);


	protected abstract H onChildCreateViewHolder(ViewGroup parent, int viewType);

	protected abstract void onChildBindViewHolder(H holder, int position);

	protected abstract boolean isFooter(int position);

}
