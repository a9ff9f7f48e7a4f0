/*
 * Fades ViewPager pages in and out while cancelling the pager's own horizontal scroll, so pages
 * change in place instead of sliding. Pages more than one page width away are fully transparent.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 互动直播间清除引导页切换动画效果
 */
public class ILRCleanScreenGuideTransformer implements ViewPager.PageTransformer {
    private static final float MIN_ALPHA = 0f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) {
            view.setAlpha(MIN_ALPHA); // 屏幕左侧页面，不可见
        } else if (position <= 1) {
            // Translating by -pageWidth * position cancels the scroll offset: at position 0.5 on a
            // 1000 px page the view shifts by -500 px and is drawn at alpha 0.5.
            if (position < 0) { //向右滑动  [-1,0]
                //平移动画，否则页面会不断叠加
                view.setTranslationX(-pageWidth * position);
            } else { //向左滑动 [0,1]
                //默认平移动画，否则页面会不断叠加
                view.setTranslationX(pageWidth);
                //人为控制动画
                view.setTranslationX(-pageWidth * position);
            }
            // 透明度渐变
            view.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(position)));
        } else { // (1,+Infinity]
            view.setAlpha(MIN_ALPHA);  // 屏幕右侧页面，不可见
        }
    }
}
