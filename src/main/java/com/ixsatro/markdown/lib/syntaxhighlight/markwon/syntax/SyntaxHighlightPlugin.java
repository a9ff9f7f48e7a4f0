package com.ixsatro.markdown.lib.syntaxhighlight.markwon.syntax;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsatro.markdown.lib.core.markwon.AbstractMarkwonPlugin;
import com.ixsatro.markdown.lib.core.markwon.MarkwonConfiguration;

import io.noties.prism4j.Prism4j;

public class SyntaxHighlightPlugin extends AbstractMarkwonPlugin {

    /**
     * Factory method to create instance of this plugin with provided parameters
     *
     * @see io.noties.prism4j.Prism4j for details regarding `GrammarLocator`
     * @see #createDefault() to use default settings
     */
    @NonNull
    public static SyntaxHighlightPlugin create(
            @NonNull Prism4j prism4j,
            @NonNull Prism4jTheme theme) {
        // No fallback language is set.
        return create(prism4j, theme, null);
    }

    /**
     * Factory method to create instance of this plugin with provided parameters
     *
     * @see io.noties.prism4j.Prism4j for details regarding `GrammarLocator`
     * @see #createDefault() to use default settings
     */
    @NonNull
    public static SyntaxHighlightPlugin create(
            @NonNull Prism4j prism4j,
            @NonNull Prism4jTheme theme,
            @Nullable String fallbackLanguage) {
        return new SyntaxHighlightPlugin(prism4j, theme, fallbackLanguage);
    }

    private final Prism4j prism4j;
    private final Prism4jTheme theme;
    private final String fallbackLanguage;

    /**
     * fallbackLanguage may be null. It is stored as given and handed on unchanged when the
     * configuration is built.
     */
    public SyntaxHighlightPlugin(
            @NonNull Prism4j prism4j,
            @NonNull Prism4jTheme theme,
            @Nullable String fallbackLanguage) {
        this.prism4j = prism4j;
        this.theme = theme;
        this.fallbackLanguage = fallbackLanguage;
    }

    /**
     * @return instance of this plugin configured with default syntax grammar and default theme
     */
    @NonNull
    public static SyntaxHighlightPlugin createDefault() {
        // Wraps the grammar in FixPrism4j so a tokenizing failure shows plain code instead of
        // failing. No fallback language is set.
        return create(
                new FixPrism4j(new BaseCodeGrammar()),
                Prism4jThemeDefault.create(0)
        );
    }

    /**
     * Installs the highlighter while the Markwon configuration is being built, so it applies only
     * to instances created afterwards.
     */
    @Override
    public void configureConfiguration(@NonNull MarkwonConfiguration.Builder builder) {
        builder.syntaxHighlight(Prism4jSyntaxHighlight.create(
                prism4j,
                theme,
                fallbackLanguage
        ));
    }

}
