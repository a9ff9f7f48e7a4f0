/*
 * Snackbar variant that reuses layout_snackbar1 but styles its background, title, button and right
 * icon with the base_view_snackbar_4 keys. It has no animStyle constructor and keeps the base
 * hideIcon, so no button rule is added.
 */
package org.velreren.basecore.widget.snackbar;

import android.content.Context;

import org.velreren.widget.R;

public class Snackbar4 extends BaseSnackbar {
    public Snackbar4(Context context) {
        super(context);
    }

    public Snackbar4(Context context, boolean outsideTouchable, int widthPix, int heightPix) {
        super(context, outsideTouchable, widthPix, heightPix);
    }

    @Override
    int getLayoutId() {
        return R.layout.layout_snackbar1;
    }


    @Override
    void loadRenderProperties() {
        mProperties.put(mContentView, "base_view_snackbar_4_bg");
        mProperties.put(findTitleView(), "base_view_snackbar_4_title");
        mProperties.put(findRightButton(), "base_view_snackbar_4_btn");
        mProperties.put(findRightIconView(), "base_view_snackbar_4_icon");
    }
}
