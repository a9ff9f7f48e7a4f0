/*
 * Shows a user's level summary above a list of level definitions in a RecyclerView. Position 0
 * always uses the header layout, bound from an ExclusiveMyLevelEntity.ResDataDTO. Every later
 * position uses the content layout, bound from an
 * ExclusiveLevelDefinitionEntity.LevelDefinitionData. Callers must put the header object first.
 * Each holder ignores an object of the wrong class, which leaves whatever a recycled view showed
 * before. Clicks on the header's level description go to the listener set through
 * setItemClickListener.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveLevelDefinitionEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveMyLevelEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  ResDataDTO : 头部数据（用户信息）
 *  LevelDefinitionData :等级定义
 */
public class ExclusiveLevelDefinitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two values only need to differ from each other; onCreateViewHolder treats any type
     * other than TYPE_HEADER as content.
     */
    public static final int TYPE_HEADER = 4113;
    public static final int  TYPE_CONTENT = 4114;
    private List<Object> mList = new ArrayList<>();
    private OnExclusiveItemClickListener mItemClickListener;

    /**
     * The given list is copied into mList rather than kept, so later changes to the caller's list
     * do not reach the adapter; null or empty input leaves the adapter empty.
     */
    public void setData(List<Object> data) {
        mList.clear();
        if (!CommonUtils.isListEmpty(data)) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnExclusiveItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes only from the position in getItemViewType, not from the class of the
        // list object.
        if(viewType == TYPE_HEADER) {
            return new LevelHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.item_exclusive_level_definition_user, parent, false));
        }else {
            return new LevelContentViewHolder(LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.item_exclusive_level_definition_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The click listener is passed on every bind, so a listener set after the first layout
        // reaches the header on its next bind.
        if(holder instanceof LevelHeaderViewHolder) {
            ((LevelHeaderViewHolder)holder).setData(mList.get(position));
            ((LevelHeaderViewHolder)holder).setItemClickListener(mItemClickListener);
        }else if(holder instanceof LevelContentViewHolder) {
            ((LevelContentViewHolder)holder).setData(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so a list with one element shows the header alone and an
        // empty list shows nothing.
        if(position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_CONTENT;
    }

    public static class LevelHeaderViewHolder extends RecyclerView.ViewHolder{

        private ImageView mIvUserHead;
        private TextView mTvUserName;
        private ImageView mIvUserLevelLogo;
        private TextView mTvUserLevel;
        private TextView mTvUserLevelDesc;
        private TextView mTvLevelDefinitionContent;
        private ExclusiveMyLevelEntity.ResDataDTO mEntity;
        private OnExclusiveItemClickListener mItemClickListener;

        public LevelHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvUserHead = itemView.findViewById(R.id.iv_user_head);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mIvUserLevelLogo = itemView.findViewById(R.id.iv_user_level_logo);
            mTvUserLevel = itemView.findViewById(R.id.tv_user_level);
            mTvUserLevelDesc = itemView.findViewById(R.id.tv_user_level_desc);
            mTvLevelDefinitionContent = itemView.findViewById(R.id.tv_level_definition_content);
            // The listener reads mEntity when the click happens, so it sends the entity from the
            // latest bind. The entity is null if no header object was ever bound to this holder.
            mTvUserLevelDesc.setOnClickListener(view -> {
                if(null != mItemClickListener) {
                    mItemClickListener.onExclusiveItemClicked(1, 0, mEntity);
                }
            });
        }

        public void setData(Object entity) {
            if(entity instanceof ExclusiveMyLevelEntity.ResDataDTO) {
                mEntity = (ExclusiveMyLevelEntity.ResDataDTO) entity;
                GlideUtils.loadImage(itemView.getContext(), mEntity.getUserPic(), mIvUserHead,
                        R.drawable.my_default_header);
                mTvUserName.setText(mEntity.getNickName());
                GlideUtils.loadImage(itemView.getContext(), mEntity.getLevelPic(), mIvUserLevelLogo,
                        R.mipmap.ic_level_default, R.mipmap.ic_level_default);
                // Needed score "120" with score "80" formats level_upgrade_hint with 80 and 120.
                // An empty needed score or "0" falls back to level_upgrade_hint2, which gets only
                // the score.
                if(!StringUtils.isEmpty(mEntity.getNeedScore()) && !"0".equals(mEntity.getNeedScore())) {
                    mTvUserLevel.setText(String.format(itemView.getContext().getString(R.string.level_upgrade_hint),
                            mEntity.getScore(), mEntity.getNeedScore()));
                }else {
                    mTvUserLevel.setText(String.format(itemView.getContext().getString(R.string.level_upgrade_hint2),
                            mEntity.getScore()));
                }
                mTvLevelDefinitionContent.setText(mEntity.getUpgradeDesc());
            }
        }

        public void setItemClickListener(OnExclusiveItemClickListener mItemClickListener) {
            this.mItemClickListener = mItemClickListener;
        }
    }

    public static class LevelContentViewHolder extends RecyclerView.ViewHolder{

        private TextView mTvLevelFlag;
        private ImageView mIvLevelLogo;
        private TextView mTvRequiredContributionValue;

        public LevelContentViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvLevelFlag = itemView.findViewById(R.id.tv_level_flag);
            mIvLevelLogo = itemView.findViewById(R.id.iv_user_level_logo);
            mTvRequiredContributionValue = itemView.findViewById(R.id.tv_level_required_contribution_value);
        }

        public void setData(Object entity) {
            // Level 3 is shown as "LV 3"; both placeholder arguments use the default level icon
            // when the picture cannot be loaded.
            if(entity instanceof ExclusiveLevelDefinitionEntity.LevelDefinitionData) {
                ExclusiveLevelDefinitionEntity.LevelDefinitionData data = (ExclusiveLevelDefinitionEntity.LevelDefinitionData) entity;
                mTvLevelFlag.setText("LV " + data.getLevel());
                GlideUtils.loadImage(itemView.getContext(), data.getPic(), mIvLevelLogo,
                        R.mipmap.ic_level_default, R.mipmap.ic_level_default);
                mTvRequiredContributionValue.setText(data.getContribution());
            }
        }
    }
}
