/*
 * Walks a Prism4j token tree, appending each text node's literal to a shared
 * SpannableStringBuilder and asking the theme to style the range that each syntax node covered.
 */
package com.ixsatro.markdown.lib.syntaxhighlight.markwon.syntax;

import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

import io.noties.prism4j.AbsVisitor;
import io.noties.prism4j.Prism4j;

class Prism4jSyntaxVisitor extends AbsVisitor {

    private final String language;
    private final Prism4jTheme theme;
    private final SpannableStringBuilder builder;

    Prism4jSyntaxVisitor(@NonNull String language,
                         @NonNull Prism4jTheme theme,
                         @NonNull SpannableStringBuilder builder) {
        this.language = language;
        this.theme = theme;
        this.builder = builder;
    }

    @Override
    protected void visitText(@NonNull Prism4j.Text text) {
        builder.append(text.literal());
    }

    @Override
    protected void visitSyntax(@NonNull Prism4j.Syntax syntax) {
        // Children append to the builder, so a token's range runs from the length before visiting
        // them to the length after. Nested tokens are styled first, then the enclosing one over
        // their combined range.
        final int start = builder.length();
        visit(syntax.children());
        final int end = builder.length();

        if (end != start) {
            theme.apply(
                    language,
                    syntax,
                    builder,
                    start,
                    end
            );
        }
    }
}
