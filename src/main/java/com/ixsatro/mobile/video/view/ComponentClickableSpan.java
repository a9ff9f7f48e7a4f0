package com.ixsatro.mobile.video.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable part of a text (e.g. an agreement link) drawn in the link colour without underline;
 * the click is the caller's.
 */
public abstract class ComponentClickableSpan extends ClickableSpan {

    private final int color;

    public ComponentClickableSpan() {
        this(Color.parseColor("#00C000"));
    }

    public ComponentClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super.updateDrawState is not called, so the theme's link colour and underline never
        // apply; only this colour is used.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
