package com.ixsatro.mobile.video.matchvideomodule.live.engift.adapter;

import android.content.Context;
import android.view.View;

import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal.GiftHoratalLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.red.adapter.CommonViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The landscape gift panel's first-level pages, one gift category layout per tab.
 */
public class GiftFristHoratalPageAdapter extends CommonViewPager {

    public GiftFristHoratalPageAdapter(Context context, List<GiftHoratalLayout> pages) {
        // A new list of View that matches the super type. Later changes to pages do not reach the
        // adapter.
        super(new ArrayList<View>(pages));
    }
}
