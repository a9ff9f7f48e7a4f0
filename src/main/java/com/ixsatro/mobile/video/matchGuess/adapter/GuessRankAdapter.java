/*
 * Binds guess ranking entries into rows. Every view type inflates item_guess_rank as a
 * GuessRankViewHolder, so the TYPE_NO_DATA value only places "no_data" rows in their own recycling
 * pool. Binding gives each holder its entry and position and passes along the vote listener.
 */
package com.ixsatro.mobile.video.matchGuess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.matchGuess.entity.GuessRankEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessVoteEventListener;
import com.ixsatro.mobile.video.matchGuess.viewHolder.GuessRankViewHolder;

import java.util.List;

public class GuessRankAdapter extends SSBaseAdapter<GuessRankEntity.GuessRankInfo> {

    public static final int TYPE_TODAY = 1;
    public static final int TYPE_NO_DATA = 2;

    IGuessVoteEventListener voteEventListener;

    public GuessRankAdapter(List<GuessRankEntity.GuessRankInfo> list, Context context) {
        super(list, context);
    }

    public void setListener(IGuessVoteEventListener voteEventListener) {
        this.voteEventListener = voteEventListener;
    }

    @Override
    public int getItemViewType(int position) {

        // The constant is compared first, so an entry with a null type counts as a normal row and
        // does not throw.
        String type = mList.get(position).type;
        if ("no_data".equals(type)) {
            return TYPE_NO_DATA;
        }
        return TYPE_TODAY;//正常类型
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here; "no_data" entries use the same layout and holder as normal
        // rows.
        return new GuessRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GuessRankEntity.GuessRankInfo itemInfo = mList.get(position);
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            viewHolder.setIsMemberAdapter(false);
            viewHolder.setPosition(position);
            viewHolder.bindData(itemInfo);
            // The listener is handed over on each bind, so a listener set later reaches a row only
            // when that row is next bound.
            if (holder instanceof GuessRankViewHolder) {
                ((GuessRankViewHolder) holder).setListener(voteEventListener);
            }
        }

    }

}
