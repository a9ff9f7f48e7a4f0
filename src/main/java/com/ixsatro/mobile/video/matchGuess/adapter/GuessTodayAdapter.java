/*
 * Binds today's guess entries as rows. Entries typed "no_data" use the no-more footer layout with
 * GuessNoMoreViewHolder, and every other entry uses item_guess_today with GuessTodayViewHolder.
 * Binding goes through BaseViewHolder, and only today rows receive the vote listener.
 */
package com.ixsatro.mobile.video.matchGuess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.matchGuess.entity.GuessTodayInfoEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessVoteEventListener;
import com.ixsatro.mobile.video.matchGuess.viewHolder.GuessNoMoreViewHolder;
import com.ixsatro.mobile.video.matchGuess.viewHolder.GuessTodayViewHolder;

import java.util.List;

public class GuessTodayAdapter extends SSBaseAdapter<GuessTodayInfoEntity.GuessEntryInfo> {

    public static final int TYPE_TODAY = 1;
    public static final int TYPE_NO_DATA = 2;

    public String from = "";

    IGuessVoteEventListener voteEventListener;

    public GuessTodayAdapter(List<GuessTodayInfoEntity.GuessEntryInfo> list, Context context) {
        super(list, context);
    }

    public void setListener(IGuessVoteEventListener voteEventListener) {
        this.voteEventListener = voteEventListener;
    }

    @Override
    public int getItemViewType(int position) {

        // For example, type "no_data" returns 2 and selects the footer holder, while "match", null
        // or any other value returns 1.
        String type = mList.get(position).type;
        if ("no_data".equals(type)) {
            return TYPE_NO_DATA;
        }
        return TYPE_TODAY;//正常类型
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_NO_DATA:
                return new GuessNoMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exclusive_no_more_bottom, parent, false));
            // Covers TYPE_TODAY and any other view type value.
            default:
                return new GuessTodayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_today, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GuessTodayInfoEntity.GuessEntryInfo itemInfo = mList.get(position);
        // Holders that are not BaseViewHolder are left unbound.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            viewHolder.setIsMemberAdapter(false);
            viewHolder.setPosition(position);
            viewHolder.bindData(itemInfo);
            // Only today rows get the listener; the footer row takes no vote events.
            if (holder instanceof GuessTodayViewHolder) {
                ((GuessTodayViewHolder) holder).setListener(voteEventListener);
            }
        }

    }
}
