/*
 * Shows video entries, one VideoPlayerHorVideoHolder per PlayerVideoChildVideoModel, with a single
 * view type. The adapter owns a final list that setData replaces and addData extends, each ending
 * in notifyDataSetChanged. Binding passes the position, the total count, the model and the current
 * click listener to the holder.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.VideoPlayerHorVideoHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.PlayerVideoChildVideoModel;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频
 */
public class VideoPlayerVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<PlayerVideoChildVideoModel> mShowList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoPlayerHorVideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_video_video_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoPlayerHorVideoHolder) {
            VideoPlayerHorVideoHolder videoPlayerVideoHolder = (VideoPlayerHorVideoHolder) holder;
            videoPlayerVideoHolder.bindData(position, getItemCount(), mShowList.get(position));
            // The listener is re-attached on each bind, so a replacement reaches a row only after
            // that row is rebound.
            videoPlayerVideoHolder.setOnVideoItemClickListener(mOnVideoItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mShowList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and change when items shift.
        return position;
    }

    private OnVideoItemClickListener mOnVideoItemClickListener;

    public void setOnVideoItemClickListener(OnVideoItemClickListener onVideoItemClickListener) {
        mOnVideoItemClickListener = onVideoItemClickListener;
    }

    public void setData(List<PlayerVideoChildVideoModel> dataList) {
        if (dataList != null) {
            // A null list changes nothing. An empty one clears the rows and refreshes.
            mShowList.clear();
            addData(dataList);
        }
    }

    public void addData(List<PlayerVideoChildVideoModel> dataList) {
        if (dataList != null) {
            mShowList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public List<PlayerVideoChildVideoModel> getShowDataList() {
        // Exposes the live list, so changes made through it appear only after the adapter is
        // notified.
        return mShowList;
    }

    public interface OnVideoItemClickListener {
        void onVideoItemClickListener(int position, int itemCount, PlayerVideoChildVideoModel itemData);
    }
}
