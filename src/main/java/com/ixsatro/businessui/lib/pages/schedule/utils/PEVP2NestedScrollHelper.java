package com.ixsatro.businessui.lib.pages.schedule.utils;

import androidx.viewpager2.widget.ViewPager2;

import com.ixsatro.businessui.lib.pages.schedule.view.VP2NestedContainer;

/**
 * Binds an inner tab pager to the outer schedule pager through their nesting container, so a
 * horizontal swipe goes to the outer pager only when the inner one cannot move further.
 */
public class PEVP2NestedScrollHelper {
    private VP2NestedContainer mContainer;

    public PEVP2NestedScrollHelper(VP2NestedContainer container, ViewPager2 childViewPager, ViewPager2 parentViewPager) {
        mContainer = container;
        // Without a container or a child pager nothing is bound. A null parent pager is passed on
        // as it is.
        if (container != null && childViewPager != null) {
            container.bindVP2(childViewPager, parentViewPager);
        }
    }

    /** Gives the outer pager its swipes back and drops both pagers. */
    public void release() {
        if (mContainer != null) {
            mContainer.release();
            // Set to null so that a second release does nothing.
            mContainer = null;
        }
    }
}
