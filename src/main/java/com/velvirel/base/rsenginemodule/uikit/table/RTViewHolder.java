/*
 * Plain view holder that only wraps the given item view.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RTViewHolder extends RecyclerView.ViewHolder {
    public RTViewHolder(View itemView) {
        super(itemView);
    }
}
