/*
 * Base class for topic page cells that forwards setData to RefTableBaseItem and then recolors the
 * cell from the model's settitlebgrgb when the model is a TYBaseModel. It also offers a helper
 * that sets a child view's bottom margin in dip, defaulting to 10.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

public class TopicBaseItem extends RefTableBaseItem  {
    public TopicBaseItem(Context context) {
        super(context);
    }

    public TopicBaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicBaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onItemDetached() {

    }

    @Override
    public void setData(Object obj, boolean scrollStatus, int ind) {
        super.setData(obj, scrollStatus, ind);
        setThemeBackgroundColor(obj);
    }

    /**
     * 设置view下边距，默认10dp
     */
    public void setBottomMargin(View rView) {
        setBottomMargin(rView, 10);
    }

    /**
     * Converts bottomMargensDip with ScreenUtils.dip2px, so 20 becomes
     * ScreenUtils.dip2px(getContext(), 20) pixels; a null view or null params changes nothing.
     */
    public void setBottomMargin(View rView, int bottomMargensDip) {
        if(rView != null) {
            ViewGroup.LayoutParams lp = rView.getLayoutParams();

            // Only FrameLayout.LayoutParams are changed; any other params type is left as it is.
            if(lp instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) lp).bottomMargin = ScreenUtils.dip2px(getContext(), bottomMargensDip);
            }
        }
    }

    /**
     * Non-TYBaseModel objects, including null, keep the current background.
     */
    protected void setThemeBackgroundColor(Object obj) {
        if (obj instanceof TYBaseModel) {
            TYBaseModel childModel = (TYBaseModel) obj;
            try {
                // An empty settitlebgrgb keeps the background already set, such as the theme color
                // a subclass applied in init; any exception while parsing is printed and also
                // leaves the background unchanged.
                if (!StringUtils.isEmpty(childModel.settitlebgrgb)) {
                    setBackgroundColor(ColorUtils.parseRgba(childModel.settitlebgrgb, ContextCompat.getColor(getContext(), R.color.transparent)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
