/*
 * Bottom picture cell for the lucky lottery table that keeps the picture's aspect ratio.
 * Construction sets up a frame 750 units wide with wrap-content height and a 32-unit top margin,
 * holding one 750 by 560 image. Each setData with a TYLotteryModel first rebuilds that layout on
 * large screens. It then sizes the image from the model picture's width and height and loads it.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.model.TYLotteryModel;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TYLuckyLotteryBottomCell extends RefTableBaseItem {

    public static final int viewType = 99684;

    public TYLotteryModel mModel = null;

    private int mInd = -1;

    public RSImage bottomIcon = null;

    public TYLuckyLotteryBottomCell(Context context) {

        super(context);
        init(context);
    }

    public TYLuckyLotteryBottomCell(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    public TYLuckyLotteryBottomCell(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        // Calls the no-argument addView overload below, not ViewGroup.addView.
        addView();
    }

    public void addView() {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(32);

        setLayoutParams(layoutParams);

        addView(bottomIcon = RSUIFactory.image(getContext(), new RSRect(0, 0, 750, 560),"", 0));
    }

    /**
     * Repeats the construction layout with fresh params objects, so the cell and image start from
     * their base sizes before setData applies the ratio sizing.
     */
    public void resetViewLayout() {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(32);

        setLayoutParams(layoutParams);

        bottomIcon.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 560)));
    }

    @Override
    public void setData(Object obj,  boolean isScrolling, int index) {

        super.setData(obj, isScrolling, index);

        if(obj == null || !(obj instanceof TYLotteryModel)) {
            return;
        }

        mModel = (TYLotteryModel)obj;
        mInd = index;

        // Only large screens rebuild the layout here. Elsewhere the image's current params are
        // reused and overwritten in place.
        if(RSScreenUtils.isLargeScreen) {

            resetViewLayout();
        }

        // The params are changed in place without another setLayoutParams call, so the new size
        // shows when the view is next laid out.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomIcon.getLayoutParams();

        if (layoutParams != null && mModel.bottomPicUrlAppV2 != null)
        {
            // keep the picture's aspect ratio at screen width minus side margins
            float ratio = (float)mModel.bottomPicUrlAppV2.getWidth() / mModel.bottomPicUrlAppV2.getHeight();
            // The 40 subtracted here does not go through SCREEN_VALUE, unlike the other sizes. For
            // a 700 by 350 picture with SCREEN_WIDTH() at 1080, the ratio is 2.0, so the width is
            // 1040 and the height 520.
            layoutParams.width = RSScreenUtils.SCREEN_WIDTH() - 20 * 2;
            // A picture height of zero makes the ratio infinite and the computed height 0.
            layoutParams.height = (int) (layoutParams.width / ratio);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }

        // Without a picture object the cell neither resizes the image nor loads one.
        if (mModel.bottomPicUrlAppV2 != null) {
            GlideUtils.loadImage(this.getContext(), mModel.bottomPicUrlAppV2.getUrl(), bottomIcon);
        }
    }

    @Override
    protected void onItemDetached() {

    }
}
