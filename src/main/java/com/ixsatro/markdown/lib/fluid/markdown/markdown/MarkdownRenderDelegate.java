/*
 * Declares the callbacks a renderer calls for each kind of commonmark node. Container nodes such
 * as the document, headers, list items, ordered and unordered lists, strong, emphasis, block
 * quotes, tables, rows and cells get paired Start and End methods. Leaf content such as text,
 * code, links, images, rules, breaks and HTML arrives in one call.
 */
package com.ixsatro.markdown.lib.fluid.markdown.markdown;

import org.commonmark.node.Node;

// 用于接收 Markdown 节点的渲染回调
public interface MarkdownRenderDelegate {
    void onDocumentStart();

    void onDocumentEnd();

    void onHeaderStart(int level);

    void onHeaderEnd(int level);

    void onParagraphStart();

    void onParagraphEnd();

    void onListItemStart();

    void onListItemEnd();

    void onOrderedListStart(int startNumber, boolean tight);

    void onOrderedListEnd();

    void onUnorderedListStart(boolean tight);

    void onUnorderedListEnd();

    void onLink(String url, String title, boolean autolink);

    void onImage(String url, String alt, boolean isBlock);

    void onStrongStart();

    void onStrongEnd();

    void onEmphasisStart();

    void onEmphasisEnd();

    void onInlineCode(String code);

    void onCodeBlock(String code, String language);

    void onHorizontalRule();

    void onBlockQuoteStart();

    void onBlockQuoteEnd();

    /**
     * The start call receives the column count, while onTableEnd receives the row count.
     */
    void onTableStart(int columnCount);

    void onTableEnd(int rowCount);

    void onTableRowStart(boolean isHeader);

    void onTableRowEnd(boolean isHeader);

    void onTableCellStart(int alignment);

    void onTableCellEnd(int alignment);

    void onLineBreak();

    void onSoftBreak();

    void onHtml(String html);

    /**
     * This is the only callback that also receives the commonmark Node itself along with its text.
     */
    void onText(String text, Node node);
}
