package com.ixsatro.mobile.video.matchvideomodule.live.engift.gift;

public class GiftViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
