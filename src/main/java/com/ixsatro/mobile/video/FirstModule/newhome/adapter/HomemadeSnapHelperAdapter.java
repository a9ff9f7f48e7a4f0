/*
 * Horizontal RecyclerView adapter that shows a row of program cells. It keeps its own list of
 * models and creates one holder per cell from the homemade cell layout. On each bind it sets edge
 * margins, hands the model and position to the cell view, and passes the cell the current
 * listener. The listener comes from the constructor and can be replaced through
 * setIBestGoalListener.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramModel;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYHomemadeItem;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IBestGoalListener;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomemadeSnapHelperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; setData copies the caller's items into it rather than keeping the
     * caller's list.
     */
    private List<TYTopicPageMoreProgramModel> mData = new ArrayList();

    private IBestGoalListener iBestGoalListener;
    public void setIBestGoalListener(IBestGoalListener iBestGoalListener) {
        this.iBestGoalListener = iBestGoalListener;
    }

    public HomemadeSnapHelperAdapter(Context con, IBestGoalListener iBestGoalListener) {
        this.iBestGoalListener = iBestGoalListener;
    }

    /**
     * Replaces all items and redraws; data must not be null, since addAll would throw.
     */
    public void setData(List<TYTopicPageMoreProgramModel> data) {
        if (!CommonUtils.isListEmpty(mData)) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    static class HomemadeGalleryViewHoler extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TYHomemadeItem mTYNewHomeBestGoalItem;
        private TYTopicPageMoreProgramModel mModel;

        public HomemadeGalleryViewHoler(View itemView) {
            super(itemView);
            mTYNewHomeBestGoalItem = itemView.findViewById(R.id.mTYNewHomeBestGoalItem);

        }

        public void setData(TYTopicPageMoreProgramModel mod, int position) {
            mModel = mod;
            mTYNewHomeBestGoalItem.setData(mod, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the application context, not the parent's.
        View view = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.item_home_page_homemade_cell, parent, false);
        HomemadeGalleryViewHoler holer = new HomemadeGalleryViewHoler(view);

        return holer;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        try {
            // Margins are scaled by SCREEN_VALUE. The first cell gets 24 on its left, the others
            // 12, and the last also gets 24 on its right. With three items, positions 0, 1 and 2
            // get left margins of 24, 12 and 12, and only position 2 gets a right margin of 24. A
            // single item gets 24 on both sides.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((HomemadeGalleryViewHoler)holder).mTYNewHomeBestGoalItem.getLayoutParams();
            if (position == 0) {
                layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
            } else {
                layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
            }

            ((HomemadeGalleryViewHoler)holder).mTYNewHomeBestGoalItem.setLayoutParams(layoutParams);

            if (position == mData.size() - 1) {
                layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
                ((HomemadeGalleryViewHoler)holder).mTYNewHomeBestGoalItem.setLayoutParams(layoutParams);
            }

        }catch (Exception e){
            // If the cell's layout params are not FrameLayout params the cast fails, margins are
            // skipped and binding still goes on below.
            e.printStackTrace();
        }

        ((HomemadeGalleryViewHoler) holder).setData(mData.get(position), position);
        ((HomemadeGalleryViewHoler) holder).mTYNewHomeBestGoalItem.setIBestGoalListener(iBestGoalListener);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
