package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab row of emoticon packages.
 */
public class EmoticonTabLayout extends TabLayout {

    /**
     * Only the two platform constructors; the one with attributes serves XML inflation.
     */
    public EmoticonTabLayout(Context context) {
        super(context);
    }

    public EmoticonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
