/*
 * Shows ImportantOpeData items in a RecyclerView through ImportantOpeHolder, with one click
 * listener handed to every holder at bind time. The list comes from a constructor or from
 * setDataList, and addDataList appends to it. Each change redraws the whole list.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.ImportantOpeHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnImportantItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.ImportantOpeData;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class ImportandOpeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ImportantOpeData> mDataList = new ArrayList<>();

    private OnImportantItemClickListener mOnImportantItemClickListener;

    public ImportandOpeAdapter() {
    }

    /**
     * The given list is kept as is, not copied, so the caller and the adapter share it. The
     * caller's later changes to it are shown after the next notify.
     */
    public ImportandOpeAdapter(List<ImportantOpeData> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImportantOpeHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_important_ope_content_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImportantOpeHolder) {
            ((ImportantOpeHolder) holder).bindData(position, getItemCount(), mDataList.get(position));
            ((ImportantOpeHolder) holder).setOnImportantItemClickListener(mOnImportantItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setDataList(List<ImportantOpeData> dataList) {
        if (dataList != null) {
            // The copy is taken before clearing. If the caller passes the same list the adapter
            // already holds, as given to the list-taking constructor, clearing would otherwise
            // empty it before its items were re-added.
            List<ImportantOpeData> newData = new ArrayList<>(dataList);
            mDataList.clear();
            addDataList(newData);
        }
    }

    public void addDataList(List<ImportantOpeData> dataList) {
        if (dataList != null) {
            this.mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnImportantItemClickListener(OnImportantItemClickListener onNewsFeedTabItemClickListener) {
        mOnImportantItemClickListener = onNewsFeedTabItemClickListener;
    }
}
