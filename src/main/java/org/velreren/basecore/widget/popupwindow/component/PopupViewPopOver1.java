/*
 * Dimmed popup variant: it turns on the full-screen mask for every show, paints the bubble with a
 * theme color (white when no context is available), and applies QyUi style keys to the background,
 * icons and text, with a separate text key for selected rows.
 */
package org.velreren.basecore.widget.popupwindow.component;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.velreren.qyui.style.render.qyui.QyUi;

import org.velreren.widget.R;

public class PopupViewPopOver1 extends PopupOverView {
    public PopupViewPopOver1(Context context) {
        super(context);
        // Setting the flag after super() returns is early enough, because it is read only when a
        // show method runs.
        mNeedMask = true;
        getContentView().setEnableDrawMask(false);
    }

    @Override
    public void renderBackground(Context context) {
        int bgColor = getColor(context, R.color.base_bg2_1_CLR, Color.WHITE);
        mRootLinearLayout.setPaintColor(bgColor);
        QyUi.with(mContext).get(mRootLinearLayout).render("base_view_popover_1_bg");
    }

    @Override
    protected void renderIcon(ImageView imageView) {
        QyUi.with(mContext).get(imageView).render("base_view_popover_1_ico");
    }

    @Override
    protected void renderText(TextView textView, boolean isSelect) {
        String textStyle = isSelect ? "base_view_popover_1_text_selected" : "base_view_popover_1_text";
        QyUi.with(mContext).get(textView).render(textStyle);
    }
}
