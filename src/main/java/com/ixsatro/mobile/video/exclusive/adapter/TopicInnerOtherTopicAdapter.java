/*
 * Lists other topics as simple rows showing a title and a comment count, with a divider shown only
 * under the last row. Each bind gives the inner holder the current entity, its position and the
 * adapter's click listener. A tap then reports the code 1, that position and that entity.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.entity.TopicRecommendEntity;

import java.util.ArrayList;

/**
 * 其它话题列表
 */
public class TopicInnerOtherTopicAdapter extends SSBaseAdapter<TopicRecommendEntity> {

    /**
     * Read at bind time, so a listener set after rows are shown reaches them only when they are
     * rebound.
     */
    private OnExclusiveItemClickListener mItemClickListener;

    //子条目点击的监听
    public void setItemClickListener(OnExclusiveItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Starts with an empty list.
     */
    public TopicInnerOtherTopicAdapter(Context context) {
        super(new ArrayList<TopicRecommendEntity>(), context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_inner_topic, viewGroup, false);

        return new InnerTopicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof InnerTopicViewHolder) {
            InnerTopicViewHolder holder = (InnerTopicViewHolder) viewHolder;

            // Entity and position are rewritten on every bind, so a recycled holder reports the
            // row it currently shows.
            holder.setData(mList.get(i), i);
            holder.setItemClickListener(mItemClickListener);
        }
    }

    /*
     * 其它话题列表
     * */
    private class InnerTopicViewHolder extends RecyclerView.ViewHolder {

        //listItem
        private TextView mTvTopicTitle;
        private TextView mTvTopicComments;
        private View viewEnd;

        /**
         * Per-holder copies that the click lambda reads at tap time, not when the holder is
         * created.
         */
        private OnExclusiveItemClickListener mItemClickListener;
        private TopicRecommendEntity mEntity;
        private int mPos;

        public InnerTopicViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvTopicTitle = itemView.findViewById(R.id.tv_topic_title);
            mTvTopicComments = itemView.findViewById(R.id.tv_comment_counts);
            viewEnd = itemView.findViewById(R.id.view_end);

            // The click does nothing until a listener has been bound.
            itemView.setOnClickListener(view -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onExclusiveItemClicked(1,
                            mPos, mEntity);
                }
            });
        }


        public void setItemClickListener(OnExclusiveItemClickListener itemClickListener) {
            mItemClickListener = itemClickListener;
        }


        public void setData(TopicRecommendEntity topicRecommendEntity,int pos) {

            mEntity = topicRecommendEntity;
            mPos=pos;

            // A null entity still updates mEntity and mPos, but the views keep the previous row's
            // text and divider state.
            if (topicRecommendEntity != null) {
                mTvTopicTitle.setText(topicRecommendEntity.getTitle());
                // total_comments is a format string filled with the entity's count.
                mTvTopicComments.setText(
                        String.format(itemView.getContext().getString(R.string.total_comments)
                                , topicRecommendEntity.getCount()));

                // Reads the outer adapter's mList; for example, with 5 items only position 4 shows
                // viewEnd, and positions 0 to 3 hide it.
                if (pos == mList.size() - 1) {
                    viewEnd.setVisibility(View.VISIBLE);
                } else {
                    viewEnd.setVisibility(View.GONE);
                }
            }

        }
    }


}
