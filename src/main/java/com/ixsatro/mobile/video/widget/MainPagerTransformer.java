/*
 * Animates ViewPager pages as they scroll. Pages within one page of center shrink slightly and
 * shift sideways, while the RecyclerView inside each page slides by a fifth of the page's offset
 * for a parallax effect. Pages further out only have that inner offset reset to 0.
 */
package com.ixsatro.mobile.video.widget;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.ixsatro.mobile.video.R;

public class MainPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE=0.98f;
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        // Every page must contain a RecyclerView with id recyclerView, or this cast or the calls
        // below fail.
        RecyclerView wallpaper = (RecyclerView) page.findViewById(R.id.recyclerView);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
                wallpaper.setTranslationX(0);
            }
             else  if (position <= 1) {

                // Scale is 1 - |position| but never below 0.98, so it varies only for |position|
                // under 0.02; at position 0.5 it is 0.98.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    // For width 1000 and height 2000 at scale 0.98, horzMargin is 10 and
                    // vertMargin is 20, giving -10 + 10 = 0.
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }

                wallpaper.setTranslationX(pageWidth * getFactor(position));

                // Scale the page down (between MIN_SCALE and 1)
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

            } else {
                wallpaper.setTranslationX(0);
            }


    }

    private float getFactor(float p) {
        // Returns -p/5, so at position -1 the wallpaper moves +0.2 of the page width, and at 0.5
        // it moves -0.1.
        return (-(p)) / 5;
    }

}
