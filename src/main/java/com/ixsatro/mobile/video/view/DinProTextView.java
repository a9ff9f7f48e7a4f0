/*
 * Text view that picks a bundled font from an XML attribute. The first attribute of the
 * DinProTextView styleable holds a short code, and each known code loads one asset font file as
 * the typeface.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

public class DinProTextView extends TextView {
    private String textStyle;

    public DinProTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.getAttrs(context, attrs);
    }

    public DinProTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.getAttrs(context, attrs);
    }

    /**
     * Reads no attributes, so the default typeface stays.
     */
    public DinProTextView(Context context) {
        super(context);
    }

    /**
     * Codes b, r, m and l load the bold, regular, medium and light files at the asset root, and i
     * and im load files under fonts/. Null or any other code keeps the current typeface. The
     * TypedArray is recycled on the early-return path as well as the normal one.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DinProTextView);
        textStyle = typedArray.getString(0);
        if (textStyle == null) {
            typedArray.recycle();
            return;
        }
        if (textStyle.equals("b")) {
            super.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "DINPRO-BOLD.OTF"));
        } else if (textStyle.equals("r")) {
            super.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "DINPro-Regular.otf"));
        } else if (textStyle.equals("m")) {
            super.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "DINPro-Medium.otf"));
        } else if (textStyle.equals("l")) {
            super.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "DINPro-Light.otf"));
        } else if (textStyle.equals("i")) {
            super.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/IQYHT-Blod.ttf"));
        } else if (textStyle.equals("im")) {
            super.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/IQYHT-Medium.ttf"));
        }
        typedArray.recycle();
    }
}
