package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The row of a football match that is live now (list_type 111000999): the football match row,
 * whose score and state are refreshed in place while the match runs.
 */
public class XAMLLivingFBCell extends XAMLFBCell {
    /**
     * The adapter's view type for this row, equal to the data's list_type 111000999.
     */
    public static final int viewType = 111000999;

    public XAMLLivingFBCell(Context context) {
        super(context);
    }

    public XAMLLivingFBCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAMLLivingFBCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Binds the held match again, picking up the newest score and state. */
    public void refreshData() {
        refreshHotMatchCardInfo();
    }
}
