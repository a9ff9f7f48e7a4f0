/*
 * A single share entry: inflates an item layout into this FrameLayout and fills its icon with a
 * drawable resource and its label with text through setData. Every constructor runs init, so the
 * icon and name views are found before setData can be called.
 */
package com.ixsatro.businessui.lib.components.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

/**
 * 公共分享列表项，竖向
 *
 */
public class ShareListPortItemView extends FrameLayout  {
    private PESizeSimpleDraweeView icon;
    private PETextView name;

    public ShareListPortItemView(Context context) {
        super(context);
        init(context);
    }

    public ShareListPortItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareListPortItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ShareListPortItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        // Inflating with this as root attaches the layout's views to this frame; if the ids below
        // are missing from that layout, findViewById leaves the fields null.
        LayoutInflater.from(context).inflate(R.layout.pe_immersion_demand_share_item_port, this);
        icon = findViewById(R.id.icon_iv);
        name = findViewById(R.id.name_tv);
    }

    public void setData(int resId, String text){
        icon.setImageResource(resId);
        name.setText(text);
    }

}
