/*
 * Wraps the Prism4j tokenizer so that highlighting cannot fail outright: any Throwable raised
 * while tokenizing is caught, and the code comes back unhighlighted as a single text node.
 */
package com.ixsatro.markdown.lib.syntaxhighlight.markwon.syntax;

import androidx.annotation.NonNull;

import io.noties.prism4j.GrammarLocator;
import io.noties.prism4j.Prism4j;
import io.noties.prism4j.TextImpl;

import java.util.ArrayList;
import java.util.List;

public class FixPrism4j extends Prism4j {
    public FixPrism4j(@NonNull GrammarLocator grammarLocator) {
        super(grammarLocator);
    }

    @NonNull
    @Override
    public List<Prism4j.Node> tokenize(@NonNull String code, @NonNull Prism4j.Grammar grammar) {
        List<Prism4j.Node> result;
        // Catching Throwable rather than Exception also swallows Errors raised inside the base
        // tokenizer, so the caller always gets a usable list.
        try {
            result = super.tokenize(code, grammar);
        } catch (Throwable e) {
            // fall back to the plain code as a single text node
            result = new ArrayList<>();
            result.add(new TextImpl(code));
        }
        return result;
    }
}
