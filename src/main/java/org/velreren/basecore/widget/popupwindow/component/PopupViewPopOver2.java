/*
 * Popup variant with no dimming window: it paints the bubble from a gray theme color and applies
 * QyUi style keys to the background, icons and text.
 */
package org.velreren.basecore.widget.popupwindow.component;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.TextView;

import com.velreren.baselib.utils.ui.UIUtils;
import com.velreren.qyui.style.render.qyui.QyUi;

import org.velreren.widget.R;

public class PopupViewPopOver2 extends PopupOverView {

    public PopupViewPopOver2(Context context) {
        super(context);
        // The rect is 120 by 90 dp, converted with this context's density.
        getContentView().setMaskRect(new Rect(0, 0, UIUtils.dip2px(context, 120), UIUtils.dip2px(context, 90)));

    }

    @Override
    protected void renderBackground(Context context) {
        int bgColor = getColor(context, R.color.bpa_alpha_gray4_CLR, 0xf0384359); //#F0384359
        mRootLinearLayout.setPaintColor(bgColor);
        QyUi.with(mContext).get(mRootLinearLayout).render("base_view_popover_2_bg");

    }

    @Override
    protected void renderIcon(ImageView imageView) {
        QyUi.with(mContext).get(imageView).render("base_view_popover_2_ico");
    }

    @Override
    protected void renderText(TextView textView, boolean isSelect) {
        // isSelect is ignored, so the selected addItem overloads and setSelected change only the
        // views' selected state here, not their style key.
        QyUi.with(mContext).get(textView).render("base_view_popover_2_text");
    }
}
