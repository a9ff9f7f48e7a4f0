/*
 * Shows a search-result block's team entries as a horizontal RecyclerView inside a fixed-size
 * container. Each bindData drops the previous views, inflates a fresh row layout and attaches a
 * new SearchResultTeamAdapter built from at most the first ten entries.
 */
package com.ixsatro.mobile.video.searchmodule.viewHolder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.searchmodule.adapter.SearchResultTeamAdapter;
import com.ixsatro.businessui.lib.widget.PESpacesItemDecoration;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamViewHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    private FrameLayout mViewParent;
    private RecyclerView mRecyclerview;
    private SearchResultTeamAdapter playerAdapter;

    public TeamViewHolder(View itemView) {
        super(itemView);
    }

    public void bindView(View view) {
        mViewParent = view.findViewById(R.id.ll_container);
    }

    public void bindData(MainContentNewEntity.Block block, int position) {
        super.bindData(block);
        this.position = position;
        // Each bind inflates a new layout, so removing the old views keeps recycled holders from
        // stacking rows.
        mViewParent.removeAllViews();
        addTeamView(block);
    }

    private void addTeamView(MainContentNewEntity.Block block) {
        // The layout is inflated with a null parent, so its root's layout params are not applied;
        // the container's own params are set just below.
        View viewContainer_view = LayoutInflater.from(mContext).inflate(R.layout.type_top_team_view, null);
        FrameLayout.LayoutParams params = RSEngine.getFrame(0, 0, 726, 202, true);
        params.gravity = Gravity.CENTER;
        mViewParent.setLayoutParams(params);
        mViewParent.addView(viewContainer_view);
        if (block.isInterval == 1) {
            mViewParent.setBackground(RSDrawableFactory.getTagColorGradient("#ffffff", new float[]{0, 0, 0, 0, 8, 8, 8, 8}));
        }
        mRecyclerview = viewContainer_view.findViewById(R.id.mRecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        // The decoration goes onto a RecyclerView that was just inflated, so it is applied once
        // per bind instead of accumulating.
        mRecyclerview.addItemDecoration(new PESpacesItemDecoration(28));
        List<InnerTopItemEntity> innerTopItemEntities = block.getSearchResultTopItemEntity().list;
        List<InnerTopItemEntity> clickHotList = new ArrayList<>();
        if (!CommonUtils.isListEmpty(innerTopItemEntities)) {
            // Caps the copy at ten entries: with 15 entries, only indexes 0 to 9 are shown.
            for (int i = 0; i < innerTopItemEntities.size() && i < 10; i++) {
                clickHotList.add(innerTopItemEntities.get(i));
            }
        }
        // When the copied list is empty, no adapter is set and the inflated row stays empty.
        if (!CommonUtils.isListEmpty(clickHotList)) {
            playerAdapter = new SearchResultTeamAdapter(clickHotList, block, mContext);
            mRecyclerview.setAdapter(playerAdapter);
        }
    }
}
