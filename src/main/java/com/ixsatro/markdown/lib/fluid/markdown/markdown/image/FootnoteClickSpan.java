/*
 * Clickable span that reports a footnote tap by passing its stored index sequence to an
 * ElementClickEventCallback.
 */
package com.ixsatro.markdown.lib.fluid.markdown.markdown.image;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ixsatro.markdown.lib.fluid.markdown.markdown.ElementClickEventCallback;

/**
 * 脚注的点击Span
 */
public class FootnoteClickSpan extends ClickableSpan {
    private final String mIndexSequence;
    private final ElementClickEventCallback mClickCallback;

    public FootnoteClickSpan(String indexSequence, ElementClickEventCallback clickCallback) {
        mIndexSequence = indexSequence;
        mClickCallback = clickCallback;
    }

    /**
     * With a null callback the click does nothing; otherwise the string given at construction is
     * forwarded unchanged.
     */
    @Override
    public void onClick(View widget) {
        if (null != mClickCallback) {
            mClickCallback.onFootnoteClicked(mIndexSequence);
        }
    }
}
