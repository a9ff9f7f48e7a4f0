/*
 * Shows player entries, one VideoPlayerPlayerHolder per PlayerVideoChildPlayerModel, with a single
 * view type. The list either starts empty or is the caller's own list object passed to the
 * constructor. setData clears and refills whichever list is held, and addData appends to it, both
 * followed by a full refresh. Each bind hands the holder its position, the total count, the model
 * and the current click listener.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.VideoPlayerPlayerHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.PlayerVideoChildPlayerModel;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员
 */
public class VideoPlayerPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PlayerVideoChildPlayerModel> mShowList = new ArrayList<>();

    /**
     * Starts with the adapter's own empty list.
     */
    public VideoPlayerPlayerAdapter() {
    }

    public VideoPlayerPlayerAdapter(List<PlayerVideoChildPlayerModel> showList) {
        if (showList != null) {
            // The caller's list is kept by reference, so a later setData clears and refills that
            // same object. A null argument keeps the empty default.
            mShowList = showList;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoPlayerPlayerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_video_player_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoPlayerPlayerHolder) {
            VideoPlayerPlayerHolder videoPlayerPlayerHolder = (VideoPlayerPlayerHolder) holder;
            videoPlayerPlayerHolder.bindData(position, getItemCount(), mShowList.get(position));
            // The listener is attached on each bind, so a new one applies to a row only after its
            // next bind.
            videoPlayerPlayerHolder.setOnPlayerItemClickListener(mOnPlayerItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mShowList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position;
    }

    private OnPlayerItemClickListener mOnPlayerItemClickListener;

    public void setOnPlayerItemClickListener(OnPlayerItemClickListener onPlayerItemClickListener) {
        mOnPlayerItemClickListener = onPlayerItemClickListener;
    }

    public void setData(List<PlayerVideoChildPlayerModel> dataList) {
        if (dataList != null) {
            // A null list is ignored. An empty list clears the rows and refreshes.
            mShowList.clear();
            addData(dataList);
        }
    }

    public void addData(List<PlayerVideoChildPlayerModel> dataList) {
        if (dataList != null) {
            mShowList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public List<PlayerVideoChildPlayerModel> getShowDatsList() {
        // Returns the list the adapter draws from, not a copy, so outside edits stay hidden until
        // a notify.
        return mShowList;
    }

    public interface OnPlayerItemClickListener {
        void onPlayerItemClickListener(int position, int itemCount, PlayerVideoChildPlayerModel itemData);
    }
}
