/*
 * RecyclerView adapter that shows recommended nicknames, one text row each, and reports a tapped
 * entry to an optional listener. The list is kept by reference, and its size sets the item count.
 * The listener is read at click time, so it can be set after rows are bound.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.NicknameRecInfo;
import com.iqiyi.psdk.exui.R;

import java.util.List;

/**
 * desc   : 昵称推荐
 */
public class NickRecommendAdapter extends RecyclerView.Adapter<NickRecommendAdapter.NickRecommendViewHolder> {
    private final List<NicknameRecInfo> mRecNicks;
    private final Context mContext;
    private ClickNickListener mListener;

    NickRecommendAdapter(List<NicknameRecInfo> recNicks, Context context) {
        // The given list is stored as is, so later changes to it appear only after the adapter is
        // notified.
        mRecNicks = recNicks;
        mContext = context;
    }

    @NonNull
    @Override
    public NickRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.psdk_nick_rec_item, parent, false);
        return new NickRecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NickRecommendViewHolder holder, int position) {
        holder.tvNick.setText(mRecNicks.get(position).nickName);
        // The handler captures the bound position and reports the entry at that index when tapped;
        // with no listener set, the tap is ignored.
        holder.tvNick.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.clickNick(mRecNicks.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecNicks.size();
    }

    void setClickNickListener(ClickNickListener listener) {
        mListener = listener;
    }

    interface ClickNickListener {
        void clickNick(NicknameRecInfo recInfo);
    }

    static class NickRecommendViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvNick;

        NickRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout must contain a TextView with id tv_nickname.
            tvNick = itemView.findViewById(R.id.tv_nickname);
        }
    }
}
