package com.ixsatro.mobile.video.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tag flow whose page manages the selection itself (mSelectedView, resetViewStatus); taps are
 * ignored while the adapter says a switch is under way.
 */
public class TagNewFlowLayout extends TagFlowLayout {

    public TagNewFlowLayout(Context context) {
        super(context);
    }

    public TagNewFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagNewFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Deselects every tag except the one at keepPosition. */
    public void resetViewStatus(int keepPosition) {
        for (int i = 0; i < getChildCount(); i++) {
            if (i != keepPosition && getChildAt(i) instanceof TagView) {
                TagView view = (TagView) getChildAt(i);
                if (view.isChecked()) {
                    // The view at keepPosition keeps its checked look.
                    setChildUnChecked(i, view);
                }
            }
        }
        // This clears everything, keepPosition included; the page records its own selection.
        mSelectedView.clear();
    }

    @Override
    protected void doSelect(TagView child, int position) {
        // While a switch is under way, taps change nothing and onAllSelect is not called.
        if (mTagAdapter != null && mTagAdapter.isSwitchTab()) {
            return;
        }
        super.doSelect(child, position);
    }
}
