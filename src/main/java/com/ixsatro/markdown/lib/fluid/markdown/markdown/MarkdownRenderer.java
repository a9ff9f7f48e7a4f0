/*
 * Describes a renderer that turns a commonmark Node into a styled Spanned. Its styles can be
 * replaced and its render delegate set after creation. The nested Builder collects the context,
 * styles, target text view and delegate before build returns the renderer.
 */
package com.ixsatro.markdown.lib.fluid.markdown.markdown;

import android.content.Context;
import android.text.Spanned;

import com.ixsatro.markdown.lib.core.afm.styles.MarkdownStyles;
import com.ixsatro.markdown.lib.fluid.markdown.markdown.widget.PrinterMarkDownTextView;

import org.commonmark.node.Node;

public interface MarkdownRenderer {
    Spanned render(Node node);

    MarkdownStyles getStyles();

    void updateStyles(MarkdownStyles markdownStyles);

    MarkdownRenderDelegate getRenderDelegate();

    void setRenderDelegate(MarkdownRenderDelegate renderDelegate);

    interface Builder {
        Builder context(Context context);

        Builder styles(MarkdownStyles styles);

        Builder textView(PrinterMarkDownTextView textView);

        Builder renderDelegate(MarkdownRenderDelegate renderDelegate);

        MarkdownRenderer build();
    }
}
