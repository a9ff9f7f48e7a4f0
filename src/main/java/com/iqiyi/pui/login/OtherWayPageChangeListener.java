/*
 * Marks the page indicator dot of the selected ViewPager page: that dot gets full alpha and every
 * other dot gets 0.3. The scroll callbacks do nothing.
 */
package com.iqiyi.pui.login;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class OtherWayPageChangeListener implements ViewPager.OnPageChangeListener {


    private List<View> mPoints;

    public OtherWayPageChangeListener(List<View> mPoints) {
        this.mPoints = mPoints;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // List index must equal page position. For example, selecting page 1 of three dots gives
        // alphas 0.3, 1.0, 0.3.
        for (int i = 0; i < mPoints.size(); i++) {
            if (position == i) {
                mPoints.get(i).setAlpha(1.0f);
            } else {
                mPoints.get(i).setAlpha(0.3f);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
