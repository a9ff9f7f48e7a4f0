/*
 * Builds the tabs from an adapter that supplies custom views, and lets tab selection drive a
 * separately supplied ViewPager. Once setSSVideoBaseTabAdapter registers this layout as the
 * adapter's observer, each notifyDataSetChanged rebuilds every tab from the adapter.
 * setupWithViewPagerOutSide links one way only: a selected tab moves the pager, but nothing in
 * this class moves the tabs when the pager scrolls.
 */
package com.ixsatro.mobile.video.videocenter.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixsatro.mobile.video.videocenter.adapter.SSVideoBaseTabAdapter;

/**
 * 视频中心 Tablayout
 */
public class SSVideoCenterTabLayout extends com.google.android.material.tabs.TabLayout implements SSVideoBaseTabAdapter.Observer, TabLayout.OnTabSelectedListener {

    private ViewPager mViewPager;
    private SSVideoBaseTabAdapter mSSVideoBaseTabAdapter;

    public SSVideoCenterTabLayout(Context context) {
        super(context);
    }

    public SSVideoCenterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSVideoCenterTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSSVideoBaseTabAdapter(SSVideoBaseTabAdapter ssVideoBaseTabAdapter) {
        this.mSSVideoBaseTabAdapter = ssVideoBaseTabAdapter;

        if (ssVideoBaseTabAdapter != null) {
            ssVideoBaseTabAdapter.setObserver(this);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing first makes each notification replace the tab set rather than append to it;
        // with no adapter the layout is left empty.
        removeAllTabs();
        if (mSSVideoBaseTabAdapter != null) {
            for (int i = 0; i < mSSVideoBaseTabAdapter.getItemCounts(); i++) {
                // For each index the adapter is handed this layout and returns a view, which
                // setItem fills for position i before it becomes the tab's custom view.
                View item = mSSVideoBaseTabAdapter.getItem(this);
                mSSVideoBaseTabAdapter.setItem(item, i);
                addTab(newTab().setCustomView(item));
            }
        }
    }

    public ColorStateList createColorStateList(int textColor, int selectedTextColor) {
        // ColorStateList takes the first matching state set, and EMPTY_STATE_SET matches any
        // state, so the selected entry must come first; e.g. (gray, red) gives red on the selected
        // tab and gray elsewhere.
        int[][] mStates = new int[][]{SELECTED_STATE_SET, EMPTY_STATE_SET};
        int[] mColors = new int[]{selectedTextColor, textColor};
        return new ColorStateList(mStates, mColors);
    }


    //viewpager alone sets up
    public void setupWithViewPagerOutSide(ViewPager viewPager) {
        mViewPager = viewPager;
        addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(Tab tab) {
        // Before setupWithViewPagerOutSide has supplied a pager, selecting a tab only changes the
        // tab itself.
        if (mViewPager == null) {
            return;
        }
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(Tab tab) {

    }

    @Override
    public void onTabReselected(Tab tab) {

    }
}
