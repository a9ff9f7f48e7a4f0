/*
 * Animates ViewPager pages so they fade in place instead of sliding, while two inner images drift
 * sideways. Each page must contain views with the ids guide_top_img and guide_bottom_img, because
 * they are used without a null check. Pages beyond one width on either side are made invisible.
 */
package com.ixsatro.mobile.video.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MAX_TRANSLATION = 0.1f;

    @Override
    public void transformPage(View view, float position) {
        Logcat.d("DepthPageTransformer", "  position = " + position);
        View mTopImageView = view.findViewById(R.id.guide_top_img);
        View mBottomImageView = view.findViewById(R.id.guide_bottom_img);
        int pageWidth = view.getWidth();
        // Position 0 is the centred page, -1 is one full page to the left and 1 is one full page
        // to the right.
        if (position < -1) {
            view.setAlpha(0f);
        } else if (position <= 0) {
            // Opacity reaches 0 when the page is half a page away. Example: position -0.25 gives
            // alpha 0.5.
            view.setAlpha(1 - Math.abs(position) * 2);
            // Cancels the pager's own horizontal slide, so the page stays over the screen while it
            // fades.
            view.setTranslationX(-position * pageWidth);
            // The top image always moves right and the bottom image always moves left, by a tenth
            // of the page width per full page moved. Example: at ±0.25 on a 1000 px page, top +25
            // px and bottom -25 px.
            mTopImageView.setTranslationX(Math.abs(position) * pageWidth * MAX_TRANSLATION);
            mBottomImageView.setTranslationX(position * pageWidth * MAX_TRANSLATION);

        } else if (position <= 1) {
            view.setAlpha(1 - position * 2);
            view.setTranslationX(-position * pageWidth);
            mTopImageView.setTranslationX(Math.abs(position) * pageWidth * MAX_TRANSLATION);
            mBottomImageView.setTranslationX(-position * pageWidth * MAX_TRANSLATION);
        } else {
            view.setAlpha(0f);
        }
    }
}
