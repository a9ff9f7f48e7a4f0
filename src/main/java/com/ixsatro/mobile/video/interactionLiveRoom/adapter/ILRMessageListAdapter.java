/*
 * Concrete adapter for LiveMessageEntity that hands view creation, binding and type lookup to a
 * LiveChatAdapterDelegate. It also acts as that delegate's data source by exposing the displayed
 * message list. Until a delegate is set, holders come back null and every type is 0.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;

import java.util.LinkedList;

/**
 * 消息列表适配器实现
 */
public class ILRMessageListAdapter extends ILRBaseMessageListAdapter<LiveMessageEntity, RecyclerView.ViewHolder>
        implements LiveChatAdapterDelegate.ILiveChatOuterDataSource {

    private LiveChatAdapterDelegate mLiveChatAdapter;
    private Context mContext;

    public ILRMessageListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only the first delegate is accepted, and it is linked back to this adapter as its data
     * source; later calls are ignored.
     */
    public void setLiveChatAdapter(LiveChatAdapterDelegate liveChatAdapter) {
        if (this.mLiveChatAdapter == null) {
            this.mLiveChatAdapter = liveChatAdapter;
            mLiveChatAdapter.setILiveChatOuterDataSource(this);
        }
    }

    public LiveChatAdapterDelegate getLiveChatAdapter() {
        return this.mLiveChatAdapter;
    }

    @Override
    protected RecyclerView.ViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {

        if (mLiveChatAdapter != null) {
            return mLiveChatAdapter.onCreateViewHolder(parent, viewType);
        }

        return null;
    }

    @Override
    protected void onChildBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (mLiveChatAdapter != null) {
            mLiveChatAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected int getChildItemViewType(int position) {

        if (mLiveChatAdapter != null) {
            // getItem returns null for an out-of-range position, and that null goes to the
            // delegate as is.
            return mLiveChatAdapter.getItemViewType(getItem(position));
        }
        return 0;
    }

    @Override
    protected boolean isFooter(int position) {
        // Only the last displayed position counts as the footer.
        return position == getItemCount() - 1;
    }

    @Override
    public LinkedList<LiveMessageEntity> getMessageList() {
        // Hands back the live list itself, so the delegate reads the same entries this adapter
        // adds and trims.
        return getLiveCommentItem();
    }

    public boolean isSupportMsg(LiveMessageEntity data) {
        return true;
    }
}
