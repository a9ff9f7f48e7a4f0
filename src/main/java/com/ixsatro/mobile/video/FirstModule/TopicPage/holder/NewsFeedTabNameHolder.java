/*
 * Shows one news feed tab title with an indicator under it and reports taps on it. The constructor
 * caches two text colors, both derived from the theme's routine tab bar color. bindData styles the
 * title bold with the indicator shown when the tab is selected, or regular and dimmed with the
 * indicator hidden when it is not. It then installs a debounced click handler that forwards the
 * bind-time position, count and model.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnNewsFeedTabItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicNewsFeedTabModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

public class NewsFeedTabNameHolder extends RecyclerView.ViewHolder {

    private final TextView mNameView;
    private final View     mIndexView;
    private OnNewsFeedTabItemClickListener mOnNewsFeedTabItemClickListener;
    private int routineTabBarThur;
    private int tabColor;

    public NewsFeedTabNameHolder(@NonNull View itemView) {
        super(itemView);
        mNameView = itemView.findViewById(R.id.tv_news_feed_tab_title);
        mIndexView = itemView.findViewById(R.id.view_news_feed_tab_index);
        setThemeColors();
    }

    /**
     * Selected text uses the theme color as it is, and unselected text uses the same color at
     * alpha factor 0.75. Without theme data, the white and white_a75 resources are used.
     */
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                routineTabBarThur = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getRoutineTabBarThur(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                tabColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getRoutineTabBarThur(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                tabColor = ColorUtils.getColorWithAlpha(0.75f, tabColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            routineTabBarThur = ContextCompat.getColor(itemView.getContext(), R.color.white);
            tabColor = ContextCompat.getColor(itemView.getContext(), R.color.white_a75);
        }
    }

    public void bindData(final int _position, final int count, TYTopicNewsFeedTabModel data) {
        final int position = _position;
        String title = data.getTitle();
        mNameView.setText(title);
        boolean selected = data.isSelected();
        // Each property is set in both branches, so a recycled holder never keeps the previous
        // tab's style.
        if (selected) {
            mNameView.setTypeface(Typeface.DEFAULT_BOLD);
            mIndexView.setVisibility(View.VISIBLE);
            mNameView.setTextColor(routineTabBarThur);
        } else {
            mNameView.setTypeface(Typeface.DEFAULT);
            // INVISIBLE keeps the indicator's layout space, so the item keeps its size when the
            // selection changes.
            mIndexView.setVisibility(View.INVISIBLE);
            mNameView.setTextColor(tabColor);
        }
        final TYTopicNewsFeedTabModel _data = data;
        itemView.setOnClickListener(v -> {
            if (ViewClickDebounce.isFastClick(v)) {
                return;
            }
            if (null != mOnNewsFeedTabItemClickListener) {
                mOnNewsFeedTabItemClickListener.onNewsFeedTabItemClickListener(position, count, _data);
            }
        });
    }

    /**
     * The handler reads this field at tap time, so a listener set after bindData still gets taps;
     * with none, taps are ignored.
     */
    public void setOnNewsFeedTabItemClickListener(OnNewsFeedTabItemClickListener onNewsFeedTabItemClickListener) {
        mOnNewsFeedTabItemClickListener = onNewsFeedTabItemClickListener;
    }

}
