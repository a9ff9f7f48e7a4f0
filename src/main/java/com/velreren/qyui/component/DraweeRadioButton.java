package com.velreren.qyui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A tab's radio button shown as a picture: the loaded image is its background, set through
 * {@link #setBackgroundInternal}; other background changes (styles, state) leave it alone while
 * it shows one.
 */
public class DraweeRadioButton extends AppCompatRadioButton {
    private boolean mHasImage;

    public DraweeRadioButton(Context context) {
        super(context);
    }

    public DraweeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows [drawable] as the button's picture. */
    public void setBackgroundInternal(Drawable drawable) {
        mHasImage = drawable != null;
        // Goes straight to the super method, past the override below, so the image always takes
        // effect.
        super.setBackground(drawable);
    }

    public boolean hasImage() {
        return mHasImage;
    }

    @Override
    public void setBackground(Drawable background) {
        // While an image shows, all other background changes are dropped;
        // setBackgroundInternal(null) lifts this.
        if (!mHasImage) {
            super.setBackground(background);
        }
    }
}
