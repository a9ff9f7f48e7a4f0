/*
 * Fills one entry of a topic page's timeline, drawn with a vertical cover, into a RecyclerView
 * row. The constructor looks up the child views and, when topic theme data is ready, tints the
 * date, divider line, period text and title from the theme's main header colour. bindData then
 * fills text and images from one model and stores its position and key, which getCurrentPosition
 * and getContentID return later. Clicks pass a debounce check and go to the listener given through
 * setOnTimeShaftItemClickListener. That listener may be set before or after binding, because the
 * click handler reads the field only when a click happens.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.TimeShaftAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicTimeShaftContentModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.PicUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

/**
 * 专题页 - 时间轴 - 竖版图
 */
public class TimeShaftVerHolder extends RecyclerView.ViewHolder {
    /**
     * Read when a click happens rather than captured at bind time, so a listener set after
     * bindData still gets clicks; while it is null, clicks do nothing.
     */
    private TimeShaftAdapter.OnTimeShaftItemClickListener mOnTimeShaftItemClickListener;

    private final ImageView mTimePlayIconView;

    private final TextView mTimeNameView;

    private final ImageView mTimeVerCoverView;
    private final ImageView mTimeVerLabelView;
    private final TextView mTimeVerTitleView;
    private final TextView mTimeVerTimeView;
    private final TextView mTimeVerPeriodsView;

    private final View mTimeLineView;

    /**
     * Position from the most recent bindData; it stays 0 until the first bind, and a recycled
     * holder overwrites it.
     */
    private int mPosition = 0;

    /**
     * Key of the most recently bound model; null until the first bind.
     */
    private String mContentID;

    public TimeShaftVerHolder(View itemView) {
        super(itemView);
        mTimeNameView = itemView.findViewById(R.id.tv_time_shaft_ver_time);
        mTimeLineView = itemView.findViewById(R.id.line_time_shaft_time_ver_view);

        mTimeVerPeriodsView = itemView.findViewById(R.id.tv_time_shaft_ver_periods);
        mTimeVerCoverView = itemView.findViewById(R.id.iv_time_shaft_ver_cover);
        mTimeVerLabelView = itemView.findViewById(R.id.iv_time_shaft_ver_label);
        mTimeVerTitleView = itemView.findViewById(R.id.tv_time_shaft_ver_title);
        mTimeVerTimeView = itemView.findViewById(R.id.tv_time_shaft_ver_bottom_label);
        mTimePlayIconView = itemView.findViewById(R.id.iv_time_shaft_ver_play_icon);

        // Colours are applied once, when the holder is created, not on each bind, so theme data
        // that arrives later does not reach holders that already exist.
        setThemeColors();
    }

    private void setThemeColors() {
        // If theme data is not ready, no view is tinted and the layout's own colours stay.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int whiteColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
                // The theme's header colour string becomes an int, with the white resource colour
                // passed as parseRgba's second, default argument.
                int colorInt = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), whiteColor);
                // The divider uses the header colour with alpha factor 0.3, and the period text
                // uses factor 0.66, so both look fainter than the date and title.
                int lineColorInt = ColorUtils.getColorWithAlpha(0.3f, colorInt);
                int colorWithAlphaInt = ColorUtils.getColorWithAlpha(0.66f, colorInt);

                mTimeNameView.setTextColor(colorInt);

                mTimeLineView.setBackgroundColor(lineColorInt);

                mTimeVerPeriodsView.setTextColor(colorWithAlphaInt);
                mTimeVerTitleView.setTextColor(colorInt);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void bindData(final int position, final int allCount, final TYTopicTimeShaftContentModel channel) {
        Context context = itemView.getContext();

        String timeShowStr = channel.getShowContentDate();

        mPosition = position;

        mContentID = channel.getKey();
        String channelName = channel.getChannelId();

        // An empty date hides the date view with GONE, so the row takes no space for it.
        if (TextUtils.isEmpty(timeShowStr)) {
            mTimeNameView.setVisibility(View.GONE);
        } else {
            mTimeNameView.setVisibility(View.VISIBLE);
            mTimeNameView.setText(timeShowStr);
        }

        boolean isVideoData = channel.isVideoData();
        // The play icon shows only when the model reports video data.
        mTimePlayIconView.setVisibility(isVideoData ? View.VISIBLE : View.GONE);

        String title = channel.getTitle();
        // An empty title uses INVISIBLE rather than GONE, so its space is kept and nearby views do
        // not shift. Each branch sets visibility explicitly because a recycled holder may still
        // show the previous item's state.
        if (TextUtils.isEmpty(title)) {
            mTimeVerTitleView.setVisibility(View.INVISIBLE);
        } else {
            mTimeVerTitleView.setText(title);
            mTimeVerTitleView.setVisibility(View.VISIBLE);
        }

        //期数 (暂无期数仅隐藏)
        String videoPeriods = channel.getSubTitle();

        // An empty subtitle hides the period text but keeps its space.
        if (TextUtils.isEmpty(videoPeriods)) {
            mTimeVerPeriodsView.setVisibility(View.INVISIBLE);
        } else {
            mTimeVerPeriodsView.setVisibility(View.VISIBLE);
            mTimeVerPeriodsView.setText(videoPeriods);
        }

        //时长
        String playTime = channel.getPlayTime();
        // The duration label follows the same rule: an empty play time keeps the label's space but
        // hides it.
        if (TextUtils.isEmpty(playTime)) {
            mTimeVerTimeView.setVisibility(View.INVISIBLE);
        } else {
            mTimeVerTimeView.setVisibility(View.VISIBLE);
            mTimeVerTimeView.setText(playTime);
        }

        //标签
        String topLabelUrl = channel.getTopLabelUrl();
        // The label image is loaded only when there is a URL; otherwise the view is removed with
        // GONE.
        if (TextUtils.isEmpty(topLabelUrl)) {
            mTimeVerLabelView.setVisibility(View.GONE);
        } else {
            GlideUtils.loadImage(context, topLabelUrl, mTimeVerLabelView);
            mTimeVerLabelView.setVisibility(View.VISIBLE);
        }

        //封面
        String convertPicUrl = PicUtils.convertPicUrl(3, 7, channel.getImgVerCoverUrl());
        GlideUtils.loadAllRoundedCornersImage(context, convertPicUrl, mTimeVerCoverView, 0, R.drawable.ic_def_3_4_ver_icon, ScreenUtils.dip2px(context, 6), 0, false, false);

        // Each bind replaces the previous listener, and it captures this bind's position, allCount
        // and model. A click therefore reports the values from the latest bind, even if items move
        // later without a rebind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps that ViewClickDebounce counts as too fast are ignored.
                if (ViewClickDebounce.isFastClick(v)) {
                    return;
                }
                if (mOnTimeShaftItemClickListener != null) {
                    mOnTimeShaftItemClickListener.onTimeShaftVerItemClickListener(position, allCount, channel);
                }
            }
        });
    }

    public void setOnTimeShaftItemClickListener(TimeShaftAdapter.OnTimeShaftItemClickListener onTimeShaftItemClickListener) {
        this.mOnTimeShaftItemClickListener = onTimeShaftItemClickListener;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    public String getContentID() {
        return mContentID;
    }
}
