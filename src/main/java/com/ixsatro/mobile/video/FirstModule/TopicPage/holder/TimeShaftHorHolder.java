/*
 * Binds one horizontal card in a timeline list. The parts are an optional date label, a themed
 * line, a cover image, a corner label, a title, a subtitle, a play-time text and a play icon for
 * video entries, all filled from a TYTopicTimeShaftContentModel. The constructor finds the views
 * and colours them once from the theme. bindData shows or hides each part depending on whether its
 * text or URL is empty. It also replaces the item click handler on every bind, so the handler
 * carries that bind's position, count and model to TimeShaftAdapter's listener. getCurrentPosition
 * and getContentID expose the last bound index and model key to code holding this holder.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
 * 专题--时间轴--卡片
 */
public class TimeShaftHorHolder extends RecyclerView.ViewHolder {

    private final TextView mTimeNameView;
    private final View mTimeLineView;
    private final TextView mTimeHorPeriodsView;
    private final ImageView mTimeHorCoverView;
    private final ImageView mTimeHorLabelView;
    private final TextView mTimeHorTitleView;
    private final TextView mTimeVerTimeView;
    private final ImageView mTimePlayIconView;

    //item list index
    private int mPosition = 0;
    /**
     * Key of the last bound model, read only through getContentID. It is null before the first
     * bind.
     */
    private String mContentID;

    //item 的外部点击监听
    private TimeShaftAdapter.OnTimeShaftItemClickListener mOnTimeShaftItemClickListener;

    public TimeShaftHorHolder(@NonNull View itemView) {
        super(itemView);

        mTimeNameView = itemView.findViewById(R.id.tv_time_shaft_hor_time);
        mTimeLineView = itemView.findViewById(R.id.line_time_shaft_time_hor_view);
        mTimeHorPeriodsView = itemView.findViewById(R.id.tv_time_shaft_hor_periods);
        mTimeHorCoverView = itemView.findViewById(R.id.iv_time_shaft_hor_cover);
        mTimeHorLabelView = itemView.findViewById(R.id.iv_time_shaft_hor_label);
        mTimeHorTitleView = itemView.findViewById(R.id.tv_time_shaft_hor_title);
        mTimeVerTimeView = itemView.findViewById(R.id.tv_time_shaft_hor_bottom_label);
        mTimePlayIconView = itemView.findViewById(R.id.iv_time_shaft_hor_play_icon);
        setThemeColors();
    }

    private void setThemeColors() {
        // Without theme data, every view keeps the layout colours.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {

            try {
                // 字体颜色跟随主色
                int mainColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                mTimeNameView.setTextColor(mainColor);

                // 时间线 主色值3
                int halfAlphaColor = ColorUtils.getColorWithAlpha(0.3F, mainColor);
                mTimeLineView.setBackgroundColor(halfAlphaColor);
                // 主色值 0.66 透明度
                int deepAlphaColor = ColorUtils.getColorWithAlpha(0.66F, mainColor);
                // The subtitle uses a 0.66F alpha factor, which falls between the line's 0.3F and
                // the full colour of the date and title.
                mTimeHorPeriodsView.setTextColor(deepAlphaColor); // 期数 类型
                // 正常字体
                mTimeHorTitleView.setTextColor(mainColor);
            } catch (Exception e) {
                // An exception is printed and swallowed. Colours set before the failing step stay
                // applied.
                e.printStackTrace();
            }
        }
    }

    public void bindData(int position, int itemCount, TYTopicTimeShaftContentModel timeShaftModel) {

        Context context = itemView.getContext();
        mPosition = position;
        // The model must be non-null, because getKey is called on it directly.
        mContentID = timeShaftModel.getKey();
        String timeNameStr = timeShaftModel.getShowContentDate();//提前显示的日期
        if (TextUtils.isEmpty(timeNameStr)) {
            // An empty date uses GONE, which removes the label's space. The title, subtitle and
            // play time use INVISIBLE and keep theirs.
            mTimeNameView.setVisibility(View.GONE);
        } else {
            mTimeNameView.setVisibility(View.VISIBLE);
            mTimeNameView.setText(timeNameStr);
        }

        boolean isShowPlayIcon = timeShaftModel.isVideoData();
        // The play icon shows only for entries where isVideoData is true.
        mTimePlayIconView.setVisibility(isShowPlayIcon ? View.VISIBLE : View.GONE);

        String title = timeShaftModel.getTitle();
        if (TextUtils.isEmpty(title)) {
            mTimeHorTitleView.setVisibility(View.INVISIBLE);
        } else {
            mTimeHorTitleView.setText(title);
            mTimeHorTitleView.setVisibility(View.VISIBLE);
        }

        String subTitle = timeShaftModel.getSubTitle();
        if (TextUtils.isEmpty(subTitle)) {
            mTimeHorPeriodsView.setVisibility(View.INVISIBLE);
        } else {
            mTimeHorPeriodsView.setText(subTitle);
            mTimeHorPeriodsView.setVisibility(View.VISIBLE);
        }

        String focusDesTag = timeShaftModel.getTopLabelUrl(); // 左上角角标
        // The corner label is loaded only when a URL exists. An empty URL hides it with GONE, so a
        // recycled holder does not keep the old label visible.
        if (TextUtils.isEmpty(focusDesTag)) {
            mTimeHorLabelView.setVisibility(View.GONE);
        } else {
            GlideUtils.loadImage(context, focusDesTag, mTimeHorLabelView);
            mTimeHorLabelView.setVisibility(View.VISIBLE);
        }
        String timeStr = timeShaftModel.getPlayTime();
        if (TextUtils.isEmpty(timeStr)) {
            mTimeVerTimeView.setVisibility(View.INVISIBLE);
        } else {
            mTimeVerTimeView.setVisibility(View.VISIBLE);
            mTimeVerTimeView.setText(timeStr); // 展示时间
        }

        // The cover URL passes through PicUtils.convertPicUrl before loading. It is shown with 6
        // dip converted to pixels as the corner size and def_icon_16_9_big as its default
        // drawable.
        GlideUtils.loadAllRoundedCornersImage(context, PicUtils.convertPicUrl(2, 5, timeShaftModel.getImgHorCoverUrl()), mTimeHorCoverView, 0, R.drawable.def_icon_16_9_big, ScreenUtils.dip2px(context, 6), 0, false, false);
        // Each bind installs a new listener that replaces the previous one. It captures this
        // bind's position, itemCount and model, and those are what a click reports, not mPosition.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewClickDebounce.isFastClick(view)) {
                    return;
                }

                // After the debounce check, a click with no listener set is ignored.
                if (mOnTimeShaftItemClickListener != null)
                    mOnTimeShaftItemClickListener.onTimeShaftHorItemClickListener(position, itemCount, timeShaftModel);
            }
        });
    }


    public void setOnTimeShaftItemClickListener(TimeShaftAdapter.OnTimeShaftItemClickListener onTimeShaftItemClickListener) {
        this.mOnTimeShaftItemClickListener = onTimeShaftItemClickListener;
    }

    /**
     * Position from the last bindData call, or 0 before any bind.
     */
    public int getCurrentPosition() {
        return mPosition;
    }

    public String getContentID() {
        return mContentID;
    }


}
