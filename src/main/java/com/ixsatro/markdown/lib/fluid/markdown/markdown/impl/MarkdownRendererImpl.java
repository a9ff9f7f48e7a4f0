/*
 * Turns a commonmark node tree into a Spanned. If a Markwon instance has been set, it handles the
 * whole job; otherwise the tree is walked with the inner NodeVisitor. The visitor turns nodes into
 * paired start and end callbacks on the MarkdownRenderDelegate, in document order between
 * onDocumentStart and onDocumentEnd. With no delegate, it instead appends a plain-text rendering
 * into the builder that render returns. The Builder gathers context, text view, styles, delegate
 * and plugins, and build insists on a context and supplies default styles.
 */
package com.ixsatro.markdown.lib.fluid.markdown.markdown.impl;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.ixsatro.markdown.lib.core.afm.styles.MarkdownStyles;
import com.ixsatro.markdown.lib.core.afm.utils.MDLogger;
import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import com.ixsatro.markdown.lib.fluid.markdown.markdown.MarkdownRenderDelegate;
import com.ixsatro.markdown.lib.fluid.markdown.markdown.MarkdownRenderer;
import com.ixsatro.markdown.lib.fluid.markdown.markdown.widget.PrinterMarkDownTextView;

import java.util.ArrayList;
import java.util.List;

import org.commonmark.ext.gfm.tables.TableBlock;
import org.commonmark.ext.gfm.tables.TableCell;
import org.commonmark.ext.gfm.tables.TableHead;
import org.commonmark.ext.gfm.tables.TableRow;
import org.commonmark.node.BlockQuote;
import org.commonmark.node.BulletList;
import org.commonmark.node.Code;
import org.commonmark.node.CustomBlock;
import org.commonmark.node.CustomNode;
import org.commonmark.node.Document;
import org.commonmark.node.Emphasis;
import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.HardLineBreak;
import org.commonmark.node.Heading;
import org.commonmark.node.HtmlBlock;
import org.commonmark.node.HtmlInline;
import org.commonmark.node.Image;
import org.commonmark.node.IndentedCodeBlock;
import org.commonmark.node.Link;
import org.commonmark.node.LinkReferenceDefinition;
import org.commonmark.node.ListItem;
import org.commonmark.node.Node;
import org.commonmark.node.OrderedList;
import org.commonmark.node.Paragraph;
import org.commonmark.node.SoftLineBreak;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.node.ThematicBreak;
import org.commonmark.node.Visitor;

/**
 * MarkdownRenderer的默认实现
 */
public class MarkdownRendererImpl implements MarkdownRenderer {
    private static final String TAG = "MarkdownRendererImpl";

    private final Context mContext;
    private final PrinterMarkDownTextView mTextView;
    private MarkdownStyles mStyles;
    private MarkdownRenderDelegate mRenderDelegate;
    private Markwon mMarkwon;
    /**
     * Holds a copy of the builder's plugin list, so later changes to the caller's list do not
     * reach this renderer; it is empty when no list was given.
     */
    private final List<AbstractMarkwonPlugin> mPlugins;

    /**
     * Only reached through Builder.build, which has already rejected a null context and filled in
     * default styles.
     */
    private MarkdownRendererImpl(Builder builder) {
        mContext = builder.context;
        mTextView = builder.textView;
        mStyles = builder.styles;
        mRenderDelegate = builder.renderDelegate;

        // 初始化插件列表
        mPlugins = builder.plugins != null ? new ArrayList<>(builder.plugins) : new ArrayList<>();

        // 检查初始化参数
        initialize();
    }

    /**
     * 初始化
     */
    private void initialize() {
        if (mContext == null) {
            MDLogger.e(TAG, "Context cannot be null");
        }
    }

    /**
     * The Markwon path wins whenever setMarkwon has stored a non-null instance, and no delegate
     * callbacks run then. The Builder never sets one, so a new renderer starts on the delegate
     * path.
     */
    @Override
    public Spanned render(Node document) {
        if (mMarkwon != null) {
            // 有Markwon实例，使用markwon渲染
            return mMarkwon.render(document);
        } else {
            // 使用委派渲染
            return renderWithDelegate(document);
        }
    }

    /**
     * 使用委派渲染
     */
    private Spanned renderWithDelegate(Node document) {
        // A new builder and visitor are made per call, so no text or list depth carries over
        // between renders. Every append in NodeVisitor sits in a branch taken only when
        // mRenderDelegate is null, so with a delegate the returned Spanned is empty and the output
        // is whatever the delegate builds from its callbacks.
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        if (mRenderDelegate != null) {
            mRenderDelegate.onDocumentStart();
        }

        // 遍历节点树
        document.accept(new NodeVisitor(spannable));

        if (mRenderDelegate != null) {
            mRenderDelegate.onDocumentEnd();
        }

        return spannable;
    }

