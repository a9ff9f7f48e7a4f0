/*
 * Banner item frame that records its position and shrinks itself as a given x coordinate moves
 * away from its horizontal center. setCurScale maps that distance to a uniform scale between 0.9
 * and 1, with a full-size zone around the center.
 */
package com.velvirel.base.rsenginemodule.uikit.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

public class RSBannerBaseItem extends FrameLayout {

    /**
     * Index from the last setData call; -1 until one is made. The object passed to setData is not
     * used here.
     */
    public int curIndex = -1;

    public RSBannerBaseItem(Context context) {
        super(context);
    }

    public RSBannerBaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSBannerBaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Object o, int index){
        curIndex = index;
    }

    /**
     * curx is compared with a center built from getLeft(), so it must be in the parent's
     * coordinates. Within space of the center the scale is 1, and beyond half the width plus space
     * it is 0.9. Between those, the scale falls linearly. Example with left 0, width 400 and space
     * 50: curx 350 gives cur (150-50)/200 = 0.5, so the scale is 0.95.
     */
    public void setCurScale(float curx){
        int centerx = getLeft() + getWidth()/2;
        float space = RSScreenUtils.SCREEN_VALUE(50);
        float scale = 0.9f;

        float halfw = getWidth()/2;
        float cursp = Math.abs(curx - centerx);
        if(cursp < space){
            scale = 1.0f;
        }else if(cursp > halfw + space){
            scale = 0.9f;
        }else if(curx > centerx){
            float cur = curx - centerx - space;
            float step = halfw;
            cur /= step;

            if(cur > 1){
                cur = 1;
            }
            scale = 1 - cur/10.0f;
        }else {
            float cur = centerx - curx - space;
            float step = halfw;
            cur /= step;

            if(cur > 1){
                cur = 1;
            }
            scale = 1 - cur/10.0f;
        }

        if(scale > 1){
            scale = 1;
        }else if(scale < 0.9f){
            scale = 0.9f;
        }

        setScaleX(scale);
        setScaleY(scale);
    }
}
