/*
 * Base for Prism4j themes that color tokens from a string-keyed table. A subclass fills the table
 * once in init(), and color() looks a token up by its type, then by its alias. apply() wraps the
 * token's range in a foreground color span when a color is found. Subclasses can override
 * applyColor to style differently, and the static helpers set alpha and compare token names.
 */
package com.ixsatro.markdown.lib.syntaxhighlight.markwon.syntax;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.prism4j.Prism4j;

import java.util.HashMap;

public abstract class Prism4jThemeBase implements Prism4jTheme {

    private final ColorHashMap colorHashMap;

    /**
     * init() runs from this constructor, before subclass field initializers, so it must not rely
     * on subclass instance fields.
     */
    protected Prism4jThemeBase() {
        colorHashMap = init();
    }

    @NonNull
    protected abstract ColorHashMap init();

    @ColorInt
    protected int color(@NonNull String language,
                        @NonNull String type,
                        @Nullable String alias) {
        Color color = colorHashMap.get(type);
        if (color == null && alias != null) {
            color = colorHashMap.get(alias);
        }
        // 0 stands for no color, so a table entry whose value is 0 is treated the same as a
        // missing one, and apply() skips it.
        return color != null ? color.color : 0;
    }

    @Override
    public void apply(
            @NonNull String language,
            @NonNull Prism4j.Syntax syntax,
            @NonNull SpannableStringBuilder builder,
            int start,
            int end) {
        // pass type and alias here (instead calling for them again inside #color)
        final String type = syntax.type();
        final String alias = syntax.alias();
        final int color = color(language, type, alias);
        if (color != 0) {
            applyColor(language, type, alias, color, builder, start, end);
        }
    }

    /**
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range out of the
     * span.
     */
    protected void applyColor(
            @NonNull String language,
            @NonNull String type,
            @Nullable String alias,
            @ColorInt int color,
            @NonNull SpannableStringBuilder builder,
            int start,
            int end) {
        // default implementation applies foreground color
        builder.setSpan(
                // foreground color
                new ForegroundColorSpan(color),
                start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    @ColorInt
    protected static int applyAlpha(
            @FloatRange(from = 0f, to = 1f) float alpha,
            @ColorInt int color) {
        // Scales a 0..1 fraction to 0..255 with rounding. For example, 0.5 gives 127.5 + 0.5 =
        // 128.0, which truncates to 128.
        return applyAlpha((int) ((255 * alpha) + .5F), color);
    }

    @SuppressWarnings("WeakerAccess")
    @ColorInt
    protected static int applyAlpha(
            @IntRange(from = 0, to = 255) int alpha,
            @ColorInt int color) {
        // Replaces the top byte of the color with alpha and keeps the RGB bytes. For example,
        // alpha 128 on 0xFF336699 gives 0x80336699.
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    protected static boolean isOfType(@NonNull String token,
                                      @NonNull String type1,
                                      @NonNull String type2) {
        return token.equals(type1) || token.equals(type2);
    }

    /**
     * Each add puts one shared Color under every given key and returns the map for chaining. A key
     * added again overwrites its earlier color.
     */
    protected static class ColorHashMap extends HashMap<String, Color> {

        protected ColorHashMap add(@ColorInt int color, @NonNull String type) {
            put(type, Color.of(color));
            return this;
        }

        protected ColorHashMap add(@ColorInt int color,
                                   @NonNull String type,
                                   @NonNull String alias) {
            final Color value = Color.of(color);
            put(type, value);
            put(alias, value);
            return this;
        }

        protected ColorHashMap add(@ColorInt int color,
                                   @NonNull String type,
                                   @NonNull String alias1,
                                   @NonNull String alias2) {
            final Color value = Color.of(color);
            put(type, value);
            put(alias1, value);
            put(alias2, value);
            return this;
        }

        protected ColorHashMap add(@ColorInt int color, @NonNull String... types) {
            // this method is intended for Color where type and aliases should
            // indicate the same color value
            final Color value = Color.of(color);
            for (String type : types) {
                put(type, value);
            }
            return this;
        }
    }

    /**
     * Immutable holder of an ARGB int, so one instance can be shared by several keys.
     */
    protected static class Color {

        public static Color of(@ColorInt int color) {
            return new Color(color);
        }

        protected final int color;

        protected Color(@ColorInt int color) {
            this.color = color;
        }
    }
}
