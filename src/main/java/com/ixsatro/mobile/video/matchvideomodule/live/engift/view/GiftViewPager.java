package com.ixsatro.mobile.video.matchvideomodule.live.engift.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the gift panels.
 */
public class GiftViewPager extends ViewPager {

    /**
     * A plain ViewPager with the two constructors; the one with attributes serves XML inflation.
     */
    public GiftViewPager(Context context) {
        super(context);
    }

    public GiftViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
