/*
 * Lists search results for exclusive options. Each row shows a logo, a name, a count line built
 * from the item's focus count, and an add button whose look follows the item's isMyFocus flag. The
 * adapter copies the results and binds each row with its item, its position and the shared
 * listener. Rows report two click types: 1 from the add button and 2 from the rest of the row.
 * updateBtnStyle is public, so a caller can restyle a bound row's button without a full rebind.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveSearchResultAdapter extends RecyclerView.Adapter<ExclusiveSearchResultAdapter.SearchResultViewHolder> {

    /**
     * Owned result list. getList returns it live, so edits made through it appear only after the
     * adapter is notified.
     */
    private List<ExclusiveItemEntity> mList = new ArrayList<>();
    private OnExclusiveItemClickListener mItemClickListener;

    /**
     * Null or empty input clears the results; every row is redrawn afterwards.
     */
    public void setData(List<ExclusiveItemEntity> list) {
        mList.clear();
        if (!CommonUtils.isListEmpty(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnExclusiveItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public List<ExclusiveItemEntity> getList() {
        return mList;
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through the application context, so theme attributes resolve from the
        // application theme.
        return new SearchResultViewHolder(LayoutInflater.from(
                parent.getContext().getApplicationContext()).inflate(R.layout.item_exlcusive_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        holder.setData(mList.get(position), position);
        // Reassigned on each bind, so rows created before setItemClickListener was called still
        // report clicks.
        holder.setItemClickListener(mItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class SearchResultViewHolder extends RecyclerView.ViewHolder {

        private int mPosition;
        private ImageView mIvLogo;
        private TextView mTvName;
        private TextView mTvDesc;
        private TextView mBtnAdd;

        private ExclusiveItemEntity mExclusiveData;
        private OnExclusiveItemClickListener mItemClickListener;

        public void setItemClickListener(OnExclusiveItemClickListener itemClickListener) {
            mItemClickListener = itemClickListener;
        }

        public SearchResultViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvLogo = itemView.findViewById(R.id.iv_exclusive_logo);
            mTvName = itemView.findViewById(R.id.tv_exclusive_name);
            mTvDesc = itemView.findViewById(R.id.tv_exclusive_desc);
            mBtnAdd = itemView.findViewById(R.id.btn_exclusive_add);

            // The button's own click listener consumes taps on it, so those taps report type 1 and
            // never reach the row listener below.
            mBtnAdd.setOnClickListener(view -> {
                if (mItemClickListener != null) {
                    // click type for the add button
                    mItemClickListener.onExclusiveItemClicked(1, mPosition, mExclusiveData);
                }
            });
            itemView.setOnClickListener(view -> {
                if (mItemClickListener != null) {
                    // click type for the whole result row
                    mItemClickListener.onExclusiveItemClicked(2, mPosition, mExclusiveData);
                }
            });
        }

        public void setData(ExclusiveItemEntity exclusiveData, int position) {
            mExclusiveData = exclusiveData;
            mPosition = position;
            if (exclusiveData != null) {
                mTvName.setText(exclusiveData.getName());
                // A null or non-numeric focus count is shown as zero.
                long focusCount = 0;
                // For example, "1200" parses to 1200, while "12.5", "abc" or a number beyond the
                // long range all end as 0.
                try {
                    focusCount = Long.parseLong(exclusiveData.getFocusCount());
                } catch (NumberFormatException e) {
                    focusCount = 0;
                }
                // Passes the parsed count and the literal label to TYFMCountStrUtil, which builds
                // the description text.
                String descStr = TYFMCountStrUtil.getCountForGoalString(focusCount, "关注");
                mTvDesc.setText(descStr);
                GlideUtils.loadImage(itemView.getContext(), exclusiveData.getLogo(), mIvLogo, R.drawable.ic_exclusive_optiions_placeholder, R.drawable.ic_exclusive_optiions_placeholder);
                // Restyles the button on every bind, so a recycled row never keeps the previous
                // item's added state.
                updateBtnStyle(exclusiveData.isMyFocus());
            }
        }

        /**
         * true gives the joined text, white text and the filled background; false gives the add
         * text, the green color resource and the outlined background. Only the appearance changes
         * here; the item's isMyFocus value is left as it is.
         */
        public void updateBtnStyle(boolean isAdded) {
            mBtnAdd.setText(itemView.getContext().getString(isAdded ? R.string.has_join : R.string.add_exclusive));
            mBtnAdd.setTextColor(ContextCompat.getColor(itemView.getContext(), isAdded ? R.color.white : R.color.color_00c000));
            mBtnAdd.setBackgroundResource(isAdded ? R.drawable.shape_cor45_color_00c14d : R.drawable.shape_cor45_00c000_stroke);
        }
    }
}
