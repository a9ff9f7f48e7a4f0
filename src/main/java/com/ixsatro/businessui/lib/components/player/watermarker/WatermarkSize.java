/*
 * Sizing strategy: caculate computes the paddings, watermark height and extra top offset from the
 * container size and ratio, and the getters return them.
 */
package com.ixsatro.businessui.lib.components.player.watermarker;

import android.content.Context;

public interface WatermarkSize {
    int getRightPadding();

    int getLeftPadding();

    int getBottomPadding();

    int getTopPadding();

    int getWatermarkHeight();

    /**
     * 设置之后会在判断结果上累加
     */
    int getTBFix();

    void caculate(Context context, int containerWidth, int containerHeight, float ratio);

}
