/*
 * Builds a list cell showing one explanatory image for the lottery draw time. setData takes a
 * TYLotteryModel and scales the image's height from the picture's width and height. It hides the
 * image and its top gap when there is no picture URL. On large screens the layout params are
 * rebuilt before each bind.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.model.TYLotteryModel;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TYLuckyLotteryTimeCell extends RefTableBaseItem {
    /**
     * The table uses this id to choose this cell class.
     */
    public static final int viewType = 99681;
    public TYLotteryModel mModel = null;
    private int mInd = -1;
    public RSImage lotteryTimeIcon = null;
    /**
     * The same object is passed to setLayoutParams, so changing topMargin in setData changes the
     * cell's own margin.
     */
    private FrameLayout.LayoutParams rLp = null;

    public TYLuckyLotteryTimeCell(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TYLuckyLotteryTimeCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYLuckyLotteryTimeCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        addView();
    }

    public void addView() {
        rLp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(rLp);

        lotteryTimeIcon = RSUIFactory.image(getContext(), new RSRect(0, 0, 710, 264), "",  0xffffffff);
        addView(lotteryTimeIcon);
    }

    /**
     * Installs fresh params for the cell and the image, so a bind on a large screen starts from
     * the base 710x264 size.
     */
    public void resetViewLayout() {
        rLp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(rLp);

        lotteryTimeIcon.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 710, 264)));
    }

    @Override
    public void setData(Object data, boolean endDragging, int ind) {
        super.setData(data, endDragging, ind);
        if (data != null && data instanceof TYLotteryModel) {

            mModel = (TYLotteryModel) data;
            mInd = ind;

            if (RSScreenUtils.isLargeScreen) {
                resetViewLayout();
            }

            FrameLayout.LayoutParams timeLp = (FrameLayout.LayoutParams) lotteryTimeIcon.getLayoutParams();
            if (timeLp != null && mModel.lotteryTimeExplainApp != null) {
                // Keeps the picture's ratio at the current width. For a 1420x528 picture, scale is
                // about 2.69, and a width of 710 gives a height of 264.
                float scale = (float)mModel.lotteryTimeExplainApp.getWidth() / mModel.lotteryTimeExplainApp.getHeight();
                timeLp.height = (int)(timeLp.width / scale);
                timeLp.gravity = Gravity.CENTER_HORIZONTAL;
                // A 24-unit gap above the image, set only when a picture is present.
                rLp.topMargin=RSScreenUtils.SCREEN_VALUE(24);
            }

            // A missing picture or an empty URL removes the top gap and hides the icon. Otherwise
            // the icon is made visible again, so a recycled cell shows it once more.
            if (mModel.lotteryTimeExplainApp == null || TextUtils.isEmpty(mModel.lotteryTimeExplainApp.getUrl())) {
                rLp.topMargin=RSScreenUtils.SCREEN_VALUE(0);
                lotteryTimeIcon.setVisibility(GONE);
            } else {
                lotteryTimeIcon.setVisibility(VISIBLE);
            }

            // Loads even when the icon is hidden. A null picture passes an empty URL.
            GlideUtils.loadImage(getContext(), mModel.lotteryTimeExplainApp != null ? mModel.lotteryTimeExplainApp.getUrl() : "", lotteryTimeIcon);
        }
    }

    @Override
    public void onItemDetached() {

    }
}
