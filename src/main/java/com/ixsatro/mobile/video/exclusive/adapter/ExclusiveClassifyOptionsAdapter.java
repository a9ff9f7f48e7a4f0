/*
 * Feeds a RecyclerView a flat list of ExclusiveItemEntity rows, where some rows are section titles
 * and the rest are selectable options. setData replaces the adapter's own list and refreshes
 * everything. getItemViewType then picks each row's kind from its entity, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the entity to that holder. Option rows
 * reuse ExclusiveSelectedAdapter's holder, which receives the checkable flag and the click
 * listener at bind time.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专属分类选项Adapter
 */
public class ExclusiveClassifyOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ExclusiveItemEntity> mExclusiveEntityList;
    private OnExclusiveItemClickListener mItemClickListener;

    /**
     * Passed to every option row as the last setData argument; only the one-argument constructor
     * can set it to false.
     */
    private boolean mIsCanChecked = true;//默认可选中
    public ExclusiveClassifyOptionsAdapter() {
        mExclusiveEntityList = new ArrayList<>();
    }
    public ExclusiveClassifyOptionsAdapter(boolean isCanChecked) {
        mIsCanChecked = isCanChecked;
        mExclusiveEntityList = new ArrayList<>();
    }

    public void setItemClickListener(OnExclusiveItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    /**
     * Copies into the adapter's own list instead of keeping the caller's list, so later edits to
     * the caller's list show only after another setData; null or empty input leaves zero rows.
     */
    public void setData(List<ExclusiveItemEntity> exclusiveEntityList){
        mExclusiveEntityList.clear();
        if(!CommonUtils.isListEmpty(exclusiveEntityList)) {
            mExclusiveEntityList.addAll(exclusiveEntityList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1 is the title kind returned by getItemViewType; any other value, here 2, gets an option
        // row.
        if(viewType == 1){
            return  new ExclusiveOptionsTitleViewHolder(LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.item_exclusive_options_title,parent,false));
        }else{
            return new ExclusiveSelectedAdapter.ExclusiveSelectedViewHolder(LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.item_exclusive_classify_option_,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  ExclusiveOptionsTitleViewHolder){
            ExclusiveItemEntity entity = mExclusiveEntityList.get(position);
            ((ExclusiveOptionsTitleViewHolder)holder).setData(entity);
        }else  if(holder instanceof  ExclusiveSelectedAdapter.ExclusiveSelectedViewHolder){
            ((ExclusiveSelectedAdapter.ExclusiveSelectedViewHolder)holder).setData(mExclusiveEntityList.get(position),position,false,mIsCanChecked);
            ((ExclusiveSelectedAdapter.ExclusiveSelectedViewHolder)holder).setItemClickListener(mItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return  mExclusiveEntityList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entity with isShowSecondTitle true becomes a title row showing its second title; for
        // example, title, option, option yields types 1, 2, 2.
        return mExclusiveEntityList.get(position).isShowSecondTitle()? 1 : 2;
    }

    public static class ExclusiveOptionsTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        public ExclusiveOptionsTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_exclusive_option_title);
        }

        public void setData(ExclusiveItemEntity entity) {
            if(entity != null) {
                mTvTitle.setText(entity.getSecondTitle());
            }
        }
    }






}
