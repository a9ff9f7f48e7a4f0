/*
 * Shows a list of gallery pictures, each loaded with Glide into a fixed-size frame. The size comes
 * from adapter fields that ViewHolder reads directly because it is an inner class. Clicks report
 * the current adapter position and its model to an optional listener.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicGalleryItemModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库组件适配器
 */
public class TYTopicGalleryAdapter extends RecyclerView.Adapter<TYTopicGalleryAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, because setData assigns it directly; a null input is
     * replaced by a new empty list.
     */
    private List<TYTopicGalleryItemModel> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Defaults are a width of 321 and a height of 0 until setItemWidth is called.
     */
    private int itemWidth = 321;
    private int itemHeight = 0;

    int defResId = R.drawable.im_bk_color;

    public TYTopicGalleryAdapter(Context appContext) {
        mContext = appContext;
    }

    public void setData(List<TYTopicGalleryItemModel> data) {
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_topic_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < mData.size()) {
            holder.bindData(mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Does not notify the adapter. New sizes reach existing holders only when they are next bound,
     * because bindData calls updateSize.
     */
    public void setItemWidth(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mRootView;
        private RSImage mImageView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.root_view);
            mImageView = itemView.findViewById(R.id.image_view);

            updateSize();

            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // The position is read at click time and bounds-checked, since it can be
                    // NO_POSITION (-1) or stale after the list changes.
                    int position = getAdapterPosition();
                    if (position >= 0 && position < mData.size()) {
                        mOnItemClickListener.onItemClick(v, position, mData.get(position));
                    }
                }
            });
        }

        private void updateSize() {
            ViewGroup.LayoutParams params = mRootView.getLayoutParams();

            // With no params yet, a new ViewGroup.LayoutParams is created with the configured
            // size. Existing params are changed only when they differ. The params are set back in
            // both cases.
            if (params == null) {
                params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            } else {
                int currentWidth = params.width;
                int currentHeight = params.height;
                if (currentWidth != itemWidth || currentHeight != itemHeight) {
                    params.width = itemWidth;
                    params.height = itemHeight;
                }
            }

            mRootView.setLayoutParams(params);
        }

        void bindData(TYTopicGalleryItemModel model) {
            updateSize();

            // An empty or null picUrl skips loading, so a recycled holder keeps showing its
            // previous image.
            if (!TextUtils.isEmpty(model.picUrl)) {
                GlideUtils.loadImage(mContext, model.picUrl, mImageView, defResId, defResId);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, TYTopicGalleryItemModel item);
    }
}
