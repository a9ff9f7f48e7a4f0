/*
 * Shows hotspot match cards from a list the adapter copies in setData. Each holder loads a cover
 * image, an optional marker tag and an optional subtitle. It adjusts its root margins so only the
 * first and last cards get a 12dp outer edge. A click reports type 2 with the bound position and
 * entity through the listener the adapter hands to the holder on every bind.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.TopicHotspotEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.PicUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TYHotspotMatchesAdapter extends RecyclerView.Adapter<TYHotspotMatchesAdapter.HotspotMatchesViewHolder> {

    private IOnItemClickListener mIOnItemClickListener;
    /**
     * Owned by the adapter; setData copies into it, so later changes to the caller's list do not
     * reach it.
     */
    private List<TopicHotspotEntity> mList = new ArrayList<>();

    public TYHotspotMatchesAdapter() {
    }

    public void setIOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.mIOnItemClickListener = onItemClickListener;
    }

    /**
     * Clears first, so a null or empty list leaves no rows; it always redraws, even when the list
     * was already empty.
     */
    public void setData(List<TopicHotspotEntity> list) {
        mList.clear();
        if (!CommonUtils.isListEmpty(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public HotspotMatchesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotspotMatchesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_hotspot_match, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotspotMatchesViewHolder holder, int position) {
        holder.setIOnItemClickListener(mIOnItemClickListener);
        // Passes the current count so the holder can tell whether it is the last card.
        holder.setData(mList.get(position), position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    public static class HotspotMatchesViewHolder extends RecyclerView.ViewHolder {

        private View mRootView;
        private ImageView mIvMatchCover;
        private ImageView mIvMatchTag;
        private TextView mTvMatchSeries;
        /**
         * Set from the adapter on each bind; the click lambda reads this field at click time, so
         * it sees the latest listener.
         */
        private IOnItemClickListener mIOnItemClickListener;
        private TopicHotspotEntity mTopicHotspotEntity;
        /**
         * Position from the latest bind, reported by the click lambda along with the entity.
         */
        private int pos;

        public HotspotMatchesViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.ll_root_view);
            mIvMatchCover = itemView.findViewById(R.id.iv_hotspot_match_cover);
            mIvMatchTag = itemView.findViewById(R.id.iv_hotspot_match_tag);
            mTvMatchSeries = itemView.findViewById(R.id.tv_hotspot_match_series);

            // The lambda reads pos and mTopicHotspotEntity when clicked, not when the holder was
            // created, so it reports whatever was bound last.
            itemView.setOnClickListener(v -> {
                if (mIOnItemClickListener != null) {
                    mIOnItemClickListener.onItemClickListener(2, pos, mTopicHotspotEntity);
                }
            });
        }

        public void setIOnItemClickListener(IOnItemClickListener onItemClickListener) {
            this.mIOnItemClickListener = onItemClickListener;
        }

        public TopicHotspotEntity getTopicHotspotEntity() {
            return mTopicHotspotEntity;
        }

        public void setData(TopicHotspotEntity topicHotspotEntity, int position, int itemCount) {
            this.mTopicHotspotEntity = topicHotspotEntity;
            this.pos = position;
            // With a null entity, the image, tag, margins and subtitle keep whatever a previous
            // bind left on this recycled holder.
            if (mTopicHotspotEntity == null) {
                return;
            }

            //处理图片
            if (mTopicHotspotEntity.picInfo != null) {
                // The cover is loaded only when picInfo is present, through a URL that
                // PicUtils.convertPicUrl(3, 7, ...) builds from recommendPic1.
                String recommendPicUrl = PicUtils.convertPicUrl(3, 7, mTopicHotspotEntity.picInfo.recommendPic1);
                // Glide is started only while the view's context passes isContextValid; otherwise
                // the cover keeps its previous image.
                if (GlideImageUtils.isContextValid(itemView.getContext())) {
                    Glide.with(itemView.getContext()).load(recommendPicUrl).placeholder(R.drawable.ic_def_3_4_ver_icon).error(R.drawable.ic_def_3_4_ver_icon).into(mIvMatchCover);
                }
            }

            // payTypeMarker wins over customTypeMarker; the tag is hidden when both are empty or
            // picInfoV2 or its app entry is missing.
            if (mTopicHotspotEntity.picInfoV2 != null && mTopicHotspotEntity.picInfoV2.getIxsatroApp() != null) {
                if (!StringUtils.isEmpty(mTopicHotspotEntity.picInfoV2.getIxsatroApp().payTypeMarker)) {
                    mIvMatchTag.setVisibility(View.VISIBLE);
                    // Visibility is set before the context check, so a marker may be shown without
                    // a new image loaded.
                    if (GlideImageUtils.isContextValid(itemView.getContext())) {
                        Glide.with(itemView.getContext()).load(mTopicHotspotEntity.picInfoV2.getIxsatroApp().payTypeMarker).into(mIvMatchTag);
                    }
                } else if (!StringUtils.isEmpty(mTopicHotspotEntity.picInfoV2.getIxsatroApp().customTypeMarker)) {
                    mIvMatchTag.setVisibility(View.VISIBLE);
                    if (GlideImageUtils.isContextValid(itemView.getContext())) {
                        Glide.with(itemView.getContext()).load(mTopicHotspotEntity.picInfoV2.getIxsatroApp().customTypeMarker).into(mIvMatchTag);
                    }
                } else {
                    mIvMatchTag.setVisibility(View.GONE);
                }
            } else {
                mIvMatchTag.setVisibility(View.GONE);
            }

            // The root's layout params are assumed to be FrameLayout.LayoutParams and are edited
            // in place.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
            // For 3 cards, position 0 gets a 12dp left margin, position 2 a 12dp right margin and
            // position 1 none. A single card takes only the first branch, so it gets just the left
            // margin.
            if (position == 0) {
                layoutParams.leftMargin = ScreenUtils.dip2px(itemView.getContext(), 12);
                layoutParams.rightMargin = 0;
            } else if (position == itemCount - 1) {
                layoutParams.rightMargin = ScreenUtils.dip2px(itemView.getContext(), 12);
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }

            // The subtitle row appears only for a non-empty subTitle and is hidden otherwise, so
            // recycled cells do not keep old text.
            if (!StringUtils.isEmpty(mTopicHotspotEntity.specialBaseInfo.subTitle)) {
                mTvMatchSeries.setVisibility(View.VISIBLE);
                mTvMatchSeries.setText(mTopicHotspotEntity.specialBaseInfo.subTitle);
            } else {
                mTvMatchSeries.setVisibility(View.GONE);
            }
        }

    }

}
