package com.ixsatro.markdown.lib.syntaxhighlight.markwon.syntax;

import android.text.SpannableStringBuilder;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import io.noties.prism4j.Prism4j;

/**
 * Supplies code block colors and styles the range of each token.
 */
public interface Prism4jTheme {

    @ColorInt
    int background();

    @ColorInt
    int textColor();

    /**
     * @param language applicable {@link Prism4j.Grammar} language
     * @param syntax   current syntax element (token)
     */
    void apply(
            @NonNull String language,
            @NonNull Prism4j.Syntax syntax,
            @NonNull SpannableStringBuilder builder,
            int start,
            int end
    );
}
