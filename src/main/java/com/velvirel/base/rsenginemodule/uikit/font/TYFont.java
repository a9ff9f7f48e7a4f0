/*
 * Lazily created singleton that holds system typefaces in several weights, all built once in the
 * private constructor. It also has a helper that loads a typeface from assets and falls back to
 * the regular one.
 */
package com.velvirel.base.rsenginemodule.uikit.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * @ 类的描述 拿到系统支持的字体
 */
public class TYFont {

    /**
     * Marked volatile so the double-checked locking in shared hands other threads a fully built
     * instance.
     */
    private volatile static TYFont singleton = null;

    public Typeface thin = null;
    public Typeface light = null;
    public Typeface regular = null;
    public Typeface medium = null;
    public Typeface semibold = null;
    public Typeface bold = null;
    public Typeface black = null;

    private TYFont() {
        thin = Typeface.create("sans-serif-thin", Typeface.NORMAL);
        light = Typeface.create("sans-serif-light", Typeface.NORMAL);
        regular = Typeface.create("sans-serif", Typeface.NORMAL);
        medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        bold = Typeface.create("serif", Typeface.BOLD);
        semibold = Typeface.create("sans-serif", Typeface.BOLD);
        black = Typeface.create("sans-serif-black", Typeface.NORMAL);
    }

    public static TYFont shared() {
        if (singleton == null) {
            synchronized (TYFont.class) {
                if (singleton == null) {
                    singleton = new TYFont();
                }
            }
        }

        return singleton;
    }

    /**
     * Each call loads the asset again, and nothing is cached. Any exception, such as a missing
     * file, returns regular instead of propagating.
     */
    public Typeface getAssetTypeface(AssetManager am, String font){
        try {
            return Typeface.createFromAsset(am, font);
        }catch (Exception e){
            return regular;
        }
    }
}
