/*
 * Wraps a ViewPager together with its RSVPAdapter and turns page events into page lifecycle calls
 * and callbacks. On each selection it looks up the new and previous pages by tag (tagStart +
 * index), calls onViewMoveIn on the new one and onViewMoveOut on the old one, records curInd, and
 * then notifies mInterface. Scroll events go to both listeners, and the adapter is attached only
 * after the listener is registered.
 */
package com.velvirel.base.rsenginemodule.uikit.viewPager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class RSViewPager {
    public ViewPager mViewPager = null;
    public RSVPAdapter adp = null;
    /**
     * Stays -1 until the first selection, so no onViewMoveOut fires for that first change.
     */
    public int curInd = -1;
    public RSViewPagerInterface mInterface = null;
    public RSViewPagerInterface2 RSViewPagerInterface2 = null;

    public RSViewPager(Context c, int tag) {
        mViewPager = new ViewPager(c);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mInterface != null)
                    mInterface.onPageScroll((int) positionOffset);
                if (RSViewPagerInterface2 != null)
                    RSViewPagerInterface2.onPageScroll(position, positionOffset, positionOffsetPixels);
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageSelected(int position) {
                try {
                    // Pages beyond the pager's offscreen range are not attached, so the lookup can
                    // return null and the call is then skipped.
                    View view = mViewPager.findViewWithTag(adp.tagStart + position);
                    if (view != null && view instanceof RSBaseVPItem) {
                        ((RSBaseVPItem) view).onViewMoveIn();
                    }
                    // Reselecting the current index calls onViewMoveIn again but skips
                    // onViewMoveOut.
                    if (curInd >= 0 && curInd != position) {
                        View oldView = mViewPager.findViewWithTag(adp.tagStart + curInd);
                        if (oldView != null && oldView instanceof RSBaseVPItem) {
                            ((RSBaseVPItem) oldView).onViewMoveOut();
                        }
                    }
                    curInd = position;
                    if (mInterface != null) {
                        // Runs after curInd is updated, so the listener sees the new index there.
                        mInterface.onPageChange(position);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        adp = new RSVPAdapter(c, tag);
        mViewPager.setAdapter(adp);
    }

    public interface RSViewPagerInterface {
        void onPageChange(int index);

        void onPageScroll(int val);
    }

    /**
     * Adds the raw scroll values; onPageSelected does not call this field, only scrolling does.
     */
    public interface RSViewPagerInterface2 extends RSViewPagerInterface {
        void onPageScroll(int position, float positionOffset, int positionOffsetPixels);
    }

    public void setCurrentItem(int index) {
        mViewPager.setCurrentItem(index);
    }

    public void setCurrentItem(int index, boolean animation) {
        mViewPager.setCurrentItem(index, animation);
    }

    /**
     * Replaces the pages; defInd only picks which page gets the first onViewMoveIn and does not
     * move the pager there.
     */
    public void setData(ArrayList items, int defInd) {
        adp.setupData(items, defInd);
    }
}
