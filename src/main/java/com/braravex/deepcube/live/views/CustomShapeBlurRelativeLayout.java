/*
 * RelativeLayout counterpart: every constructor path ends here and sets the shared drawable
 * background.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.braravex.xiaoning.R;

/**
 * 使用默认列表Item背景的RelativeLayout
 *
 */
public class CustomShapeBlurRelativeLayout extends RelativeLayout {
    public CustomShapeBlurRelativeLayout(Context context) {
        this(context, null);
    }

    public CustomShapeBlurRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomShapeBlurRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because this follows super(...), a background given in XML is overridden by this
        // drawable.
        setBackgroundResource(R.drawable.cubee_aiball_live_item_default_bg);
    }
}
