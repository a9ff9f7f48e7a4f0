/*
 * Holds the sizes and margins of the multi-video layout. They are written for a 667 by 375
 * landscape reference screen and scaled to the real display. The fields start at reference values,
 * and convertSize scales them in place. For that reason convertSize should run only on unscaled
 * values: call resetSize before running it again, or already-scaled numbers are scaled a second
 * time.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ixsatro.mobile.video.utils.ScreenUtils;

public class MultiScreenUtils {
    public int mPVideoBigHeight = 265;
    public int mPVideoSmallHeight = 102;
    public int mOffsetBottom = 24;
    public int mOffsetAdMarginLeft = 25;
    public int mOffsetTop = 20;
    public int mAdWidth = 76;
    public int mAdHeight = 123;
    public int mOffsetAdMarginTop = 73;

    public int mOffsetRightMarge = 20;
    /**
     * Widths are not set by hand: convertSize derives them from the scaled heights at 16:9.
     */
    public int mPVideoBigWidth = 0;
    public int mPVideoSmallWidth = 0;

    public int mWidthPixels = 0;
    public int mHeightPixels = 0;

    public int mOffsetChange = 0;
    public int mOffsetChangeTop = 0;
    public int mTomSmallMargin = 0;

    public void resetSize(){
        mPVideoBigHeight = 265;
        mPVideoSmallHeight = 102;
        mOffsetBottom = 24;
        mOffsetRightMarge = 20;
        mPVideoBigWidth = 0;
        mPVideoSmallWidth = 0;
        mWidthPixels = 0;
        mHeightPixels = 0;
        mOffsetTop = 20;
        mAdHeight = 123;
        mAdWidth = 76;
        mOffsetAdMarginTop = 73;
        mOffsetAdMarginLeft= 25;
        mOffsetChange = 0;
        mOffsetChangeTop = 0;
        mTomSmallMargin = 0;
    }
    public void convertSize(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mWidthPixels = dm.widthPixels;
        // Width comes from display metrics and height from ScreenUtils' real size. They are then
        // sorted so that width is the long side, whatever the current orientation.
        int[] realWH = ScreenUtils.getAllScreenRealWH(context);
        mHeightPixels = realWH[1];
        // 宽取长边，高取短边
        int shortSide = Math.min(mWidthPixels,mHeightPixels);
        mWidthPixels = Math.max(mWidthPixels,mHeightPixels);
        mHeightPixels = shortSide;
        mPVideoSmallHeight = convertActualSize(mPVideoSmallHeight,true);
        // Example on a 1080-pixel short side: small height 1080*102/375 = 293 after truncation,
        // and width 293*16/9 = 520.
        mPVideoSmallWidth = mPVideoSmallHeight*16/9;
        mPVideoBigHeight = convertActualSize(mPVideoBigHeight,true);
        mOffsetBottom = convertActualSize(mOffsetBottom,true);
        mPVideoBigWidth = mPVideoBigHeight*16/9;
        mOffsetRightMarge = convertActualSize(mOffsetRightMarge,false);
        mOffsetTop = convertActualSize(mOffsetTop,true);
        mAdHeight = convertActualSize(mAdHeight,true);
        mAdWidth = convertActualSize(mAdWidth,false);
        mOffsetAdMarginTop = convertActualSize(mOffsetAdMarginTop,true);
        mOffsetAdMarginLeft = convertActualSize(mOffsetAdMarginLeft,false);
        // The ad margin is replaced by the horizontal space left after both videos and the bottom
        // offset. When that space is at most a scaled 25, it falls back to a scaled 20.
        mOffsetAdMarginLeft = mWidthPixels - mPVideoBigWidth- mOffsetBottom - mPVideoSmallWidth;
        if(mOffsetAdMarginLeft <= convertActualSize(25,false))
        {
            mOffsetAdMarginLeft = convertActualSize(20,false);
        }
        // Horizontal shift equal to the big video's width plus the right margin plus a scaled 10.
        mOffsetChange = mPVideoBigWidth + mOffsetRightMarge + convertActualSize(10,false);
        mTomSmallMargin = mPVideoBigHeight - convertActualSize(17,true);
    }
    /**
     * Vertical sizes scale by the short side over 375 and horizontal sizes by the long side over
     * 667, with integer truncation. For example, a long side of 2340 and size 20 give 46800/667 =
     * 70.
     */
    public int convertActualSize(int iSize, boolean isVertical)
    {
        if(isVertical)
        {
            return Math.min(mWidthPixels,mHeightPixels) * iSize/375;
        }
        else
        {
            return  Math.max(mWidthPixels,mHeightPixels) * iSize/667;
        }
    }
}
