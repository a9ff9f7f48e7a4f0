/*
 * Shows an empty-state placeholder by inflating pe_view_empty once, at construction, and adding it
 * as a child of this LinearLayout.
 */
package com.ixsatro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixsatro.ui.lib.R;

public class PEEmptyLayout extends LinearLayout {

    private LayoutInflater mInflater;

    public PEEmptyLayout(Context context) {
        this(context, null);
    }

    public PEEmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context context;

    public PEEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        mInflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // attachToRoot is false, so this layout only resolves the inflated view's layout params;
        // the addView call below does the actual attaching.
        final ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.pe_view_empty, this,false);
        addView(view);
    }

}
