package com.ixsatro.ui.recyclerview.ex;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The UI library's name for the swipe-menu / load-more RecyclerView of
 * com.yanzhenjie.recyclerview, which does the work.
 */
public class SwipeRecyclerView extends com.yanzhenjie.recyclerview.SwipeRecyclerView {

    /**
     * Adds no behaviour. Every constructor hands its arguments straight to the base class, so XML
     * attributes work unchanged.
     */
    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
