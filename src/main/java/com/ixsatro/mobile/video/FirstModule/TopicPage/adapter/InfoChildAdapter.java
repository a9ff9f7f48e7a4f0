/*
 * Shows TYNewHomeModel items as image cards. Each holder is inflated from a single cell layout,
 * and a TYTopicPageImageCardForFourPalaceGrid view built in code is added to it. The hasHeader
 * flag chooses the card size when a holder is created. onBindViewHolder sets margins by position
 * parity, so neighbouring items get mirrored spacing. Items arrive through setDataList or
 * addDataList, and one click listener is passed to every holder.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.SingleGridItemHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnInfoItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageImageCardForFourPalaceGrid;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class InfoChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Defaults to true, so an adapter built with the list-taking constructor uses the 320 by 180
     * card.
     */
    boolean hasHeader = true;

    private List<TYNewHomeModel> mDataList = new ArrayList<>();

    private OnInfoItemClickListener mOnInfoItemClickListener;

    public InfoChildAdapter(List<TYNewHomeModel> mDataList) {
        this.mDataList = mDataList;
    }

    /**
     * Starts with an empty list. The flag fixes the card size for every holder this adapter
     * creates.
     */
    public InfoChildAdapter(boolean mhasHeader) {
        mDataList = new ArrayList<>();
        hasHeader = mhasHeader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RSRect rsRect = hasHeader ? new RSRect(0, 0, 320, 180) : new RSRect(0, 0, 345, 194);
        TYTopicPageImageCardForFourPalaceGrid tyNewHomeCellForFourPalaceGrid =
                new TYTopicPageImageCardForFourPalaceGrid(parent.getContext(), rsRect);
        SingleGridItemHolder holder = new SingleGridItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_info_child_single, parent, false));
        // Each holder gets its own card, created along with the holder.
        holder.addView(tyNewHomeCellForFourPalaceGrid);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SingleGridItemHolder) {

            // RecyclerView's item layout params extend MarginLayoutParams, so this cast works for
            // views placed by a RecyclerView.
            ViewGroup.MarginLayoutParams mlayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

            // Even positions get 24 on the left and 7 on the right, and odd positions the reverse;
            // position 3, for example, gets left 7 and right 24. Both sides are written on every
            // bind, because a recycled view may come from a position of the other parity.
            if (position % 2 == 0) {
                mlayoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
                mlayoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(7);
            } else {
                mlayoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(7);
                mlayoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
            }
            mlayoutParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);

            // Setting the params again makes the view lay itself out with the new margins.
            holder.itemView.setLayoutParams(mlayoutParams);

            ((SingleGridItemHolder) holder).bindData(position, getItemCount(), mDataList.get(position));
            ((SingleGridItemHolder) holder).setOnInfoItemClickListener(mOnInfoItemClickListener);

        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setDataList(List<TYNewHomeModel> dataList) {
        if (dataList != null) {
            mDataList.clear();
            addDataList(dataList);
        }
    }

    public void addDataList(List<TYNewHomeModel> dataList) {
        if (dataList != null) {
            this.mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItemClickListener(OnInfoItemClickListener onInfoItemClickListener) {
        mOnInfoItemClickListener = onInfoItemClickListener;
    }
}
