/*
 * RecyclerView item-click callback that gives the clicked view, its holder and its position.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface IOnLanLineItemClickListener {

    void onLanLineItemClick(View view, RecyclerView.ViewHolder holder,int position);
}
