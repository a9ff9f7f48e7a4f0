/*
 * Feeds a RecyclerView with AllBean rows as vote entries, following the same pattern as the topic
 * adapter but using ExclusiveVoteViewHolder and the vote item layout for ordinary rows.
 * getItemViewType maps each bean's focusAllType to a footer, an ad banner or a vote row.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder binds through
 * BaseViewHolder and gives vote rows the shared IExclusiveVoteEventListener.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.listener.IExclusiveVoteEventListener;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveAdViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveNoMoreViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveVoteViewHolder;

import java.util.List;

public class MyExclusiveVoteAdapter extends SSBaseAdapter<ExclusiveDetailsAllEntity.AllBean> {

    public static final int TYPE_VOTE = 1;
    public static final int TYPE_NO_DATA = 2;
    private static final int TYPE_EXCLUSIVE_AD = 3;//广告banner

    /**
     * Passed to each vote holder on bind, so a listener set later reaches a row only when that row
     * is rebound.
     */
    IExclusiveVoteEventListener voteEventListener;
    /**
     * Compared against "worldCup" during type lookup.
     */
    public String from = "";

    public MyExclusiveVoteAdapter(List<ExclusiveDetailsAllEntity.AllBean> list, Context context) {
        super(list, context);
    }

    public void setListener(IExclusiveVoteEventListener listener) {
        this.voteEventListener = listener;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public int getItemViewType(int position) {

        ExclusiveDetailsAllEntity.AllBean exclusiveDetailsAllEntity = mList.get(position);

        String itemViewType = exclusiveDetailsAllEntity.focusAllType;

        // Clears showLevelPic on the bean itself before binding reads it; the change stays on the
        // bean after the row is recycled.
        if (!TextUtils.isEmpty(from) && "worldCup".equals(from)) {
            exclusiveDetailsAllEntity.showLevelPic = false;
        }

        // For example, "no_data" returns 2, "pic" returns 3, and any other value or null returns
        // 1.
        if ("no_data".equals(itemViewType)) {

            return TYPE_NO_DATA;

        } else if ("pic".equals(itemViewType)) {//广告

            return TYPE_EXCLUSIVE_AD;

        } else {

            return TYPE_VOTE;
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        if (viewType == TYPE_NO_DATA) {

            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_exclusive_no_more_bottom, viewGroup, false);

            return new ExclusiveNoMoreViewHolder(itemView);

        } else if (viewType == TYPE_EXCLUSIVE_AD) {//广告位

            // The ad and vote rows inflate with a null parent, unlike the footer, so their root
            // layout params are not taken from the XML.
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_exclusive_ad_root, null);

            return new ExclusiveAdViewHolder(itemView);

        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_my_exclusive_vote, null);

            return new ExclusiveVoteViewHolder(itemView);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        ExclusiveDetailsAllEntity.AllBean exclusiveDetailsAllEntity = mList.get(i);

        if (viewHolder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            baseViewHolder.setIsMemberAdapter(false);
            // The position is stored again on every bind, because a recycled holder may have shown
            // another row.
            baseViewHolder.setPosition(i);
            baseViewHolder.bindData(exclusiveDetailsAllEntity);

            // The listener is attached after bindData and only to vote rows; footer and ad rows
            // never receive it.
            if (viewHolder instanceof ExclusiveVoteViewHolder) {
                ((ExclusiveVoteViewHolder) viewHolder).setListener(voteEventListener);
            }
        }
    }
}
