/*
 * Shows TYTopicVerPictureChildModel entries, each drawn horizontally or vertically according to
 * its show style. getItemViewType returns the style as the view type, and onCreateViewHolder maps
 * it to VerPictureHorHolder, VerPictureVerHolder or an unbound empty placeholder. onBindViewHolder
 * passes the position, the total count, the item and the adapter's click listener to the real
 * holders. The internal list is owned by the adapter and changes only through setDataList and
 * addDataList.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.VerPictureHorHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.VerPictureVerHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicVerPictureChildModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.view.EmptyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VerPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<TYTopicVerPictureChildModel> mDataList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2: horizontal style, 1: vertical style
        if (viewType == 2) {
            return new VerPictureHorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ver_picture_item_hor_layout, parent, false));
        } else if (viewType == 1) {
            return new VerPictureVerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ver_picture_item_ver_layout, parent, false));
        }
        // Styles other than 1 and 2, for example 0, get an empty View. No bind branch matches it,
        // so the row stays blank.
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TYTopicVerPictureChildModel itemData = mDataList.get(position);
        if (holder instanceof VerPictureHorHolder) {
            VerPictureHorHolder verPictureHorHolder = (VerPictureHorHolder) holder;
            verPictureHorHolder.bindData(position, getItemCount(), itemData);
            // The click listener is re-set on every bind, so replacing it affects only holders
            // bound afterwards.
            verPictureHorHolder.setOnVerPictureItemClickListener(mOnVerPictureItemClickListener);
        } else if (holder instanceof VerPictureVerHolder) {
            VerPictureVerHolder verPictureVerHolder = (VerPictureVerHolder) holder;
            verPictureVerHolder.bindData(position, getItemCount(), itemData);
            verPictureVerHolder.setOnVerPictureItemClickListener(mOnVerPictureItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        TYTopicVerPictureChildModel itemData = mDataList.get(position);
        // The view type comes straight from the model. An item whose style later changes from 1 to
        // 2 gets a new horizontal holder only after a notify.
        return itemData.getShowStyle();
    }

    @Override
    public long getItemId(int position) {
        // Ids mirror positions, so they are not stable across inserts.
        return position;
    }

    public void setDataList(List<TYTopicVerPictureChildModel> dataList) {
        if (dataList == null) {
            return;
        }
        // A null argument leaves the list untouched. An empty list clears it and refreshes to an
        // empty view.
        mDataList.clear();
        addDataList(dataList);
    }

    public void addDataList(List<TYTopicVerPictureChildModel> dataList) {
        if (dataList == null) {
            return;
        }
        mDataList.addAll(dataList);
        // The whole list is redrawn on every append.
        notifyDataSetChanged();
    }

    private OnVerPictureItemClickListener mOnVerPictureItemClickListener;

    public void setOnVerPictureItemClickListener(OnVerPictureItemClickListener onVerPictureItemClickListener) {
        mOnVerPictureItemClickListener = onVerPictureItemClickListener;
    }

    public interface OnVerPictureItemClickListener {
        void onVerPictureHorItemClickListener(int position, int itemCount, TYTopicVerPictureChildModel itemData);

        void onVerPictureVerItemClickListener(int position, int itemCount, TYTopicVerPictureChildModel itemData);
    }
}
