/*
 * Clickable span that keeps the framework's link styling but clears the underline after it;
 * subclasses supply onClick.
 */
package com.ixsatro.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
