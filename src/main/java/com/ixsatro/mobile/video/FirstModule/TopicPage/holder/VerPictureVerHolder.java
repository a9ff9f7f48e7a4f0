/*
 * Fills one item of a topic page's vertical-picture-with-title section, drawn with a vertical
 * cover. When theme data is ready, the constructor tints the title with the theme's header colour.
 * bindData loads an optional label image and a vertical cover with 6dp rounded corners, sets the
 * title, and shows the subtitle as the bottom label. It also stores the position and key for
 * getCurrentPosition and getContentID. There is no play icon in this layout. Clicks pass a
 * debounce check and reach the vertical-item callback of the listener set through
 * setOnVerPictureItemClickListener.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.VerPictureAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicVerPictureChildModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.PicUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

/**
 * 专题页 - 竖版图+标题 - 竖版图
 */
public class VerPictureVerHolder extends RecyclerView.ViewHolder {
    /**
     * Read when a click happens; while it is null, clicks are dropped.
     */
    private VerPictureAdapter.OnVerPictureItemClickListener mOnVerPictureItemClickListener;

    private final ImageView mVerPictureCoverView;
    private final ImageView mVerPictureLabelView;
    private final TextView mVerPictureTitleView;
    private final TextView mVerPictureBottomLabelView;

    /**
     * Values from the latest bindData; they are 0 and null before any bind.
     */
    private int mPosition = 0;

    private String mContentID;

    public VerPictureVerHolder(View itemView) {
        super(itemView);
        mVerPictureBottomLabelView = itemView.findViewById(R.id.tv_ver_picture_ver_bottom_label);
        mVerPictureCoverView = itemView.findViewById(R.id.iv_ver_picture_ver_cover);
        mVerPictureLabelView = itemView.findViewById(R.id.iv_ver_picture_ver_label);
        mVerPictureTitleView = itemView.findViewById(R.id.tv_ver_picture_ver_title);

        // The title colour is set once, when the holder is created, not on each bind.
        setThemeColors();
    }

    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int whiteColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
                // The theme's header colour string is parsed, with the white resource colour
                // passed as the second, default argument.
                int colorInt = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), whiteColor);

                mVerPictureTitleView.setTextColor(colorInt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void bindData(final int position, final int allCount, final TYTopicVerPictureChildModel channel) {
        Context context = itemView.getContext();
        boolean isVideoData = channel.isVideoData();

        mPosition = position;

        mContentID = channel.getKey();
        String channelName = channel.getChannelId();

        String topLabelUrl = channel.getTopLabelUrl();
        // An empty label URL removes the label with GONE; otherwise the image is loaded, then
        // shown.
        if (TextUtils.isEmpty(topLabelUrl)) {
            mVerPictureLabelView.setVisibility(View.GONE);
        } else {
            GlideUtils.loadImage(context, topLabelUrl, mVerPictureLabelView);
            mVerPictureLabelView.setVisibility(View.VISIBLE);
        }

        // The vertical cover URL is rewritten by PicUtils and loaded with the vertical default
        // drawable as placeholder.
        String convertPicUrl = PicUtils.convertPicUrl(3, 7, channel.getImgVerCoverUrl());
        GlideUtils.loadAllRoundedCornersImage(context, convertPicUrl, mVerPictureCoverView, 0, R.drawable.ic_def_3_4_ver_icon, ScreenUtils.dip2px(context, 6), 0, false, false);

        // The title is set without an empty check, so the view stays visible with empty text.
        mVerPictureTitleView.setText(channel.getTitle());

        // The bottom label here shows the subtitle, not the play time as the horizontal variant
        // does; empty text removes it with GONE.
        String bottomLabel = channel.getSubTitle();
        if (TextUtils.isEmpty(bottomLabel)) {
            mVerPictureBottomLabelView.setVisibility(View.GONE);
        } else {
            mVerPictureBottomLabelView.setText(bottomLabel);
            mVerPictureBottomLabelView.setVisibility(View.VISIBLE);
        }

        // Captures this bind's position, allCount and model, and replaces the previous listener on
        // the recycled view.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewClickDebounce.isFastClick(v)) {
                    return;
                }
                if (mOnVerPictureItemClickListener != null) {
                    // Calls the vertical-item method of the shared listener, so the same listener
                    // handles both layouts separately.
                    mOnVerPictureItemClickListener.onVerPictureVerItemClickListener(position, allCount, channel);
                }
            }
        });
    }

    public void setOnVerPictureItemClickListener(VerPictureAdapter.OnVerPictureItemClickListener onVerPictureItemClickListener) {
        this.mOnVerPictureItemClickListener = onVerPictureItemClickListener;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    public String getContentID() {
        return mContentID;
    }
}
