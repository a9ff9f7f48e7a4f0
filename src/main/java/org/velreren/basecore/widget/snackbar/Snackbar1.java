/*
 * Snackbar variant on layout_snackbar1 that styles the background, title, button and right icon
 * with the base_view_snackbar_1 keys, and pins the button to the parent's right edge when hideIcon
 * is called.
 */
package org.velreren.basecore.widget.snackbar;

import android.content.Context;
import android.widget.RelativeLayout;

import org.velreren.widget.R;

public class Snackbar1 extends BaseSnackbar {
    public Snackbar1(Context context) {
        super(context);
    }

    public Snackbar1(Context context, boolean outsideTouchable, int widthPix, int heightPix) {
        super(context, outsideTouchable, widthPix, heightPix);
    }

    public Snackbar1(Context context, boolean outsideTouchable, int widthPix, int heightPix, int animStyle) {
        super(context, outsideTouchable, widthPix, heightPix, animStyle);
    }

    @Override
    int getLayoutId() {
        return R.layout.layout_snackbar1;
    }


    @Override
    void loadRenderProperties() {
        mProperties.put(mContentView, "base_view_snackbar_1_bg");
        mProperties.put(findTitleView(), "base_view_snackbar_1_title");
        mProperties.put(findRightButton(), "base_view_snackbar_1_btn");
        mProperties.put(findRightIconView(), "base_view_snackbar_1_icon");
    }

    /**
     * The rule is added immediately rather than at build(), whatever the value of hide; the button
     * must exist and sit in a RelativeLayout, or the cast fails.
     */
    @Override
    public BaseSnackbar hideIcon(boolean hide) {
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) findRightButton().getLayoutParams();
        rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        return super.hideIcon(hide);
    }
}
