package com.ixsatro.mobile.video.matchvideomodule.live.red.adapter;

public class CommonViewPager extends androidx.viewpager.widget.PagerAdapter {
}
