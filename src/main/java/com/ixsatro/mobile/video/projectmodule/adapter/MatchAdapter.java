/*
 * Shows a list of matches with one small match row per item. Each holder receives the page code
 * and source parameters when it is created, and binding hands the match at that position to the
 * holder's bindData.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.video.R;

import java.util.List;

public class MatchAdapter extends RecyclerView.Adapter<PMatchSmallViewHolder> {
    private final Context mContext;
    private final List<MatchEntity.Match> mList;
    private String mPageCode;
    private String sourceParams;

    public MatchAdapter(Context context, List<MatchEntity.Match> list, String projectPageCode, String sourceParams) {
        mContext = context;
        mList = list;
        this.mPageCode = projectPageCode;
        this.sourceParams = sourceParams;
    }

    @NonNull
    @Override
    public PMatchSmallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.project_match_small_item_layout, parent, false);
        // viewType is always 0 here because getItemViewType is not overridden, so every holder is
        // built the same way.
        return new PMatchSmallViewHolder(mContext, view, viewType, mPageCode, sourceParams);
    }

    @Override
    public void onBindViewHolder(@NonNull PMatchSmallViewHolder holder, final int position) {
        MatchEntity.Match match = mList.get(position);
        holder.bindData(match);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }
}
