/*
 * Single-method listener that receives a watermark mode value.
 */
package com.iqiyi.video.qyplayersdk.watermark;

public interface WaterMarkIndexCallback {

    void onWaterMarkIndexChange(int mode);
}
