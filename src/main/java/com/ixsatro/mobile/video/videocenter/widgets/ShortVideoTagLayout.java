/*
 * A FlowListView subclass with no behavior of its own; each constructor passes its arguments
 * straight to the superclass, so all layout comes from FlowListView.
 */
package com.ixsatro.mobile.video.videocenter.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ixsatro.mobile.video.view.flowlayout.fold.FlowListView;

public class ShortVideoTagLayout extends FlowListView {
    public ShortVideoTagLayout(Context context) {
        super(context);
    }

    public ShortVideoTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortVideoTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
