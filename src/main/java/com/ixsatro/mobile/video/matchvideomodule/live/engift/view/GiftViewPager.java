package com.ixsatro.mobile.video.matchvideomodule.live.engift.view;

public class GiftViewPager extends androidx.viewpager.widget.ViewPager {
}
