/*
 * A width and height. The two-argument constructor and a true flag pass both through
 * ScreenUtils.SCREEN_VALUE, while false keeps them, as RSEngine.getTextSize does with measured
 * values.
 */
package com.ixsatro.mobile.video.RSEngine;

public class RSSize {
    public RSSize(int width, int height){
        this.width = ScreenUtils.SCREEN_VALUE(width);
        this.height = ScreenUtils.SCREEN_VALUE(height);
    }

    public RSSize(int width, int height, boolean isSetted){
        if(isSetted){
            this.width = ScreenUtils.SCREEN_VALUE(width);
            this.height = ScreenUtils.SCREEN_VALUE(height);
        }else{
            this.width  = width;
            this.height = height;
        }
    }

    public int width   = 0;
    public int height  = 0;
}
