/*
 * Fills a RecyclerView with round images, one for each RankData in the base adapter's list, each
 * taken from that entry's logo. There is only one row kind, so every holder created here is a
 * GXBViewHolder and the cast in onBindViewHolder always holds.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsEntity;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.view.RoundImageView;

import java.util.List;

public class ExclusiveDetailsHeaderGXBAdapter extends SSBaseAdapter<ExclusiveDetailsEntity.RankData> {
    public ExclusiveDetailsHeaderGXBAdapter(List<ExclusiveDetailsEntity.RankData> list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the layout attributes on item_gxb's root are dropped and
        // the layout manager supplies default layout params.
        return new GXBViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gxb, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        GXBViewHolder gxbViewHolder = (GXBViewHolder) viewHolder;
        // Each row binds only its logo, passing my_default_header for both fallback drawables.
        GlideUtils.loadImage(mContext, mList.get(position).logo, gxbViewHolder.iv_pic, R.drawable.my_default_header, R.drawable.my_default_header);
    }

    private class GXBViewHolder extends RecyclerView.ViewHolder {
        RoundImageView iv_pic;

        public GXBViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
