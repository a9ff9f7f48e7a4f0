/*
 * A rectangle of left, top, width and height that RSEngine.getFrame turns into FrameLayout margins
 * and size. The four-argument constructor and a true flag convert each value through ScreenUtils;
 * false stores them raw.
 */
package com.ixsatro.mobile.video.RSEngine;

public class RSRect {
    public RSRect(int x, int y, int w, int h){
        this.left = ScreenUtils.SCREEN_VALUE(x);
        this.top = ScreenUtils.SCREEN_VALUE(y);
        // A width of exactly 750 becomes ScreenUtils.SCREEN_WIDTH() rather than being scaled; any
        // other width goes through SCREEN_VALUE.
        this.width = w == 750 ? ScreenUtils.SCREEN_WIDTH() : ScreenUtils.SCREEN_VALUE(w);
        this.height = ScreenUtils.SCREEN_VALUE(h);
    }

    public RSRect(int x, int y, int w, int h, boolean isSetted){
        if(isSetted){
            this.left   = ScreenUtils.SCREEN_VALUE(x);
            this.top    = ScreenUtils.SCREEN_VALUE(y);
            this.width  = w == 750 ? ScreenUtils.SCREEN_WIDTH() : ScreenUtils.SCREEN_VALUE(w);
            this.height = ScreenUtils.SCREEN_VALUE(h);
        }else{
            this.left   = x;
            this.top    = y;
            this.width  = w;
            this.height = h;
        }
    }

    public int left     = 0;
    public int top      = 0;
    public int width    = 0;
    public int height   = 0;
}
