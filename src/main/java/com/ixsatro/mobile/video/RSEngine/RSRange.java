/*
 * A start and end with their difference as length, computed once in the constructor after any
 * ScreenUtils.SCREEN_VALUE conversion. Later writes to start or end leave length unchanged. Raw
 * start 10 and end 40 give length 30.
 */
package com.ixsatro.mobile.video.RSEngine;

public class RSRange {
    public RSRange(int start, int end){
        this.start = ScreenUtils.SCREEN_VALUE(start);
        this.end = ScreenUtils.SCREEN_VALUE(end);
        this.length = this.end - this.start;
    }

    public RSRange(int start, int end, boolean isSetted){
        if(isSetted){
            this.start = ScreenUtils.SCREEN_VALUE(start);
            this.end = ScreenUtils.SCREEN_VALUE(end);
        }else{
            this.start = start;
            this.end   = end;
        }
        this.length = this.end - this.start;
    }

    public int start  = 0;
    public int length = 0;
    public int end    = 0;

}
