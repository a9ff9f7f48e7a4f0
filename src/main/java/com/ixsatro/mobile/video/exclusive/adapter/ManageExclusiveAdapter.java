/*
 * Lists ExclusiveItemEntity items as rows with a name and a logo. A tap on any row is reported to
 * OnExclusiveItemClickListener with code 1, the position from the last bind and the bound entity.
 * setData copies the incoming entries into the adapter's own list, but getList returns that
 * internal list itself, so callers that edit it change what the adapter holds without any notify
 * call.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ManageExclusiveAdapter extends RecyclerView.Adapter<ManageExclusiveAdapter.ManageExclusiveViewHolder> {

    private OnExclusiveItemClickListener mItemClickListener;
    private List<ExclusiveItemEntity> mList;

    public ManageExclusiveAdapter() {
        mList = new ArrayList<>();
    }

    /**
     * Null or empty input clears the list; the full refresh rebinds every row.
     */
    public void setData(List<ExclusiveItemEntity> list) {
        mList.clear();
        if (!CommonUtils.isListEmpty(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnExclusiveItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Returns the live list rather than a copy; edits made through it reach the screen only after
     * the caller notifies the adapter.
     */
    public List<ExclusiveItemEntity> getList(){
        return mList;
    }

    @Override
    public ManageExclusiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManageExclusiveViewHolder(LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.item_mange_exclusive, parent, false));
    }

    @Override
    public void onBindViewHolder(ManageExclusiveViewHolder holder, int position) {
        holder.setData(mList.get(position), position);
        // The listener is pushed on every bind, so setItemClickListener takes effect on rows as
        // they are bound or rebound.
        holder.setItemClickListener(mItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public static class ManageExclusiveViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvLogo;
        private TextView mTvName;
        private OnExclusiveItemClickListener mItemClickListener;
        private ExclusiveItemEntity mExclusiveData;
        private int mPosition;

        public void setItemClickListener(OnExclusiveItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        public ManageExclusiveViewHolder(View itemView) {
            super(itemView);

            mIvLogo = itemView.findViewById(R.id.iv_exclusive_logo);
            mTvName = itemView.findViewById(R.id.tv_exclusive_name);

            // The click fires even when the bound entity is null, passing null together with the
            // position from the last bind.
            itemView.setOnClickListener(view -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onExclusiveItemClicked(1, mPosition, mExclusiveData);
                }
            });
        }

        /**
         * Entity and position are stored even when the entity is null, but in that case the name
         * and logo views keep the previous row's content.
         */
        public void setData(ExclusiveItemEntity exclusiveData, int position) {
            this.mExclusiveData = exclusiveData;
            mPosition = position;
            if (exclusiveData != null) {
                mTvName.setText(exclusiveData.getName());
                GlideUtils.loadImage(itemView.getContext(), exclusiveData.getLogo(), mIvLogo, R.drawable.ic_exclusive_optiions_placeholder, R.drawable.ic_exclusive_optiions_placeholder);
            }
        }

    }

}
