/*
 * Fills one item of a topic page's vertical-picture-with-title section, drawn with a horizontal
 * cover. When theme data is ready, the constructor tints only the title, using the theme's header
 * colour. bindData shows a play icon for video data and a label image when there is a URL. It
 * loads the cover with 6dp rounded corners, sets the title, and shows the play time as a bottom
 * label. It also stores the position and key for getCurrentPosition and getContentID. Clicks pass
 * a debounce check and then go to the horizontal-item callback of the listener set through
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
 * 专题页 - 竖版图+标题 - 横版图
 */
public class VerPictureHorHolder extends RecyclerView.ViewHolder {
    /**
     * Read when a click happens; while it is null, taps are ignored.
     */
    private VerPictureAdapter.OnVerPictureItemClickListener mOnVerPictureItemClickListener;

    private final ImageView mVerPicturePlayIconView;

    private final ImageView mVerPictureCoverView;
    private final ImageView mVerPictureLabelView;
    private final TextView mVerPictureTitleView;
    private final TextView mVerPictureBottomLabelView;

    /**
     * Values from the latest bindData; they are 0 and null before the first bind.
     */
    private int mPosition = 0;

    private String mContentID;

    public VerPictureHorHolder(View itemView) {
        super(itemView);
        mVerPictureBottomLabelView = itemView.findViewById(R.id.tv_ver_picture_hor_bottom_label);
        mVerPictureCoverView = itemView.findViewById(R.id.iv_ver_picture_hor_cover);
        mVerPictureLabelView = itemView.findViewById(R.id.iv_ver_picture_hor_label);
        mVerPictureTitleView = itemView.findViewById(R.id.tv_ver_picture_hor_title);
        mVerPicturePlayIconView = itemView.findViewById(R.id.iv_ver_picture_hor_play_icon);

        // The title colour is set once, when the holder is created, so later theme changes do not
        // reach existing holders.
        setThemeColors();
    }

    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int whiteColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
                // White is passed as parseRgba's second, default argument, beside the theme's
                // header colour string.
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

        // The play icon appears only for video data and otherwise takes no space.
        mVerPicturePlayIconView.setVisibility(isVideoData ? View.VISIBLE : View.GONE);

        String topLabelUrl = channel.getTopLabelUrl();
        // With no label URL, the label view is removed with GONE; otherwise the image is loaded,
        // then shown.
        if (TextUtils.isEmpty(topLabelUrl)) {
            mVerPictureLabelView.setVisibility(View.GONE);
        } else {
            GlideUtils.loadImage(context, topLabelUrl, mVerPictureLabelView);
            mVerPictureLabelView.setVisibility(View.VISIBLE);
        }

        // The horizontal cover URL is rewritten by PicUtils and loaded with the 16:9 default
        // drawable as placeholder.
        String convertPicUrl = PicUtils.convertPicUrl(2, 5, channel.getImgHorCoverUrl());
        GlideUtils.loadAllRoundedCornersImage(context, convertPicUrl, mVerPictureCoverView, 0, R.drawable.def_icon_16_9_big, ScreenUtils.dip2px(context, 6), 0, false, false);

        // The title is set without an empty check, so the view stays visible even with no text.
        mVerPictureTitleView.setText(channel.getTitle());

        String bottomLabel = channel.getPlayTime();
        // An empty play time removes the bottom label with GONE, unlike the title.
        if (TextUtils.isEmpty(bottomLabel)) {
            mVerPictureBottomLabelView.setVisibility(View.GONE);
        } else {
            mVerPictureBottomLabelView.setText(bottomLabel);
            mVerPictureBottomLabelView.setVisibility(View.VISIBLE);
        }

        // Captures this bind's position, allCount and model, and replaces the listener from any
        // earlier bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewClickDebounce.isFastClick(v)) {
                    return;
                }
                if (mOnVerPictureItemClickListener != null) {
                    // Calls the horizontal-item method of the listener type shared with
                    // VerPictureVerHolder, so one listener can tell the two layouts apart.
                    mOnVerPictureItemClickListener.onVerPictureHorItemClickListener(position, allCount, channel);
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
