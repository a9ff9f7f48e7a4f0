package com.braravex.deepcube.datamodule.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change listener with empty methods, to override only what is needed.
 */
public class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * All three callbacks do nothing, so subclasses override only the ones they need.
     */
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
