/*
 * Stand-in for MultiStateView (com.kennyc:multistateview), an outside layout library that no registry
 * serves. The code only uses it as a layout root, so it is a plain FrameLayout.
 */
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {
    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