    /**
     * The visitor reads this field at each node rather than caching it, so a new delegate is used
     * from the next node visited.
     */
    @Override
    public void setRenderDelegate(MarkdownRenderDelegate delegate) {
        mRenderDelegate = delegate;
    }

    @Override
    public MarkdownRenderDelegate getRenderDelegate() {
        return mRenderDelegate;
    }

    @Override
    public void updateStyles(MarkdownStyles styles) {
        mStyles = styles;
    }

    @Override
    public MarkdownStyles getStyles() {
        return mStyles;
    }

    /**
     * 设置Markwon实例
     */
    public void setMarkwon(Markwon markwon) {
        mMarkwon = markwon;
    }

    /**
     * 获取Markwon实例
     */
    public Markwon getMarkwon() {
        return mMarkwon;
    }

    /**
     * Builder类
     */
    public static class Builder implements MarkdownRenderer.Builder {
        /**
         * Setters only store values and return this for chaining; nothing is checked until build.
         */
        private Context context;
        private PrinterMarkDownTextView textView;
        private MarkdownStyles styles;
        private MarkdownRenderDelegate renderDelegate;
        /**
         * Held by reference until build, where the renderer copies it.
         */
        private List<AbstractMarkwonPlugin> plugins;

        @Override
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        @Override
        public Builder textView(PrinterMarkDownTextView textView) {
            this.textView = textView;
            return this;
        }

        @Override
        public Builder styles(MarkdownStyles styles) {
            this.styles = styles;
            return this;
        }

        @Override
        public Builder renderDelegate(MarkdownRenderDelegate delegate) {
            this.renderDelegate = delegate;
            return this;
        }

        /**
         * 设置插件列表
         */
        public Builder plugins(List<AbstractMarkwonPlugin> plugins) {
            this.plugins = plugins;
            return this;
        }

        /**
         * Throws IllegalStateException without a context. A missing styles value is replaced with
         * MarkdownStyles.getDefaultStyles() on the builder itself, so a later build from the same
         * builder reuses those defaults.
         */
        @Override
        public MarkdownRenderer build() {
            if (context == null) {
                throw new IllegalStateException("Context must be set");
            }
            if (styles == null) {
                styles = MarkdownStyles.getDefaultStyles();
            }

            return new MarkdownRendererImpl(this);
        }
    }

    /**
     * 节点访问者
     */
    private class NodeVisitor implements Visitor {
        /**
         * Writes into the builder it is given and reads the enclosing renderer's delegate at each
         * node.
         */
        private final SpannableStringBuilder mBuilder;
        /**
         * List nesting depth: 0 outside lists, and raised while a list's children are visited. It
         * is used only in debug logs; a bullet list inside another logs level=1 for the inner list
         * and level=2 for its items.
         */
        private int mListLevel = 0;

        NodeVisitor(SpannableStringBuilder builder) {
            this.mBuilder = builder;
        }

        @Override
        public void visit(Document document) {
            visitChildren(document);
        }

        /**
         * Without a delegate, a newline is added only before a heading or paragraph that follows
         * existing text. So a heading A followed by paragraph B yields A\nB, with no leading or
         * trailing newline. With a delegate, the same level goes to both the start and end calls.
         */
        @Override
        public void visit(Heading heading) {
            if (mRenderDelegate != null) {
                mRenderDelegate.onHeaderStart(heading.getLevel());
            } else if (mBuilder.length() > 0) {
                mBuilder.append("\n");
            }
            visitChildren(heading);
            if (mRenderDelegate != null) {
                mRenderDelegate.onHeaderEnd(heading.getLevel());
            }
        }

        @Override
        public void visit(Paragraph paragraph) {
            if (mRenderDelegate != null) {
                mRenderDelegate.onParagraphStart();
            } else if (mBuilder.length() > 0) {
                mBuilder.append("\n");
            }
            visitChildren(paragraph);
            if (mRenderDelegate != null) {
                mRenderDelegate.onParagraphEnd();
            }
        }

        @Override
        public void visit(Text text) {
            String content = text.getLiteral();
            if (mRenderDelegate != null) {
                mRenderDelegate.onText(content, text);
            } else {
                mBuilder.append(content);
            }
        }

        /**
         * Emphasis and strong emphasis add no text of their own; without a delegate only the inner
         * text survives, so *a* renders as a.
         */
        @Override
        public void visit(Emphasis emphasis) {
            if (mRenderDelegate != null) {
                mRenderDelegate.onEmphasisStart();
            }
            visitChildren(emphasis);
            if (mRenderDelegate != null) {
                mRenderDelegate.onEmphasisEnd();
            }
        }

