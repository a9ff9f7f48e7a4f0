/*
 * Shows TYTopicHotTeamContentModel items in a RecyclerView through HotTeamHolder, and declares the
 * callback interface for taps on those items. setDataList replaces the list, addDataList appends
 * to it, and both redraw the whole list. One listener is kept here and handed to every holder when
 * it is bound.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.HotTeamHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicHotTeamContentModel;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class HotTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TYTopicHotTeamContentModel> mDataList = new ArrayList<>();
    private OnHotTeamItemClickListener mOnHotTeamItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotTeamHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_team_content_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listener is set again on every bind, so a holder recycled from another row uses the
        // current listener.
        if (holder instanceof HotTeamHolder) {
            ((HotTeamHolder) holder).bindData(position, getItemCount(), mDataList.get(position));
            ((HotTeamHolder) holder).setOnHotTeamItemClickListener(mOnHotTeamItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * A null list is ignored. A non-null list clears the old items and is appended through
     * addDataList, which issues the one notify.
     */
    public void setDataList(List<TYTopicHotTeamContentModel> dataList) {
        if (dataList != null) {
            mDataList.clear();
            addDataList(dataList);
        }
    }

    public void addDataList(List<TYTopicHotTeamContentModel> dataList) {
        if (dataList != null) {
            this.mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnHotTeamItemClickListener(OnHotTeamItemClickListener onHotTeamItemClickListener) {
        mOnHotTeamItemClickListener = onHotTeamItemClickListener;
    }

    /**
     * Returns the live internal list, so edits made through it appear only after a later notify.
     */
    public List<TYTopicHotTeamContentModel> getDataList() {
        return mDataList;
    }

    /**
     * The listener has two callbacks: one for a plain tap on a team item, and one for a subscribe
     * tap that also passes the isSubscribe flag.
     */
    public interface OnHotTeamItemClickListener {
        void onHotTeamItemClickListener(int itemViewType, int itemCount, TYTopicHotTeamContentModel data);
        void onHotTeamSubscribeItemClickListener(int itemViewType, int itemCount, TYTopicHotTeamContentModel data, boolean isSubscribe);
    }
}
