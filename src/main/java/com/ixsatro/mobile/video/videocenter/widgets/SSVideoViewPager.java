/*
 * A ViewPager that registers a nested page-change listener on itself in both constructors; of the
 * listener's callbacks, only onPageScrolled does anything, checking whether the scroll offset is
 * close to zero.
 */
package com.ixsatro.mobile.video.videocenter.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SSVideoViewPager extends ViewPager {

    private InnerPagerListener mInnerPagerListener;

    public SSVideoViewPager(Context context) {
        super(context);
        init(context, null);
    }

    public SSVideoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mInnerPagerListener = new InnerPagerListener();
        addOnPageChangeListener(mInnerPagerListener);
    }

    public static class InnerPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Tolerance for treating a float as zero.
         */
        private static final float EPSINON = 0.00001f;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports an offset of zero when the pager rests exactly on a page.
            if(isZeroFloat(positionOffset)) {

            }
        }

        private boolean isZeroFloat(float value) {
            // Both bounds are strict, so 0.000005 counts as zero but 0.00001 does not.
            if (value < EPSINON && value > -EPSINON) {
                return true;
            }
            return false;
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
