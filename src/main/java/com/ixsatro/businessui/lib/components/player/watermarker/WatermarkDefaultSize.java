/*
 * Computes watermark height and margins for a video drawn inside a target view. caculate fits the
 * video aspect ratio into the target to get the displayed size. It then interpolates a height
 * between bounds and scales margins from percentages of that size, capped in pixels. Results live
 * in fields read by the getters, so caculate must run first. Larger bounds apply when the video is
 * wider than the screen's short side.
 */
package com.ixsatro.businessui.lib.components.player.watermarker;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;

/**
 * 标准的水印尺寸边距
 */
public class WatermarkDefaultSize implements WatermarkSize {
    private int tb;
    /**
     * Vertical letterbox gap between the target edge and the video, kept apart from tb.
     */
    private int tbFix;
    /**
     * Side margin measured from the target edge, so it includes half the horizontal letterbox gap.
     */
    private int lr;
    private int waterHeight;


    public static final float MARGIN_LR_PERSENT = 0.034666665f;
    private static final float MARGIN_TB_PERSENT = 0.0591133f;
	public static final float MARGIN_LR_PERSENT_BIG = 0.03598201f;
	public static final float MARGIN_TB_PERSENT_BIG = 0.09066667f;

	public static final float MIN_MARGIN_LR_PERSENT = 32f/1420f;
	private static final float MIN_MARGIN_TB_PERSENT = 21f/525f;

    /**
     * These dp values are converted once at class load with the host's app context, which must
     * already be available then.
     */
    private static final float VIEW_WIDTH_MIN = PEScreenUtils.INSTANCE.dip2px(PEBusinessUILib.INSTANCE.getHostApi().getAppContext() ,106);
    private static float HEIGHT_PERSENT = 32f / 600f;
    private static final float  HEIGHT_MIN = PEScreenUtils.INSTANCE.dip2px(PEBusinessUILib.INSTANCE.getHostApi().getAppContext() ,6);
    private static final float  HEIGHT_MAX = PEScreenUtils.INSTANCE.dip2px(PEBusinessUILib.INSTANCE.getHostApi().getAppContext() ,15);

    private static float MIN_HEIGHT_PERSENT = 0.07f;
    private static final float  MIN_HEIGHT_MIN = PEScreenUtils.INSTANCE.dip2px(PEBusinessUILib.INSTANCE.getHostApi().getAppContext() ,6);
    private static final float  MIN_HEIGHT_MAX = PEScreenUtils.INSTANCE.dip2px(PEBusinessUILib.INSTANCE.getHostApi().getAppContext() ,20);
    private static final int MAX_AGE_TB = PEScreenUtils.INSTANCE.dip2px(PEBusinessUILib.INSTANCE.getHostApi().getAppContext() ,12);
    private static final int MAX_AGE_LR = PEScreenUtils.INSTANCE.dip2px(PEBusinessUILib.INSTANCE.getHostApi().getAppContext() ,14);

    /**
     * 计算水印尺寸和水印边距
     */
    @Override
    public void caculate(Context context, int targetWidth, int targetHeight, float videoRate) {
        
        int width, height;
        int screenH ;
        int screenW ;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // min and max make screenW the short side and screenH the long side in either orientation.
        screenW = Math.min(dm.widthPixels,dm.heightPixels);
		screenH = Math.max(dm.widthPixels,dm.heightPixels);

        float videoRateCurrent = targetWidth * 1.0f / targetHeight;
        //比较视频和控件比例 得到实际视频的尺寸
        if (videoRate > videoRateCurrent) {
            width = targetWidth;
            height = (int) (targetWidth / videoRate);
        } else{
            height = targetHeight;
            width = (int) (targetHeight * videoRate);
        }

        // A zero or non-finite ratio gives a non-positive size, which falls back to the target
        // clamped to the screen.
        if(width <= 0){
            width = Math.min(targetWidth, screenW);
        }
        if(height <= 0){
            height = Math.min(targetHeight, screenH);
        }

        //根据实际内容视频得到水印的尺寸
        float maxPaddingWidth = 0;
        float maxPaddingHeight  = 0;
        float minWaterW = 0;
   
        float maxWaterH  = 0; 
        float minWaterH   = 0;
        
        // Wide videos interpolate from HEIGHT_MAX toward MIN_HEIGHT_MAX as width grows from the
        // short side to the long side.
        if(width > screenW){
            minWaterH = HEIGHT_MAX;
            maxWaterH = MIN_HEIGHT_MAX;
            maxPaddingWidth = MARGIN_LR_PERSENT_BIG;
            maxPaddingHeight = MARGIN_TB_PERSENT_BIG;

        }else{ 
            minWaterW = VIEW_WIDTH_MIN ;
            minWaterH = HEIGHT_MIN;
     
            maxWaterH = HEIGHT_MAX;
            maxPaddingWidth = MIN_MARGIN_LR_PERSENT;
            maxPaddingHeight = MIN_MARGIN_TB_PERSENT;
        }
        
        
        // E.g. a 1080x2340 screen and width 1710 give (1710-1080)/1260 = 0.5, halfway between
        // bounds; Math.max avoids dividing by zero.
        if(width > screenW ){
            waterHeight  = (int)(minWaterH + (maxWaterH - minWaterH) //得到一个高度范围
                            * (width - screenW) / Math.max(screenH - screenW, 1));
        }else{
            // A width below VIEW_WIDTH_MIN makes this fraction negative; the clamp below then
            // raises the height to minWaterH.
            waterHeight = (int)(minWaterH + (maxWaterH - minWaterH) //得到一个高度范围
                            * (width - minWaterW) / Math.max(screenW - minWaterW, 1));
        }
        
        //边距随内容尺寸变化，并限制最大值
        int lr = (int) Math.min(width * maxPaddingWidth, MAX_AGE_LR);
        int t = (int) Math.min(height * maxPaddingHeight, MAX_AGE_TB);
        // Shifting right by one halves the gap; e.g. target 1000 and width 800 add 100.
        this.lr =  lr +((targetWidth - width) >> 1);


		this.tb = t;
        // E.g. target height 1000 with video height 561 gives 219.
        this.tbFix = (targetHeight - height) >> 1;


        //高度 的 限定
        float waterMinF = minWaterH;
        float waterMaxF = maxWaterH;

		// Interpolation can leave its range, so the height is clamped into minWaterH to maxWaterH.
		if (waterHeight < waterMinF) {
			waterHeight = (int) waterMinF;
		}else if(waterHeight > waterMaxF){
			waterHeight = (int) waterMaxF;
		}
    }

    

    @Override
    public int getTopPadding() {
        return tb;
    }

    @Override
    public int getTBFix() {
        return tbFix;
    }


    @Override
    public int getBottomPadding() {
        return tb;
    }

    @Override
    public int getLeftPadding() {
        return lr ;
    }

    @Override
    public int getRightPadding() {
        return lr ;
    }

    @Override
    public int getWatermarkHeight() {
        return waterHeight;
    }

}