        @Override
        public void visit(StrongEmphasis strongEmphasis) {
            if (mRenderDelegate != null) {
                mRenderDelegate.onStrongStart();
            }
            visitChildren(strongEmphasis);
            if (mRenderDelegate != null) {
                mRenderDelegate.onStrongEnd();
            }
        }

        /**
         * The boolean is true for the call before the link text and false for the call after it,
         * both with the same destination and title. This lets the delegate wrap whatever its text
         * callbacks produced in between.
         */
        @Override
        public void visit(Link link) {
            String url = link.getDestination();
            String title = link.getTitle();
            if (mRenderDelegate != null) {
                mRenderDelegate.onLink(url, title, true);
            }
            visitChildren(link);
            if (mRenderDelegate != null) {
                mRenderDelegate.onLink(url, title, false);
            }
        }

        /**
         * Follows the same open and close pattern as links, with the title passed in the alt
         * position. The image's child text nodes are visited between the two calls.
         */
        @Override
        public void visit(Image image) {
            String src = image.getDestination();
            String alt = image.getTitle();
            if (mRenderDelegate != null) {
                mRenderDelegate.onImage(src, alt, true);
            }
            visitChildren(image);
            if (mRenderDelegate != null) {
                mRenderDelegate.onImage(src, alt, false);
            }
        }

        @Override
        public void visit(Code code) {
            String content = code.getLiteral();
            if (mRenderDelegate != null) {
                mRenderDelegate.onInlineCode(content);
            } else {
                mBuilder.append(content);
            }
        }

        /**
         * The fence info string is passed as the second argument, while an indented block passes
         * null there. Without a delegate only the literal is appended, with no newline added
         * before it.
         */
        @Override
        public void visit(FencedCodeBlock codeBlock) {
            String info = codeBlock.getInfo();
            String content = codeBlock.getLiteral();
            if (mRenderDelegate != null) {
                mRenderDelegate.onCodeBlock(content, info);
            } else {
                mBuilder.append(content);
            }
        }

        @Override
        public void visit(BlockQuote blockQuote) {
            if (mRenderDelegate != null) {
                mRenderDelegate.onBlockQuoteStart();
            }
            visitChildren(blockQuote);
            if (mRenderDelegate != null) {
                mRenderDelegate.onBlockQuoteEnd();
            }
        }

        /**
         * tight is forwarded as the parser set it. The level is logged before the increment, and
         * the decrement after the end callback keeps the depth balanced for sibling and nested
         * lists.
         */
        @Override
        public void visit(BulletList bulletList) {
            boolean tight = bulletList.isTight();
            MDLogger.d(TAG, "visit BulletList, tight=" + tight + ", level=" + mListLevel);
            mListLevel += 1;
            if (mRenderDelegate != null) {
                mRenderDelegate.onUnorderedListStart(tight);
            }
            visitChildren(bulletList);
            if (mRenderDelegate != null) {
                mRenderDelegate.onUnorderedListEnd();
            }
            mListLevel -= 1;
        }

        /**
         * The start number, such as 3 for a list written from 3., goes to the delegate; without
         * one, neither numbers nor bullets appear in the text.
         */
        @Override
        public void visit(OrderedList orderedList) {
            int startNumber = orderedList.getStartNumber();
            boolean tight = orderedList.isTight();
            MDLogger.d(TAG, "visit OrderedList, start=" + startNumber + ", tight=" + tight + ", level=" + mListLevel);
            mListLevel += 1;
            if (mRenderDelegate != null) {
                mRenderDelegate.onOrderedListStart(startNumber, tight);
            }
            visitChildren(orderedList);
            if (mRenderDelegate != null) {
                mRenderDelegate.onOrderedListEnd();
            }
            mListLevel -= 1;
        }

        /**
         * Items only bracket their children; any newline between items in the plain-text output
         * comes from the paragraphs inside them.
         */
        @Override
        public void visit(ListItem listItem) {
            MDLogger.d(TAG, "visit ListItem, level=" + mListLevel);
            if (mRenderDelegate != null) {
                mRenderDelegate.onListItemStart();
            }
            visitChildren(listItem);
            if (mRenderDelegate != null) {
                mRenderDelegate.onListItemEnd();
            }
        }

        /**
         * In the plain-text fallback, a hard break becomes a newline, a soft break a single space,
         * and a thematic break a --- line between newlines.
         */
        @Override
        public void visit(HardLineBreak hardLineBreak) {
            if (mRenderDelegate != null) {
                mRenderDelegate.onLineBreak();
            } else {
                mBuilder.append("\n");
            }
        }

        @Override
        public void visit(SoftLineBreak softLineBreak) {
            if (mRenderDelegate != null) {
                mRenderDelegate.onSoftBreak();
            } else {
                mBuilder.append(" ");
            }
        }

