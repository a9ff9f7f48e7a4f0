/*
 * Shows share targets in the landscape share menu, each as an icon and a name taken from
 * LocalMenuEntity. setData replaces the adapter's list and redraws it. Each bind gives a holder
 * its entry, position and the adapter's current OnExclusiveItemClickListener, and a tap on the
 * whole item reports these back.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.entity.LocalMenuEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveShareMenuLanAdapter extends RecyclerView.Adapter<LiveShareMenuLanAdapter.LiveShareMenuLanViewHolder>{

    /**
     * Owned copy of the menu entries; empty input from the caller leaves zero rows.
     */
    private List<LocalMenuEntity> mShareMenuList = new ArrayList<>();
    private OnExclusiveItemClickListener mOnItemClickListener;

    public void setData(List<LocalMenuEntity> livesDTOS){
        this.mShareMenuList.clear();
        if (!CommonUtils.isListEmpty(livesDTOS)){
            mShareMenuList.addAll(livesDTOS);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnExclusiveItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public LiveShareMenuLanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveShareMenuLanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_share_menu_lan, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiveShareMenuLanViewHolder holder, int position) {
        // The listener is reassigned on every bind, so the most recently set listener reaches each
        // holder as it is bound.
        holder.setData(mShareMenuList.get(position),position);
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mShareMenuList.size();
    }

    public static class LiveShareMenuLanViewHolder extends RecyclerView.ViewHolder{
        private ImageView mIvShareIcon;
        private TextView mTvShareName;
        private LocalMenuEntity mLocalMenuEntity;
        private int mPosition;
        private OnExclusiveItemClickListener mOnItemClickListener;

        public LiveShareMenuLanViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvShareIcon = itemView.findViewById(R.id.iv_share_icon);
            mTvShareName = itemView.findViewById(R.id.tv_share_name);
            // The callback gets -1 as its first argument, followed by the position and the entry
            // from the last bind, which may be null if a null entry was bound.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onExclusiveItemClicked(-1,mPosition,mLocalMenuEntity);
                }
            });
        }

        public void setData(LocalMenuEntity localMenuEntity, int position){
            this.mLocalMenuEntity = localMenuEntity;
            this.mPosition = position;
            if (localMenuEntity != null){
                // menuIcon is passed as a resource id to setImageResource, and menuName is used as
                // display text.
                mIvShareIcon.setImageResource(localMenuEntity.menuIcon);
                mTvShareName.setText(localMenuEntity.menuName);
            }
        }

        public void setOnItemClickListener(OnExclusiveItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }
    }
}
