/*
 * Shows one tab chip in a "more" tab list: a title on a rounded gradient background that differs
 * between the selected and unselected states. Colors are read from TYTopicThemeUtils once, in the
 * constructor, and cached in fields. setTabBg builds both gradients from those fields and picks
 * one. bindData sets the title, text color and background for the model's selection state, then
 * wires a debounced click handler that passes the bind-time position and model to the listener.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnInfoMoreTabItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInfoMoreTabItemModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

public class InfoMoreTabChildHolder extends RecyclerView.ViewHolder {

    private final TextView mNameView;
    private OnInfoMoreTabItemClickListener mOnNewsFeedTabItemClickListener;
    /**
     * Title text color for both states, parsed from the theme's main head color with white as the
     * fallback.
     */
    private int routineTabBarThur;
    private int tabColor;

    /**
     * Ends of the selected gradient: the individuation tab color at alpha factor 1 at the top and
     * 0.8 at the bottom.
     */
    private int tabBgTopColor, tabBgButtonColor;
    /**
     * Ends of the unselected gradient, built the same way from the routine tab background color.
     */
    private int unSelectTabBgTopColor, unSelectTabBgButtonColor;


    public InfoMoreTabChildHolder(@NonNull View itemView) {
        super(itemView);
        mNameView = itemView.findViewById(R.id.tv_info_more_tab_title);
        setThemeColors();
    }

    /**
     * Without theme data, only the two text colors get resource values and the four gradient
     * fields stay 0. If a parse step throws, the trace is printed and fields after it keep their
     * earlier values.
     */
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                routineTabBarThur = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                tabColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getRoutineTabBarThur(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                tabColor = ColorUtils.getColorWithAlpha(0.75f, tabColor);

                int tabBgColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getIndividuationTabBgColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                tabBgTopColor = ColorUtils.getColorWithAlpha(1f, tabBgColor);
                tabBgButtonColor = ColorUtils.getColorWithAlpha(0.8f, tabBgColor);

                int unSelectTabBgColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getRoutineTabBgOne(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                unSelectTabBgTopColor = ColorUtils.getColorWithAlpha(1f, unSelectTabBgColor);
                unSelectTabBgButtonColor = ColorUtils.getColorWithAlpha(0.8f, unSelectTabBgColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            routineTabBarThur = ContextCompat.getColor(itemView.getContext(), R.color.white);
            tabColor = ContextCompat.getColor(itemView.getContext(), R.color.white_a75);
        }
    }

    /**
     * Builds both drawables on every call and applies one of them; corners are 6dp on all four
     * sides, the gradient runs top to bottom and the border width is 0.
     */
    public void setTabBg(boolean isSel) {
        int redius = ScreenUtils.dip2px(itemView.getContext(), 6);
        //左上 X Y 右上 X Y 右下 X Y 左下 X Y
        float[] radiusAarry = {redius, redius, redius, redius, redius, redius, redius, redius};
        //创建一个圆角形状(背景)
        GradientDrawable selectDrawable = DrawableUtil.getRoundRectDrawableWithTrans(radiusAarry,//指定圆角的大小
                new int[]{tabBgTopColor, tabBgButtonColor},
                R.color.transparent, //指外部边框的颜色
                true,//是否是上下渐变
                0);//指定外部边框的线宽
        GradientDrawable unSelectDrawable = DrawableUtil.getRoundRectDrawableWithTrans(radiusAarry,//指定圆角的大小
                new int[]{unSelectTabBgTopColor, unSelectTabBgButtonColor},
                R.color.transparent, //指外部边框的颜色
                true,//是否是上下渐变
                0);//指定外部边框的线宽

        mNameView.setBackground(!isSel ? unSelectDrawable : selectDrawable);
    }

    /**
     * position and data are captured by the lambda; the handler passes those two to the listener
     * and not count.
     */
    public void bindData(final int _position, final int count, TYInfoMoreTabItemModel data) {
        final int position = _position;
        String title = data.resShowTitle;
        mNameView.setText(title);

        // The state shows only through the background, because both branches apply the same text
        // color.
        boolean selected = data.isSelected();
        if (selected) {
            mNameView.setTextColor(routineTabBarThur);
        } else {
            mNameView.setTextColor(routineTabBarThur);
        }
        setTabBg(selected);

        itemView.setOnClickListener(v -> {
            if (ViewClickDebounce.isFastClick(v)) {
                return;
            }
            if (null != mOnNewsFeedTabItemClickListener) {
                mOnNewsFeedTabItemClickListener.onInfoMoreTabItemClickListener(position, data);
            }
        });
    }

    public void setOnNewsFeedTabItemClickListener(OnInfoMoreTabItemClickListener onNewsFeedTabItemClickListener) {
        mOnNewsFeedTabItemClickListener = onNewsFeedTabItemClickListener;
    }

}
