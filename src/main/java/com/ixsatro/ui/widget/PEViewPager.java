/*
 * A ViewPager subclass that adds no behaviour: both constructors and setCurrentItem pass straight
 * through to ViewPager.
 */
package com.ixsatro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class PEViewPager extends ViewPager {

    public PEViewPager(Context context) {
        super(context);
    }

    public PEViewPager(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public void setCurrentItem(final int item) {
        super.setCurrentItem(item);
    }
}
