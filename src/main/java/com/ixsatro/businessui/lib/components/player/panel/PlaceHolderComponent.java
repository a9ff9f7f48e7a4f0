/*
 * Shows a placeholder layer over the video player, inflated from a ViewStub only when it is first
 * made visible. Size and visibility requested for the inner image are stored in fields. They are
 * applied at inflation, or at once if the layout already exists, so callers may set them before or
 * after setVisibility.
 */
package com.ixsatro.businessui.lib.components.player.panel;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.VideoBackgroundDrawable;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;

/**
 * 视频播放器的占位背景控件
 */
public class PlaceHolderComponent {

    private View view;
    private PESizeSimpleDraweeView ivPlaceHolder;

    private final ViewStub vsPlaceHolder;

    /**
     * Integer.MIN_VALUE marks a dimension that was never set; checkVS then keeps the layout's own
     * width or height for the image.
     */
    private int ivPlaceHolderWidth = Integer.MIN_VALUE;
    private int ivPlaceHolderHeight = Integer.MIN_VALUE;

    private boolean isDemand;

    /**
     * Same MIN_VALUE sentinel: until setIvPlaceHolderVisibility runs, the inflated image keeps the
     * visibility given in its layout.
     */
    private int ivPlaceHolderVisibility = Integer.MIN_VALUE;

    public PlaceHolderComponent(ViewStub viewStub, boolean isDemand) {
        this.vsPlaceHolder = viewStub;
        this.isDemand = isDemand;
        vsPlaceHolder.setLayoutResource(R.layout.pe_view_player_tip_place_holder);
    }


    public void setVisibility(int visibility) {
        // Hiding a layer that was never inflated needs no work, so GONE does not trigger
        // inflation; any other value inflates first.
        if (visibility == View.GONE
                && view == null) {
            return;
        }
        this.checkVS();
        view.setVisibility(visibility);
    }

    public int getVisibility() {
        return view == null ? View.GONE : view.getVisibility();
    }


    private void checkVS() {
        if (view == null) {
            view = vsPlaceHolder.inflate();

            // Returning true consumes every touch, so taps on the placeholder never reach the
            // player views underneath it.
            view.setOnTouchListener((v, event) -> true);

            view.setBackground(new VideoBackgroundDrawable());

            ivPlaceHolder = view.findViewById(R.id.place_holder_iv);
            if (ivPlaceHolderWidth != Integer.MIN_VALUE) {
                ivPlaceHolder.getLayoutParams().width = ivPlaceHolderWidth;
            }
            if (ivPlaceHolderHeight != Integer.MIN_VALUE) {
                ivPlaceHolder.getLayoutParams().height = ivPlaceHolderHeight;
            }
            // Only the three standard visibility constants are applied here; the sentinel or any
            // other value leaves the layout default in place.
            if(ivPlaceHolderVisibility == View.GONE){
                ivPlaceHolder.setVisibility(View.GONE);
            }else if(ivPlaceHolderVisibility == View.VISIBLE){
                ivPlaceHolder.setVisibility(View.VISIBLE);
            }else if(ivPlaceHolderVisibility == View.INVISIBLE){
                ivPlaceHolder.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setIvPlaceHolderWH(int width, int height) {
        ivPlaceHolderWidth = width;
        ivPlaceHolderHeight = height;
        if (ivPlaceHolder != null) {
            ViewGroup.LayoutParams layoutParams = ivPlaceHolder.getLayoutParams();
            layoutParams.width = ivPlaceHolderWidth;
            layoutParams.height = ivPlaceHolderHeight;
            ivPlaceHolder.setLayoutParams(layoutParams);
        }
    }

    public void setIvPlaceHolderVisibility(int visibilities){
        ivPlaceHolderVisibility = visibilities;
        if(ivPlaceHolder == null){
            return;
        }
        ivPlaceHolder.setVisibility(visibilities);
    }
}
