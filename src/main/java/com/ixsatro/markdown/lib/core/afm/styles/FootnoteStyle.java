package com.ixsatro.markdown.lib.core.afm.styles;

import android.graphics.Color;

/**
 * How a footnote index is drawn: style 1 is a rounded square that grows with the number, any
 * other style a circle. Sizes are pixels; a size of 0 keeps FootnoteSpan's default, a colour of 0
 * keeps the text's colour.
 */
public class FootnoteStyle {
    private int style = 0;
    private int size = 0;
    private int fontSize = 0;
    private int radius = 0;
    private boolean bold = false;
    /**
     * White is not 0, so by default the index is white on gray rather than the text's colour.
     */
    private int textColor = Color.WHITE;
    private int backgroundColor = Color.GRAY;

    public int style() {
        return style;
    }

    public int size() {
        return size;
    }

    public int fontSize() {
        return fontSize;
    }

    /**
     * This returns this so that calls can be chained.
     */
    public FootnoteStyle fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public int radius() {
        return radius;
    }

    public boolean isBold() {
        return bold;
    }

    public int textColor() {
        return textColor;
    }

    public FootnoteStyle textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int backgroundColor() {
        return backgroundColor;
    }
}
