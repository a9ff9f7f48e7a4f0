package com.ixsatro.ui.widget;

import android.graphics.drawable.Drawable;

/**
 * Image span for emoticons and badges inside text; drawn centred on the text like
 * CenterAlignImageSpan.
 */
public class PECustomImageSpan extends CenterAlignImageSpan {

    /**
     * Only a Drawable can be given, and drawing follows the parent span.
     */
    public PECustomImageSpan(Drawable drawable) {
        super(drawable);
    }
}
