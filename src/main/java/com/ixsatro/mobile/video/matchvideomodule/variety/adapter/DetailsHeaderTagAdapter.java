/*
 * Shows tag entries as text chips in a flow layout. getView inflates one chip per tag, and
 * initView fills it with the tag name, shrinks the text on foldable screens, wires the click
 * callback and applies any theme overrides. setThemeColors turns one theme color string into a
 * tinted background and a text color and keeps them in two fields that initView reads, so it has
 * to run before chips are bound (or before a rebind) to change them. Without it, chips keep the
 * layout's own background and color.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.adapter;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.entity.TYSeriesTagInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.BitmapUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.view.flowlayout.fold.FlowAdapter;

public class DetailsHeaderTagAdapter extends FlowAdapter<TYSeriesTagInfoBean> {
    private Drawable mTagBgDrawable;
    /**
     * -1 means no text color override, and initView leaves the layout's color alone while it holds
     * that value.
     */
    private int mTagTxtColor = -1;

    @Override
    public View getView(ViewGroup parent, TYSeriesTagInfoBean data, int position) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_info_tag, parent, false);
    }

    @Override
    public void initView(View view, TYSeriesTagInfoBean data, final int position) {
        TextView textView = view.findViewById(R.id.tv_search_history_tag);
        // On foldable screens the size is set in raw pixels from the scaled value of 20, replacing
        // the size from the layout.
        if (RSScreenUtils.isFoldableScreen){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
        }
        textView.setText(data.getTagName());

        // The listener field is read when the click happens, so a listener set after binding still
        // gets clicks; position and tag name are the values from this bind.
        textView.setOnClickListener(v -> {if (mIOnTagItemClick != null) mIOnTagItemClick.onTagItemClick(position, data.getTagName());});

        // The same Drawable instance is set on every chip that is bound after setThemeColors has
        // produced one.
        if (mTagBgDrawable != null){
            textView.setBackground(mTagBgDrawable);
        }
        if (mTagTxtColor!=-1){
            textView.setTextColor(mTagTxtColor);
        }
    }

    public IOnTagItemClick mIOnTagItemClick;

    public void setIOnTagItemClick(IOnTagItemClick IOnTagItemClick) {
        mIOnTagItemClick = IOnTagItemClick;
    }

    public interface IOnTagItemClick {
        void onTagItemClick(int position, String tagStr);
    }

    /**
     * An empty string changes nothing. Otherwise the background is the parsed theme color (or the
     * fallback resource color) at 10% alpha with a 1.5dp value turned into pixels, and the text
     * color is the parsed color (or the green fallback). Any exception is printed and swallowed,
     * so a failure in the first step also leaves the text color unchanged.
     */
    public void setThemeColors(String themeMainColor) {
        try {
            if (!StringUtils.isEmpty(themeMainColor)) {
                Drawable solidColor = BitmapUtils.createGradientDrawable(
                        ColorUtils.getColorWithAlpha(.1f, ColorUtils.parseRgba(themeMainColor,
                                ContextCompat.getColor(SSApplication.getInstance(), R.color.color_80e2eef4))),
                        ScreenUtils.dip2px(SSApplication.getInstance(), 1.5f));
                mTagBgDrawable = solidColor;
            }
            if (!StringUtils.isEmpty(themeMainColor)) {
                mTagTxtColor = ColorUtils.parseRgba(themeMainColor,
                        ContextCompat.getColor(SSApplication.getInstance(), R.color.color_00b34a));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
