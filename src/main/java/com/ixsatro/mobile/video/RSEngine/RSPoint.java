/*
 * An integer x,y position. The two-argument constructor and a true flag pass both values through
 * ScreenUtils.SCREEN_VALUE; false stores them as given.
 */
package com.ixsatro.mobile.video.RSEngine;

public class RSPoint {
    public RSPoint(int x, int y){
        this.x = ScreenUtils.SCREEN_VALUE(x);
        this.y = ScreenUtils.SCREEN_VALUE(y);
    }

    public RSPoint(int x, int y, boolean isSetted){
        if(isSetted){
            this.x = ScreenUtils.SCREEN_VALUE(x);
            this.y = ScreenUtils.SCREEN_VALUE(y);
        }else{
            this.x = x;
            this.y = y;
        }
    }

    public int x = 0;
    public int y = 0;
}