        @Override
        public void visit(ThematicBreak thematicBreak) {
            if (mRenderDelegate != null) {
                mRenderDelegate.onHorizontalRule();
            } else {
                mBuilder.append("\n---\n");
            }
        }

        /**
         * Block and inline HTML both reach onHtml as raw literal text, so this call alone does not
         * tell the delegate which kind it was.
         */
        @Override
        public void visit(HtmlBlock htmlBlock) {
            String content = htmlBlock.getLiteral();
            if (mRenderDelegate != null) {
                mRenderDelegate.onHtml(content);
            } else {
                mBuilder.append(content);
            }
        }

        @Override
        public void visit(HtmlInline htmlInline) {
            String content = htmlInline.getLiteral();
            if (mRenderDelegate != null) {
                mRenderDelegate.onHtml(content);
            } else {
                mBuilder.append(content);
            }
        }

        @Override
        public void visit(IndentedCodeBlock indentedCodeBlock) {
            String content = indentedCodeBlock.getLiteral();
            if (mRenderDelegate != null) {
                mRenderDelegate.onCodeBlock(content, null);
            } else {
                mBuilder.append(content);
            }
        }

        @Override
        public void visit(LinkReferenceDefinition linkReferenceDefinition) {
            visitChildren(linkReferenceDefinition);
        }

        /**
         * Tables arrive as a CustomBlock, and the same column count, taken from the header row,
         * goes to both onTableStart and onTableEnd. Other custom blocks are transparent: their
         * children are visited with no callbacks.
         */
        @Override
        public void visit(CustomBlock customBlock) {
            if (customBlock instanceof TableBlock) {
                TableBlock table = (TableBlock) customBlock;
                int columnCount = getTableColumnCount(table);
                if (mRenderDelegate != null) {
                    mRenderDelegate.onTableStart(columnCount);
                }
                visitChildren(customBlock);
                if (mRenderDelegate != null) {
                    mRenderDelegate.onTableEnd(columnCount);
                }
            } else {
                visitChildren(customBlock);
            }
        }

        /**
         * A row counts as a header only when its direct parent is the TableHead, so body rows
         * report false. Each cell's alignment is converted once and reused for its start and end
         * calls.
         */
        @Override
        public void visit(CustomNode customNode) {
            if (customNode instanceof TableRow) {
                TableRow row = (TableRow) customNode;
                boolean isHeader = row.getParent() instanceof TableHead;
                if (mRenderDelegate != null) {
                    mRenderDelegate.onTableRowStart(isHeader);
                }
                visitChildren(customNode);
                if (mRenderDelegate != null) {
                    mRenderDelegate.onTableRowEnd(isHeader);
                }
            } else if (customNode instanceof TableCell) {
                TableCell cell = (TableCell) customNode;
                int alignment = convertAlignment(cell.getAlignment());
                if (mRenderDelegate != null) {
                    mRenderDelegate.onTableCellStart(alignment);
                }
                visitChildren(customNode);
                if (mRenderDelegate != null) {
                    mRenderDelegate.onTableCellEnd(alignment);
                }
            } else {
                // 其他自定义节点
                visitChildren(customNode);
            }
        }

        /**
         * 辅助方法：获取表格列数
         */
        private int getTableColumnCount(TableBlock table) {
            // Counts the TableCell children of the head's first row; a header | a | b | c | gives
            // 3. A table whose first child is not a TableHead, or whose head has no row, gives 0.
            int count = 0;
            Node firstChild = table.getFirstChild();
            if (firstChild instanceof TableHead) {
                Node headRow = firstChild.getFirstChild();
                if (headRow instanceof TableRow) {
                    Node cell = headRow.getFirstChild();
                    while (cell != null) {
                        if (cell instanceof TableCell) {
                            count++;
                        }
                        cell = cell.getNext();
                    }
                }
            }
            return count;
        }

        /**
         * 辅助方法：转换表格单元格对齐方式
         */
        private int convertAlignment(TableCell.Alignment alignment) {
            // CENTER maps to 1 and RIGHT to 2; LEFT, or anything else including null, maps to 0.
            if (alignment == TableCell.Alignment.CENTER) {
                return 1;
            } else if (alignment == TableCell.Alignment.RIGHT) {
                return 2;
            }
            return 0;
        }

        /**
         * 辅助方法：访问所有子节点
         */
        private void visitChildren(Node parent) {
            // The next sibling is read before accept, so a visit that unlinks or moves the current
            // node does not cut off the remaining siblings.
            Node node = parent.getFirstChild();
            while (node != null) {
                Node next = node.getNext();
                node.accept(this);
                node = next;
            }
        }
    }
}
