/*
 * Stores the barrage area, text size and alpha, and turns them into pixel sizes for the barrage
 * image and area. Each setter saves its value. Only when mFromSource is 1 does a setter also write
 * that value as a string to SSPreference, so reset() restores the defaults and, on such instances,
 * persists them too. Image width and height follow the current size constant, and the half height
 * follows the screen's shorter side.
 */
package com.ixsatro.mobile.video.matchvideomodule.entity;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class BarrageConfigEntity {

    public final static int BARRAGE_AREA_FULL = 0;
    public final static int BARRAGE_AREA_TOP = 1;//顶部
    public final static int BARRAGE_AREA_BOTTOM = 2;

    public final static int BARRAGE_SIZE_SMALL = 14;
    public final static int BARRAGE_SIZE_NORMAL = 17;
    public final static int BARRAGE_SIZE_BIG = 28;

    private int mBarrageArea;//弹幕区域
    private int mBarrageSize;//弹幕大小
    private int mBarrageAlpha;//弹幕透明度


    /**
     * Converted from dp once per instance, at construction, using the application instance; the
     * image getters below choose among these six values.
     */
    private final int mBarrageImageSmallWidth = ScreenUtils.dip2px(SSApplication.getInstance(), 60);
    private final int mBarrageImageNormalWidth = ScreenUtils.dip2px(SSApplication.getInstance(),72);
    private final int mBarrageImageBigWidth = ScreenUtils.dip2px(SSApplication.getInstance(),90);

    private final int mBarrageImageSmallHeight = ScreenUtils.dip2px(SSApplication.getInstance(), 20);
    private final int mBarrageImageNormalHeight = ScreenUtils.dip2px(SSApplication.getInstance(),24);
    private final int mBarrageImageBigHeight = ScreenUtils.dip2px(SSApplication.getInstance(),30);

    private int mFromSource;//为1时设置会写入本地偏好


    /**
     * reset() runs while mFromSource is still 0, so the defaults (top area, size 17, alpha 80) are
     * set without writing any preference.
     */
    public BarrageConfigEntity(){
        reset();
    }

    /**
     * Does not call reset(), so area, size and alpha start at 0; a size of 0 makes the image
     * getters fall back to the small dimensions.
     */
    public BarrageConfigEntity(int fromSource){
        this.mFromSource = fromSource;

    }

    public int getBarrageArea() {
        return mBarrageArea;
    }

    public void setBarrageArea(int barrageArea) {
        this.mBarrageArea = barrageArea;
        if(1 == mFromSource){
            // Saved as a decimal string, e.g. BARRAGE_AREA_TOP is written as "1".
            SSPreference.getInstance().putString(SSPreference.PrefID.SERIALS_BARRAGE_AREA,String.valueOf(mBarrageArea));
        }
    }


    public int getBarrageSize() {
        return mBarrageSize;
    }

    public void setBarrageSize(int barrageSize) {
        this.mBarrageSize = barrageSize;
        if(1 == mFromSource){
            SSPreference.getInstance().putString(SSPreference.PrefID.SERIALS_BARRAGE_SIZE,String.valueOf(mBarrageSize));
        }
    }

    public int getBarrageAlpha() {


        return mBarrageAlpha;
    }

    public void setBarrageAlpha(int barrageAlpha) {
        this.mBarrageAlpha = barrageAlpha;
        if(1 == mFromSource){
            SSPreference.getInstance().putString(SSPreference.PrefID.SERIALS_BARRAGE_ALPHA,String.valueOf(mBarrageAlpha));
        }
    }

    public void reset(){

        setBarrageArea(BARRAGE_AREA_TOP);
        setBarrageSize(BARRAGE_SIZE_NORMAL);
        setBarrageAlpha(80);

    }



    public int getBarrageHalfHeight(){
        int screenSize[] = ScreenUtils.getScreenSize(SSApplication.getInstance());
        // The shorter side keeps the result the same in either orientation: a 1080 by 2340 screen
        // gives 540. With fewer than two array entries it falls back to separate width and height
        // queries.
        if(screenSize.length > 1){
            return Math.min(screenSize[0],screenSize[1]) / 2;
        }
        return Math.min(ScreenUtils.getScreenWidth(SSApplication.getInstance()), ScreenUtils.getScreenHeight(SSApplication.getInstance())) / 2;
    }

    public int getBarrageImageWidth(){

        // Any size other than the three constants, such as 0, falls back to the small width of
        // 60dp; size 17 picks 72dp.
        return (getBarrageSize() == BARRAGE_SIZE_SMALL) ? mBarrageImageSmallWidth :
                (getBarrageSize() == BARRAGE_SIZE_NORMAL) ? mBarrageImageNormalWidth : (getBarrageSize() == BARRAGE_SIZE_BIG) ?
                        mBarrageImageBigWidth : mBarrageImageSmallWidth;
    }

    public int getBarrageImageHeight(){

        return (getBarrageSize() == BARRAGE_SIZE_SMALL) ? mBarrageImageSmallHeight :
                (getBarrageSize() == BARRAGE_SIZE_NORMAL) ? mBarrageImageNormalHeight : (getBarrageSize() == BARRAGE_SIZE_BIG) ?
                        mBarrageImageBigHeight : mBarrageImageSmallHeight;
    }

    public int getBarrageFullHeight(){
        // Always -1, whatever the settings or screen.
        return -1;
    }
}
