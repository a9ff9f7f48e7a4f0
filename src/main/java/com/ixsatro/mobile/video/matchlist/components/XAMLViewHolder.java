/*
 * Holds one list row view for a RecyclerView adapter, adding nothing to the base ViewHolder.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *  数据列表条目的ViewHolder
 */
public class  XAMLViewHolder extends RecyclerView.ViewHolder {

    public XAMLViewHolder(View itemView) {
        super(itemView);
    }

}
