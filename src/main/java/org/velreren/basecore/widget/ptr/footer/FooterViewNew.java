/*
 * A FooterView variant whose getFooterHeight converts 53dp from the view's context on every call
 * instead of reading the stored mHeight field. initView and all other behaviour are inherited
 * unchanged. The base constructor calls initView, which reads this override before any field of
 * this class is set; that works because the override relies only on getContext().
 */
package org.velreren.basecore.widget.ptr.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.velreren.baselib.utils.ui.UIUtils;

public class FooterViewNew extends FooterView {
    public FooterViewNew(Context context) {
        super(context);
    }

    public FooterViewNew(Context context, @ColorInt int loadingColor) {
        super(context);
    }

    public FooterViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    @Override
    public int getFooterHeight() {
        // Does not depend on mHeight, so changing that field has no effect on this footer's
        // height.
        return UIUtils.dip2px(getContext(), 53);
    }
}
