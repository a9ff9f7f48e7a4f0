package com.ixsatro.mobile.video.matchvideomodule.live.engift.adapter;

public class GiftFristHoratalPageAdapter extends androidx.viewpager.widget.PagerAdapter {
}
