package com.ixsatro.mobile.video.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * Listener adapters with empty callbacks, so a caller overrides only the ones it needs.
 */
public class CommonListener {

    public abstract static class CommonnOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
