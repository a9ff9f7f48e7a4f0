/*
 * Snackbar variant on layout_snackbar3 that also styles an image and a subtitle, with a default
 * height of dip2px(63) instead of dip2px(50). The image's style key depends on isCircleImage,
 * which loadRenderProperties reads during build(), so setIsCircleImage must be called before
 * build() to have any effect.
 */
package org.velreren.basecore.widget.snackbar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.velreren.baselib.utils.ui.UIUtils;

import org.velreren.widget.R;

public class Snackbar3 extends BaseSnackbar {
    /**
     * Read only in loadRenderProperties; the default false selects the plain image key.
     */
    private boolean isCircleImage = false;

    public Snackbar3(Context context) {
        super(context);
    }

    public Snackbar3(Context context, boolean outsideTouchable, int widthPix, int heightPix) {
        super(context, outsideTouchable, widthPix, heightPix);
    }

    public Snackbar3(Context context, boolean outsideTouchable, int widthPix, int heightPix, int animStyle) {
        super(context, outsideTouchable, widthPix, heightPix, animStyle);
    }

    @Override
    int getLayoutId() {
        return R.layout.layout_snackbar3;
    }

    /**
     * Runs from the superclass constructor and is used only when the height passed is 0.
     */
    @Override
    protected int getPopHeight() {
        return UIUtils.dip2px(63);
    }


    @Override
    void loadRenderProperties() {
        mProperties.put(mContentView, "base_view_snackbar_3_bg");
        if (isCircleImage) {
            mProperties.put(findImageView(), "base_view_snackbar_3_img_circle");
        } else {
            mProperties.put(findImageView(), "base_view_snackbar_3_img");
        }
        mProperties.put(findTitleView(), "base_view_snackbar_3_title");
        mProperties.put(findSubTitleView(), "base_view_snackbar_3_subtitle");
        mProperties.put(findRightIconView(), "base_view_snackbar_3_icon");
        mProperties.put(findRightButton(), "base_view_snackbar_3_btn");
    }

    /**
     * Selects the circular image style key used when the properties are rendered.
     *
     * @param circleImage if is circle
     */
    public BaseSnackbar setIsCircleImage(boolean circleImage) {
        isCircleImage = circleImage;
        return this;
    }

    /**
     * As in Snackbar1, the button rule is added immediately and whatever the value of hide, and
     * the cast needs the button's parent to be a RelativeLayout.
     */
    @Override
    public BaseSnackbar hideIcon(boolean hide) {
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) findRightButton().getLayoutParams();
        rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        return super.hideIcon(hide);
    }
}
