package com.ixsatro.markdown.lib.fluid.markdown.markdown.html;

/**
 * A clickable piece of text inside rendered markdown.
 */
public class SpanTextClickableSpan {

    /**
     * What the clickable text stands for.
     */
    public enum ClickableTextType {
        /**
         * Passed to onTextClickableSpanClicked with each tap.
         */
        LINK, ENTITY
    }
}
