package com.ixsatro.mobile.video.view.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Holds one tag of a tag flow layout and its checked state.
 */
public class TagView extends FrameLayout implements Checkable {

    private boolean isChecked;

    public TagView(Context context) {
        super(context);
    }

    /** The adapter's view inside. */
    public View getTagView() {
        // Index 0 is the adapter view that TagFlowLayout adds; this returns null before it is
        // added.
        return getChildAt(0);
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed only on a real change, so setting the same value again
        // does nothing.
        if (isChecked != checked) {
            isChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }
}
