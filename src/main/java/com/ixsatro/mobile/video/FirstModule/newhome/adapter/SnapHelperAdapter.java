/*
 * Horizontal RecyclerView adapter for hot goal video cells, where each holder wraps a best goal
 * item view. Binding sets edge margins, passes the model and position into that view and gives it
 * the current listener. It keeps a reference to the caller's list instead of copying it, so
 * setData just swaps the reference and redraws.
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
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBestGoalItem;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IBestGoalListener;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeHotGoalVideoModel;
import com.ixsatro.mobile.video.R;

import java.util.List;

public class SnapHelperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy; it must be non-null before the RecyclerView asks
     * for the item count.
     */
    List<TYNewHomeHotGoalVideoModel> mData;

    private IBestGoalListener iBestGoalListener;
    public void setIBestGoalListener(IBestGoalListener iBestGoalListener) {
        this.iBestGoalListener = iBestGoalListener;
    }

    public SnapHelperAdapter(Context con, List<TYNewHomeHotGoalVideoModel> data, IBestGoalListener iBestGoalListener) {
        mData = data;
        this.iBestGoalListener = iBestGoalListener;
    }

    public void setData(List<TYNewHomeHotGoalVideoModel> data) {
        mData = data;
        notifyDataSetChanged();
    }

    static class GalleryViewHoler extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TYNewHomeBestGoalItem mTYNewHomeBestGoalItem;
        private TYNewHomeHotGoalVideoModel mModel;

        public GalleryViewHoler(View itemView) {
            super(itemView);
            mTYNewHomeBestGoalItem = itemView.findViewById(R.id.mTYNewHomeBestGoalItem);

        }

        public void setData(TYNewHomeHotGoalVideoModel mod, int position) {
            mModel = mod;
            mTYNewHomeBestGoalItem.setData(mod, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells come from the best goal cell layout, inflated with the application context.
        View view = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.item_new_home_best_goal_cell, parent, false);
        GalleryViewHoler holer = new GalleryViewHoler(view);

        return holer;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        try {
            // With SCREEN_VALUE scaling, the first cell gets a left margin of 24, every other cell
            // gets 12, and the last cell also gets a right margin of 24. For two items, position 0
            // gets left 24, and position 1 gets left 12 with right 24.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((GalleryViewHoler)holder).mTYNewHomeBestGoalItem.getLayoutParams();
            if (position == 0) {
                layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
            } else {
                layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
            }

            ((GalleryViewHoler)holder).mTYNewHomeBestGoalItem.setLayoutParams(layoutParams);

            if (position == mData.size() - 1) {
                layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
                ((GalleryViewHoler)holder).mTYNewHomeBestGoalItem.setLayoutParams(layoutParams);
            }

        }catch (Exception e){
            // A failed cast of the layout params to FrameLayout params is printed here, and the
            // model is still bound below.
            e.printStackTrace();
        }

        ((GalleryViewHoler) holder).setData(mData.get(position), position);
        ((GalleryViewHoler) holder).mTYNewHomeBestGoalItem.setIBestGoalListener(iBestGoalListener);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
