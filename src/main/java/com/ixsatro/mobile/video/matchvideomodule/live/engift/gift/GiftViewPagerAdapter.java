package com.ixsatro.mobile.video.matchvideomodule.live.engift.gift;

import android.content.Context;
import android.view.View;

import com.ixsatro.mobile.video.matchvideomodule.live.red.adapter.CommonViewPager;

import java.util.List;

/**
 * Pages of the gift grid, one view per page.
 */
public class GiftViewPagerAdapter extends CommonViewPager {

    public GiftViewPagerAdapter(List<View> pages, Context context) {
        // Hands pages to CommonViewPager as they are; this class makes no copy.
        super(pages);
    }
}
