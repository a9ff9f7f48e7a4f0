package com.velreren.qyui.style.unit;

import android.content.res.Resources;
import android.text.TextUtils;

import com.velreren.qyui.screen.ScreenUtils;

import java.io.Serializable;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A CSS length. Units:
 * <ul>
 * <li>"px" (or a bare number): a px of the 750-wide design, scaled to the screen width;</li>
 * <li>"rem": 20 design px;</li>
 * <li>"dp"/"dip" and "sp": Android density units;</li>
 * <li>"%": PERCENT of the parent ({@link #getSize()} is the fraction, {@link #getOriginalSize()}
 * the number written);</li>
 * <li>"%w"/"%h" (or "r"): RELATIVE, a percent of the view's own other side (size is the
 * number written);</li>
 * <li>"auto" (or "wrap"): AUTO.</li>
 * </ul>
 * Instances are immutable and shared per text.
 */
public final class Sizing implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum SizeUnit {
        EXACT, PERCENT, AUTO, RELATIVE
    }

    /** Design px in one rem. */
    public static final float REM_DESIGN_PX = 20f;

    /**
     * Separate pools because the same text parses differently as a font size.
     */
    private static final ConcurrentHashMap<String, Sizing> POOL = new ConcurrentHashMap<>(64);
    private static final ConcurrentHashMap<String, Sizing> FONT_POOL = new ConcurrentHashMap<>(32);

    private final float size;
    private final float originalSize;
    private final SizeUnit unit;
    private final String text;

    private Sizing(String text, float size, float originalSize, SizeUnit unit) {
        this.text = text;
        this.size = size;
        this.originalSize = originalSize;
        this.unit = unit;
    }

    public static Sizing obtain(String text) {
        return obtain(text, false);
    }

    /**
     * @param isFont the value is a font size: a bare number then counts as design px as well, and
     *               percent or relative units are not allowed (they give 0).
     */
    public static Sizing obtain(String text, boolean isFont) {
        // Null is pooled under the empty text and parses as AUTO.
        String key = text == null ? "" : text;
        ConcurrentHashMap<String, Sizing> pool = isFont ? FONT_POOL : POOL;
        Sizing sizing = pool.get(key);
        // Pooled values are in screen px as of their first parse; later changes of screen width or
        // density are not applied to them. Two threads may both parse a missing text, and the
        // later put replaces the earlier.
        if (sizing == null) {
            sizing = parse(key, isFont);
            pool.put(key, sizing);
        }
        return sizing;
    }

    static Sizing parse(String raw, boolean isFont) {
        // The raw text is kept for getText(); matching uses trimmed lowercase, so "12PX" works.
        // Locale.ROOT keeps lowercasing the same in every locale.
        String text = raw.trim().toLowerCase(Locale.ROOT);
        if (TextUtils.isEmpty(text) || "auto".equals(text) || "wrap".equals(text) || "wrap_content".equals(text)) {
            return new Sizing(raw, 0f, 0f, SizeUnit.AUTO);
        }
        if ("match".equals(text) || "match_parent".equals(text) || "fill".equals(text)) {
            // Example: "match" gives fraction 1 and written 100, like "100%"; for fonts it is
            // EXACT with size 1.
            return new Sizing(raw, 1f, 100f, isFont ? SizeUnit.EXACT : SizeUnit.PERCENT);
        }
        if (text.endsWith("%w") || text.endsWith("%h")) {
            float n = number(text.substring(0, text.length() - 2));
            // Example: "50%w" gives RELATIVE with size 50; for a font it gives EXACT with size 0.
            return isFont ? new Sizing(raw, 0f, n, SizeUnit.EXACT) : new Sizing(raw, n, n, SizeUnit.RELATIVE);
        }
        if (text.endsWith("%")) {
            float n = number(text.substring(0, text.length() - 1));
            // Example: "50%" gives size 0.5 and original size 50.
            return isFont ? new Sizing(raw, 0f, n, SizeUnit.EXACT) : new Sizing(raw, n / 100f, n, SizeUnit.PERCENT);
        }
        if (text.endsWith("rem")) {
            float n = number(text.substring(0, text.length() - 3));
            // Example: "2rem" is 40 design px, then scaled to the screen width.
            return new Sizing(raw, ScreenUtils.designPxToPx(n * REM_DESIGN_PX), n, SizeUnit.EXACT);
        }
        if (text.endsWith("px")) {
            float n = number(text.substring(0, text.length() - 2));
            return new Sizing(raw, ScreenUtils.designPxToPx(n), n, SizeUnit.EXACT);
        }
        if (text.endsWith("dip") || text.endsWith("dp")) {
            // Strips three letters for "dip", two for "dp".
            float n = number(text.substring(0, text.length() - (text.endsWith("dip") ? 3 : 2)));
            return new Sizing(raw, n * Resources.getSystem().getDisplayMetrics().density, n, SizeUnit.EXACT);
        }
        if (text.endsWith("sp")) {
            float n = number(text.substring(0, text.length() - 2));
            // scaledDensity includes the user's font scale, so sp lengths follow that setting.
            return new Sizing(raw, n * Resources.getSystem().getDisplayMetrics().scaledDensity, n, SizeUnit.EXACT);
        }
        // For fonts "12r" skips this branch and falls to the bare number, where it reads as 0.
        if (!isFont && text.endsWith("r")) {
            float n = number(text.substring(0, text.length() - 1));
            return new Sizing(raw, n, n, SizeUnit.RELATIVE);
        }
        // Text that is not a number reads as 0 rather than failing: "abc" gives original size 0.
        float n = number(text);
        return new Sizing(raw, ScreenUtils.designPxToPx(n), n, SizeUnit.EXACT);
    }

    private static float number(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** Screen px for EXACT, the fraction (0..1) for PERCENT, the percent for RELATIVE, 0 for AUTO. */
    public float getSize() {
        return size;
    }

    /** The number as written (50 for "50%", 12 for "12px"). */
    public float getOriginalSize() {
        return originalSize;
    }

    public SizeUnit getUnit() {
        return unit;
    }

    public int getSizeInt() {
        // Adds 0.5 before truncating: 12.5 gives 13, and -1.6 gives -1.
        return (int) (size + 0.5f);
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "Sizing(" + text + " = " + size + " " + unit + ")";
    }
}
