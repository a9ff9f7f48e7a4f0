package com.ixsatro.mobile.video.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * Common listener type of the app's screens (a screen may declare that it is one), with listener
 * adapters whose callbacks are empty, so a caller overrides only the ones it needs.
 */
public interface CommonListener {

    /**
     * Abstract so that it has to be subclassed. Every callback is empty, so a listener overrides
     * only the ones it needs, such as onPageSelected.
     */
    abstract class CommonnOnPageChangeListener implements ViewPager.OnPageChangeListener {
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
