/*
 * Lays out TYTopicPageMoreProgramModel entries as a row of identical cells. Each cell wraps a
 * TYTopicPageMoreProgramItem that receives its model, its index and the IBestGoalListener. The
 * adapter holds the caller's list object itself, so changes to that list appear after the next
 * notify, and setData swaps in a new list and redraws everything. onBindViewHolder first sets the
 * cell's margins from its position, then binds the data and the listener.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageMoreProgramItem;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IBestGoalListener;
import com.ixsatro.mobile.video.R;

import java.util.List;

public class TopicPageSnapHelperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TYTopicPageMoreProgramModel> mData;

    private IBestGoalListener iBestGoalListener;

    public void setIBestGoalListener(IBestGoalListener iBestGoalListener) {
        this.iBestGoalListener = iBestGoalListener;
    }

    /**
     * The list and listener are stored as given. getItemCount reads the list's size, so the list
     * has to be non-null before the RecyclerView asks for items.
     */
    public TopicPageSnapHelperAdapter(Context context, List<TYTopicPageMoreProgramModel> data , IBestGoalListener iBestGoalListener) {
        super();

        mData = data;
        this.iBestGoalListener = iBestGoalListener;
    }

    public void setData(List<TYTopicPageMoreProgramModel> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell comes from the same layout, since viewType is not consulted; the view is
        // inflated with the application context.
        View view = LayoutInflater.from(parent.getContext().getApplicationContext())
                .inflate(R.layout.item_topic_page_more_program_cell, parent, false);
        return new TopicPageGalleryViewHoler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((TopicPageGalleryViewHoler) holder).mTYNewHomeBestGoalItem.getLayoutParams();
            // The first cell gets a 24-unit left margin and every other cell gets 12. With three
            // cells the left margins are 24, 12, 12 and the right margins are 0, 0, 24. A single
            // cell gets 24 on both sides.
            if (position == 0) {
                layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
            } else {
                layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
            }
            ((TopicPageGalleryViewHoler) holder).mTYNewHomeBestGoalItem.setLayoutParams(layoutParams);
            // The last cell gets a 24-unit right margin and the others have it cleared, so a
            // recycled holder that was once last does not keep it at another position.
            if (position == mData.size() - 1) {
                layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
                ((TopicPageGalleryViewHoler) holder).mTYNewHomeBestGoalItem.setLayoutParams(layoutParams);
            } else {
                layoutParams.rightMargin = 0;
                ((TopicPageGalleryViewHoler) holder).mTYNewHomeBestGoalItem.setLayoutParams(layoutParams);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        TopicPageGalleryViewHoler holder1 = (TopicPageGalleryViewHoler) holder;
        holder1.setData(mData.get(position), position);
        // The listener is set on the item at every bind, so a later setIBestGoalListener reaches a
        // cell only once it is rebound.
        holder1.mTYNewHomeBestGoalItem.setIBestGoalListener(iBestGoalListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the program item view by id once. setData forwards the model and index to it and
     * also keeps the model.
     */
    static class TopicPageGalleryViewHoler extends RecyclerView.ViewHolder {

        public TextView mTextView;
        public TYTopicPageMoreProgramItem mTYNewHomeBestGoalItem;
        private TYTopicPageMoreProgramModel mModel;

        public TopicPageGalleryViewHoler(View itemView) {
            super(itemView);
            mTYNewHomeBestGoalItem = (TYTopicPageMoreProgramItem) itemView.findViewById(R.id.mTYNewHomeBestGoalItem);
        }

        public void setData(TYTopicPageMoreProgramModel model, int index) {
            mModel = model;
            mTYNewHomeBestGoalItem.setData(model, index);
        }

    }
}
