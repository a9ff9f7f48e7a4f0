/*
 * Shrinks ViewPager pages as they move off centre, scaling each by 1 - |position| with a floor of
 * 0.95; the four position branches all apply the same scale.
 */
package com.ixsatro.mobile.video.cardgroups.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HeaderPageTransformer implements ViewPager.PageTransformer {

    private static final float min_scale = 0.95f;

    @Override
    public void transformPage(View page, float position) {

        // Position 0 gives 1.0, 0.03 gives 0.97, and from 0.05 outward in either direction every
        // page stays at 0.95.
        float scaleFactor = Math.max(min_scale, 1 - Math.abs(position));

        if (position < -1) { // [-Infinity,-1)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else if (position < 0) {  //[-1,0)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else if (position >= 0 && position < 1) { // [0,1)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else if(position >= 1){ // [1,+Infinity)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    }
}
