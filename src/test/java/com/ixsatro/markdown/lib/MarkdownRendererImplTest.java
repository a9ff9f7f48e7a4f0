package com.ixsatro.markdown.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;

import org.robolectric.RuntimeEnvironment;

import com.ixsatro.markdown.lib.fluid.markdown.markdown.MarkdownRenderDelegate;
import com.ixsatro.markdown.lib.fluid.markdown.markdown.MarkdownRenderer;
import com.ixsatro.markdown.lib.fluid.markdown.markdown.impl.MarkdownRendererImpl;

import org.commonmark.ext.gfm.tables.TablesExtension;
import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.noties.markwon.Markwon;
import io.noties.markwon.core.spans.StrongEmphasisSpan;

@RunWith(RobolectricTestRunner.class)
public class MarkdownRendererImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The tables extension is needed for the delegate test; without it the table lines parse as
     * plain paragraph text.
     */
    private static Node parse(String md) {
        return Parser.builder().extensions(Collections.singletonList(TablesExtension.create())).build().parse(md);
    }

    @Test
    public void answerTextIsRenderedToStyledSpansThroughMarkwon() {
        MarkdownRendererImpl renderer = (MarkdownRendererImpl) new MarkdownRendererImpl.Builder().context(context).build();
        // With Markwon set, emphasis becomes spans instead of being dropped.
        renderer.setMarkwon(Markwon.create(context));

        Spanned out = renderer.render(parse("姆巴佩 **帽子戏法**"));

        // The bold markers are gone from the text; trim drops only the whitespace around the
        // block.
        assertEquals("姆巴佩 帽子戏法", out.toString().trim());
        StrongEmphasisSpan[] strong = out.getSpans(0, out.length(), StrongEmphasisSpan.class);
        assertEquals(1, strong.length);
        assertEquals("帽子戏法", out.subSequence(out.getSpanStart(strong[0]), out.getSpanEnd(strong[0])).toString());
    }

    @Test
    public void withoutMarkwonOrDelegateTextAndBreaksArePlain() {
        MarkdownRenderer renderer = new MarkdownRendererImpl.Builder().context(context).build();
        assertNotNull(renderer.getStyles());
        // With neither Markwon nor a delegate, emphasis markers vanish. A plain newline becomes a
        // space, while two trailing spaces before a newline keep a line break.
        Spanned out = renderer.render(parse("第一回合 *2:3*\n第二回合  \n3:1"));
        assertEquals("第一回合 2:3 第二回合\n3:1", out.toString());
    }

    @Test
    public void delegateHearsTablesLinksAndAlignment() {
        List<String> calls = new ArrayList<>();
        // A proxy stands in for the delegate and records only table and link calls. It returns
        // null for every method, which a method with a primitive return type would turn into a
        // NullPointerException.
        MarkdownRenderDelegate delegate = (MarkdownRenderDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MarkdownRenderDelegate.class}, (p, m, args) -> {
                    if (m.getName().startsWith("onTable") || m.getName().equals("onLink")) {
                        // Methods without parameters get null args and are recorded with no
                        // suffix.
                        calls.add(m.getName() + (args == null ? "" : "" + java.util.Arrays.asList(args)));
                    }
                    return null;
                });
        MarkdownRenderer renderer = new MarkdownRendererImpl.Builder().context(context).renderDelegate(delegate).build();

        // The input is a two-column table with a header row and one body row, followed by a link.
        // The link is reported twice, first with true and then with false.
        Spanned out = renderer.render(parse("| 球员 | 进球 |\n|:-:|--:|\n| A | 4 |\n\n[详情](https://x.example/a)"));

        // With a delegate, neither the table nor the link adds text of its own to the result.
        assertEquals(0, out.length());
        assertEquals("onTableStart[2]", calls.get(0));
        assertEquals("onTableRowStart[true]", calls.get(1));
        assertEquals("onTableCellStart[1]", calls.get(2));
        assertTrue(calls.contains("onTableCellStart[2]"));
        assertTrue(calls.contains("onTableRowStart[false]"));
        assertTrue(calls.contains("onTableEnd[2]"));
        assertEquals("onLink[https://x.example/a, null, true]", calls.get(calls.size() - 2));
        assertEquals("onLink[https://x.example/a, null, false]", calls.get(calls.size() - 1));
    }

    @Test(expected = IllegalStateException.class)
    public void rendererNeedsAContext() {
        // A builder without a context throws instead of building.
        new MarkdownRendererImpl.Builder().build();
    }
}
