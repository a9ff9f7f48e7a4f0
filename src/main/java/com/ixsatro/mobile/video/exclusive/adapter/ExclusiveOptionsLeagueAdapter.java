/*
 * Lists league options for the exclusive feature in a single-layout RecyclerView. Each row shows
 * an optional second title, a name, a description and a logo. The adapter keeps its own copy of
 * the items, and each bind hands the row its item, its position and the shared click listener. A
 * tap anywhere on a row reports click type 1 with that row's item.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveOptionsLeagueAdapter extends RecyclerView.Adapter<ExclusiveOptionsLeagueAdapter.ExclusiveOptionsLeagueViewHolder> {

    /**
     * Owned list that setData refills. getList returns this same live object, so edits made
     * through it need a notify call before they appear.
     */
    private List<ExclusiveItemEntity> mList = new ArrayList<>();
    private OnExclusiveItemClickListener mItemClickListener;

    public List<ExclusiveItemEntity> getList() {
        return mList;
    }

    /**
     * A null or empty argument leaves the adapter empty; every row is redrawn afterwards.
     */
    public void setData(List<ExclusiveItemEntity> list) {
        mList.clear();
        if (!CommonUtils.isListEmpty(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnExclusiveItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ExclusiveOptionsLeagueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context, so the row resolves theme attributes from the
        // application theme rather than the activity's.
        return new ExclusiveOptionsLeagueViewHolder(LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.item_exclusition_options_league, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExclusiveOptionsLeagueViewHolder holder, int position) {
        holder.setData(mList.get(position), position);
        // Reassigned on every bind, so rows created before setItemClickListener was called still
        // report clicks.
        holder.setItemClickListener(mItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ExclusiveOptionsLeagueViewHolder extends RecyclerView.ViewHolder {
        private int mPosition;
        private TextView mTvTitle;
        private ImageView mIvLogo;
        private TextView mTvName;
        private TextView mTvDesc;
        private ExclusiveItemEntity mItemEntity;
        private OnExclusiveItemClickListener mItemClickListener;

        public void setItemClickListener(OnExclusiveItemClickListener itemClickListener) {
            mItemClickListener = itemClickListener;
        }

        public ExclusiveOptionsLeagueViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_league_option_title);
            mIvLogo = itemView.findViewById(R.id.iv_league_option_logo);
            mTvName = itemView.findViewById(R.id.tv_league_option_name);
            mTvDesc = itemView.findViewById(R.id.tv_league_option_desc);

            // Reads the item and position stored by the latest setData, so a recycled row reports
            // the item it currently shows.
            itemView.setOnClickListener(view -> {
                if (mItemClickListener != null) {
                    // click type for a league option
                    mItemClickListener.onExclusiveItemClicked(1, mPosition, mItemEntity);
                }
            });
        }

        public void setData(ExclusiveItemEntity itemEntity, int position) {
            mItemEntity = itemEntity;
            mPosition = position;
            if (itemEntity != null) {
                // The second-title text is set even while hidden, so its content always belongs to
                // the current item when it becomes visible.
                mTvTitle.setVisibility(itemEntity.isShowSecondTitle() ? View.VISIBLE : View.GONE);
                mTvTitle.setText(itemEntity.getSecondTitle());
                mTvName.setText(itemEntity.getName());
                mTvDesc.setText(itemEntity.getDesc());
                // Passes the same placeholder drawable for both fallback image arguments.
                GlideUtils.loadImage(itemView.getContext(), itemEntity.getLogo(), mIvLogo, R.drawable.ic_exclusive_optiions_placeholder, R.drawable.ic_exclusive_optiions_placeholder);
            }
        }
    }

}
