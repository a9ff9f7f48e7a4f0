/*
 * Shows the vote and topic entries above a comment list in a RecyclerView, choosing a plain
 * picture row or a TopicItem row for each entry. getItemViewType reads each entry's show type,
 * onCreateViewHolder inflates the matching layout, and each holder's setData reads the shared
 * mData by position. On each bind, setData installs a click handler that forwards the entry's
 * type, article id and focus id to the listener. The list given to the constructor is kept and
 * refilled in place by setData.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.entity.recbiz.vote.TopicVoteEntry;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.component.TopicItem;
import com.ixsatro.mobile.video.matchvideomodule.variety.listener.ICommentVoteItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表头部的v
 */
public class VarietyShowCommentTopicListAdapter extends RecyclerView.Adapter {

    /**
     * Shared by the adapter and both inner holders; getItemCount reads it directly, so the
     * constructor needs a non-null list.
     */
    private List<TopicVoteEntry> mData ;
    private Context context;
    private static final String TAG = "VarietyShowCommentTopicListAdapter";
    private ICommentVoteItemClickListener voteItemClickListener;

    public VarietyShowCommentTopicListAdapter(Context context, List<TopicVoteEntry> mData) {
        new ArrayList<>();
        this.context = context;
        this.mData = mData;
    }


    /**
     * A null or empty list is ignored and the old rows stay. Otherwise the held list, which is the
     * list the caller gave the constructor, is cleared and refilled in place, so that caller sees
     * the change too.
     */
    public void  setData(List<TopicVoteEntry> mData){
        if(mData  != null&& !CommonUtils.isListEmpty(mData)){
            this.mData.clear();
            this.mData.addAll(mData);
            notifyDataSetChanged();
        }
    }
    public void  setCommentTopicItemClickListener(ICommentVoteItemClickListener listener){
        voteItemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
           return new ImageHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_comment_topic_fir_type,parent,false));
        }else{
            return new TopicItemHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_comment_topic_sec_type,parent,false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof ImageHolder) {
                ((ImageHolder) holder).setData(context,position);
            } else if (holder instanceof TopicItemHolder) {
                ((TopicItemHolder) holder).setData(context,position);
            }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Show type "1" maps to ImageHolder.TYPE (1), "2" to TopicItemHolder.TYPE (2), anything else
     * to 0; onCreateViewHolder sends every type but 1 to the topic layout, so unknown show types
     * still render as topic rows.
     */
    @Override
    public int getItemViewType(int position) {
        if("1".equals(mData.get(position).getShowType())) {
            return  ImageHolder.TYPE;
        }
        if("2".equals(mData.get(position).getShowType())) {
            return TopicItemHolder.TYPE;
        }
        return  0;
    }



    /**
     * Row that renders an entry through the TopicItem view, sized to the same scaled box as
     * ImageHolder.
     */
    public class TopicItemHolder extends RecyclerView.ViewHolder {
        private TopicItem mItem;
        public static final int TYPE = 2;

        public TopicItemHolder(View itemView) {
            super(itemView);
            mItem = itemView.findViewById(R.id.mItem);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(466),RSScreenUtils.SCREEN_VALUE(136));
            params.gravity = Gravity.CENTER_VERTICAL;
            mItem.setLayoutParams(params);
            // The right-hand part of TopicItem is turned off for this header list.
            mItem.showOrHideRight(false);
        }

        public void setData(Context context, int position){
             TopicVoteEntry topicVoteEntry = mData.get(position);
            if(topicVoteEntry != null){
                mItem.setData(topicVoteEntry,position);
            }
            // TopicItem gets the listener as it is at bind time, so one set later reaches it only
            // after a rebind; the row click below reads the field when clicked.
            mItem.setItemClick(voteItemClickListener);

             // A new handler replaces the old one on each bind and captures this bind's entry and
             // position; nothing is sent for a null entry.
             itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(voteItemClickListener != null&& topicVoteEntry  != null){
                        voteItemClickListener.onVoteOrTopicItemClick(position,topicVoteEntry.getType(),topicVoteEntry.getArticleId(),topicVoteEntry.getFocusId());
                    }

                }
            });

        }

    }

    public class ImageHolder extends RecyclerView.ViewHolder{
        private ImageView iv_topic_bg;
        public static final int TYPE = 1;
        private TopicVoteEntry topicVoteEntry;

        public ImageHolder(View itemView) {
            super(itemView);
            iv_topic_bg = itemView.findViewById(R.id.iv_topic_bg);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(466),RSScreenUtils.SCREEN_VALUE(136));
            params.gravity = Gravity.CENTER_VERTICAL;
            iv_topic_bg.setLayoutParams(params);
        }

        public void setData(Context context, int position) {
             // The entry is kept in a field so the click handler uses the latest bound one; a null
             // entry skips the image load, leaving whatever the recycled view last showed.
             topicVoteEntry = mData.get(position);
            if(topicVoteEntry != null){
                GlideUtils.loadImage(context,topicVoteEntry.getDiscussPic(),iv_topic_bg,R.mipmap.ic_pk_default_more,R.mipmap.ic_pk_default_more);

            }
             itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(voteItemClickListener != null&& topicVoteEntry  != null){
                        voteItemClickListener.onVoteOrTopicItemClick(position,topicVoteEntry.getType(),topicVoteEntry.getArticleId(),topicVoteEntry.getFocusId());
                    }

                }
            });
        }
    }

}
