package com.ixsatro.markdown.lib.core.afm.styles;

import android.graphics.Color;

/**
 * Styles of the rendered markdown elements; each element style is changed in place through its
 * chained setters. Sizes are pixels.
 */
public class MarkdownStyles {

    private final TitleStyle[] titleStyles = new TitleStyle[6];
    private final ParagraphStyle paragraphStyle = new ParagraphStyle();
    private final BlockQuoteStyle blockQuoteStyle = new BlockQuoteStyle();
    private final TableStyle tableStyle = new TableStyle();
    private final LinkStyle linkStyle = new LinkStyle();
    private final FootnoteStyle footnoteStyle = new FootnoteStyle();
    private final HorizonRuleStyle horizonRuleStyle = new HorizonRuleStyle();

    {
        float[] scales = {2f, 1.5f, 1.17f, 1f, 0.83f, 0.67f};
        for (int i = 0; i < titleStyles.length; i++) {
            titleStyles[i] = new TitleStyle().fontSize(Math.round(paragraphStyle.fontSize * scales[i]));
        }
    }

    /**
     * A new set of default styles; headings h1..h6 shrink from 2x to 1x the body size.
     */
    public static MarkdownStyles getDefaultStyles() {
        return new MarkdownStyles();
    }

    /**
     * Heading styles, index 0 for h1 through 5 for h6.
     */
    public TitleStyle[] titleStyles() {
        return titleStyles;
    }

    public ParagraphStyle paragraphStyle() {
        return paragraphStyle;
    }

    public BlockQuoteStyle blockQuoteStyle() {
        return blockQuoteStyle;
    }

    public TableStyle tableStyle() {
        return tableStyle;
    }

    public LinkStyle linkStyle() {
        return linkStyle;
    }

    public FootnoteStyle getFootnoteStyle() {
        return footnoteStyle;
    }

    public HorizonRuleStyle horizonRuleStyle() {
        return horizonRuleStyle;
    }

    /**
     * sizeType 0 scales the heading from the body size, 1 uses fontSize as an absolute size.
     */
    public static class TitleStyle {
        private int sizeType = 0;
        private int fontSize;

        public TitleStyle sizeType(int sizeType) {
            this.sizeType = sizeType;
            return this;
        }

        public TitleStyle fontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }
    }

    public static class ParagraphStyle {
        private int fontSize = 42;
        private int paragraphSpacing = 0;

        public ParagraphStyle fontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public ParagraphStyle paragraphSpacing(int paragraphSpacing) {
            this.paragraphSpacing = paragraphSpacing;
            return this;
        }
    }

    public static class BlockQuoteStyle {
        private int fontColor = Color.DKGRAY;
        private int lineColor = Color.LTGRAY;
        private int fontSize = 42;

        public BlockQuoteStyle fontColor(int fontColor) {
            this.fontColor = fontColor;
            return this;
        }

        public BlockQuoteStyle lineColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public BlockQuoteStyle fontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }
    }

    public static class TableStyle {
        private int headerBackgroundColor = Color.LTGRAY;
        private int headerFontSize = 42;
        private int bodyFontSize = 42;

        public TableStyle headerBackgroundColor(int headerBackgroundColor) {
            this.headerBackgroundColor = headerBackgroundColor;
            return this;
        }

        public TableStyle headerFontSize(int headerFontSize) {
            this.headerFontSize = headerFontSize;
            return this;
        }

        public TableStyle bodyFontSize(int bodyFontSize) {
            this.bodyFontSize = bodyFontSize;
            return this;
        }
    }

    public static class LinkStyle {
        private int fontColor = Color.BLUE;
        private boolean underline = false;

        public LinkStyle fontColor(int fontColor) {
            this.fontColor = fontColor;
            return this;
        }

        public LinkStyle underline(boolean underline) {
            this.underline = underline;
            return this;
        }
    }

    public static class HorizonRuleStyle {
        private int color = Color.LTGRAY;

        public HorizonRuleStyle setColor(int color) {
            this.color = color;
            return this;
        }
    }
}
