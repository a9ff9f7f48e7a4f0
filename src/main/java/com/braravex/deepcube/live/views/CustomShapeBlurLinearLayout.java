/*
 * LinearLayout that applies one fixed drawable background on every construction path, from code or
 * from XML.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.braravex.xiaoning.R;

/**
 * 使用默认列表Item背景的LinearLayout
 *
 */
public class CustomShapeBlurLinearLayout extends LinearLayout {
    public CustomShapeBlurLinearLayout(Context context) {
        this(context, null);
    }

    public CustomShapeBlurLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomShapeBlurLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after the superclass constructor has applied the XML attributes, so it
        // replaces any android:background set in the layout.
        setBackgroundResource(R.drawable.cubee_aiball_live_item_default_bg);
    }
}
