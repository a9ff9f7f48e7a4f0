/*
 * Shows a strip of pictures with titles, where one position is marked as current by removing its
 * dark mask. The adapter keeps the current index and the default title text, and the ViewHolder,
 * an inner class, reads both when binding. Moving the current index rebinds only the old and new
 * rows. Clicks pass the position and its model to an optional listener, which decides whether to
 * call setCurrentPosition.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicMultiPicSlideItemModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图切换组件适配器
 */
public class TYTopicMultiPicSlideAdapter extends RecyclerView.Adapter<TYTopicMultiPicSlideAdapter.ViewHolder> {

    private List<TYTopicMultiPicSlideItemModel> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private String mDefaultText = "";
    /**
     * Starts at 0, so the first item is drawn as selected until setCurrentPosition says otherwise.
     */
    private int mCurrentPosition = 0;

    public TYTopicMultiPicSlideAdapter(Context appContext) {
        mContext = appContext;
    }

    /**
     * Keeps the caller's list by reference, or a new empty list for null, and stores defaultText
     * for items without a title.
     */
    public void setData(List<TYTopicMultiPicSlideItemModel> data, String defaultText) {
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }

        this.mDefaultText = defaultText;

        notifyDataSetChanged();
    }

    /**
     * Only the two affected rows are rebound. For example, going from 0 to 2 rebinds item 0, whose
     * mask returns to 0.55, and item 2, whose mask becomes 0. Setting the same index again does
     * nothing.
     */
    public void setCurrentPosition(int position) {
        if (mCurrentPosition != position) {
            int oldPosition = mCurrentPosition;
            mCurrentPosition = position;
            notifyItemChanged(oldPosition);
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_topic_multi_pic_slide, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Bounds check so a bind for a position past the list end is ignored.
        if (position >= 0 && position < mData.size()) {
            holder.bindData(mData.get(position), position == mCurrentPosition);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mRootView;
        private RSImage mImageView;
        private View mMaskView;
        private TextView mTitleText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.root_view);
            mImageView = itemView.findViewById(R.id.image_view);
            mMaskView = itemView.findViewById(R.id.mask_view);
            mTitleText = itemView.findViewById(R.id.title_text);

            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    int position = getAdapterPosition();
                    if (position >= 0 && position < mData.size()) {
                        mOnItemClickListener.onItemClick(position, mData.get(position));
                    }
                }
            });
        }

        void bindData(TYTopicMultiPicSlideItemModel model, boolean isSelected) {
            // Skips loading on an empty URL, so a recycled holder may keep its old picture.
            if (!TextUtils.isEmpty(model.picUrl)) {
                GlideUtils.loadImage(mContext, model.picUrl, mImageView, R.drawable.ic_emoticon_place_holder, R.drawable.ic_emoticon_place_holder);
            }

            // The selected item shows the picture unmasked, and every other item gets a 0.55 alpha
            // mask over it.
            if (isSelected) {
                mMaskView.setAlpha(0.0f);
            } else {
                mMaskView.setAlpha(0.55f);
            }

            // Uses the model's title when non-empty and otherwise the adapter's default text,
            // which is set through setData.
            String text = "";
            if (!TextUtils.isEmpty(model.title)) {
                text = model.title;
            } else {
                text = mDefaultText;
            }

            mTitleText.setText(text);
            mTitleText.setMaxLines(2);
            mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TYTopicMultiPicSlideItemModel item);
    }
}
