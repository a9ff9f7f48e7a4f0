/*
 * Renders a horizontal strip of at most ten player items taken from the block's top item entity
 * list. Each bind clears ll_container, inflates a new type_top_player_view into it, sizes the
 * container to 726 by 202 centred, and gives it a white background rounded in the last four radius
 * entries when isInterval is 1. The inner RecyclerView gets a horizontal LinearLayoutManager, a 28
 * spacing decoration and a SearchResultPlayerAdapter, the adapter only when at least one item
 * exists.
 */
package com.ixsatro.mobile.video.searchmodule.viewHolder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.searchmodule.adapter.SearchResultPlayerAdapter;
import com.ixsatro.businessui.lib.widget.PESpacesItemDecoration;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerViewHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    private ViewGroup mViewParent;
    private SearchResultPlayerAdapter playerAdapter;
    private RecyclerView mRecyclerview;
    private String mChannelId;

    public void setmChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    public PlayerViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemview) {
        mViewParent = itemview.findViewById(R.id.ll_container);

    }

    @Override
    public void bindData(MainContentNewEntity.Block data) {
        super.bindData(data);

        this.position = position;
        // 清空 当前的 mViewParent 绑定的 旧的 数据
        mViewParent.removeAllViews();

        addTeamView(data);

    }

    private void addTeamView(MainContentNewEntity.Block data) {
        // Inflated with a null root, so the layout_ attributes on the layout's root are not
        // applied; the view takes default params when added below.
        View teamView = LayoutInflater.from(mContext).inflate(R.layout.type_top_player_view, null);
        FrameLayout.LayoutParams teamViewLP = RSEngine.getFrame(0, 0, 726, 202, true);
        teamViewLP.gravity = Gravity.CENTER;
        mViewParent.setLayoutParams(teamViewLP);

        mViewParent.addView(teamView);
        // Only isInterval 1 sets a background here; other values set none.
        if(data.isInterval == 1){
            mViewParent.setBackground(RSDrawableFactory.getTagColorGradient("#ffffff",new float[]{0F,0F,0F,0F,8F,8F,8F,8F}));
        }

        // The RecyclerView belongs to the view inflated on this bind, so the decoration added next
        // does not pile up across binds.
        mRecyclerview = teamView.findViewById(R.id.mRecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.addItemDecoration(new PESpacesItemDecoration(28));


        List<InnerTopItemEntity> innerList = data.getSearchResultTopItemEntity().list;

        // 最多展示前 10 个
        List<InnerTopItemEntity> datas = new ArrayList<>();
        if (!CommonUtils.isListEmpty(innerList)) {
            // The loop stops at whichever comes first, the list end or index 10: 15 items give the
            // first 10, 4 items give all 4, and a null or empty list gives none.
            for (int i = 0, len = innerList.size(); i < len && i < 10; i++) {
                datas.add(innerList.get(i));
            }
        }

        // With no items no adapter is set, so the freshly inflated RecyclerView shows nothing.
        if (!CommonUtils.isListEmpty(datas)) {
            // The adapter receives the whole block along with the trimmed list.
            playerAdapter = new SearchResultPlayerAdapter(datas, data, mContext);
            mRecyclerview.setAdapter(playerAdapter);
        }
    }
}
