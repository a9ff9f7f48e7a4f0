/*
 * Shows TYInfoMoreTabItemModel entries through InfoMoreTabChildHolder. Margins are chosen by
 * position, so the first and last items get more space on their outer side than the gaps between
 * items. Entries arrive through setDataList or addDataList, each of which redraws the whole list.
 * One click listener is set on every holder when it is bound.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.InfoMoreTabChildHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnInfoMoreTabItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInfoMoreTabItemModel;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class InfoTabNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TYInfoMoreTabItemModel> mDataList = new ArrayList<>();

    private OnInfoMoreTabItemClickListener mOnNewsFeedTabItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InfoMoreTabChildHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_info_more_tab_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InfoMoreTabChildHolder) {

            ViewGroup.MarginLayoutParams mlayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // The first item gets left 24 and right 12; later items get left 0 and right 12, and
            // the last of them right 24. With three items this gives (24,12), (0,12), (0,24). A
            // single item takes only the first branch, so its right margin is 12. Both sides are
            // set each time because recycled views keep their earlier params.
            if (position == 0) {
                mlayoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
                mlayoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
            } else {
                mlayoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(0);
                mlayoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
                // mDataList.size() equals getItemCount(), so this test picks out the last row.
                if (position == mDataList.size() - 1) {
                    mlayoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
                }

            }

            holder.itemView.setLayoutParams(mlayoutParams);

            ((InfoMoreTabChildHolder) holder).bindData(position, getItemCount(), mDataList.get(position));
            ((InfoMoreTabChildHolder) holder).setOnNewsFeedTabItemClickListener(mOnNewsFeedTabItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * A null list is ignored and an empty one clears the tabs. Clearing before addDataList means
     * one notifyDataSetChanged covers the whole replacement.
     */
    public void setDataList(List<TYInfoMoreTabItemModel> dataList) {
        if (dataList != null) {
            mDataList.clear();
            addDataList(dataList);
        }
    }

    public void addDataList(List<TYInfoMoreTabItemModel> dataList) {
        if (dataList != null) {
            this.mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnNewsFeedTabItemClickListener(OnInfoMoreTabItemClickListener onNewsFeedTabItemClickListener) {
        mOnNewsFeedTabItemClickListener = onNewsFeedTabItemClickListener;
    }
}
