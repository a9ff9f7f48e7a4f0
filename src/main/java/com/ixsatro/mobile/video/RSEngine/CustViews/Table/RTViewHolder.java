/*
 * Bare RecyclerView holder that just wraps the given item view and adds no binding.
 */
package com.ixsatro.mobile.video.RSEngine.CustViews.Table;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class RTViewHolder extends RecyclerView.ViewHolder {
    public RTViewHolder(View itemView) {
        super(itemView);
    }
}
