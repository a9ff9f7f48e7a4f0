/*
 * Loads one custom font from the app's assets and applies it to TextViews through a lazily created
 * singleton. init must run before setTypeface or getType; until then getType returns null.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceManager {
    public static TypefaceManager getInstance() {
        return Inner.INSTANCE;
    }

    public enum TypefaceType {
        Medium
    }

    private Typeface mMediun;


    public void init(Context context) {
        mMediun = Typeface
                .createFromAsset(context.getAssets(), "UDC1.04-Mediun.otf");
    }

    public void setTypeface(TextView tv, TypefaceType type) {
        // A null view or type is ignored, so callers need not check first.
        if (tv == null || type == null) {
            return;
        }
        tv.setTypeface(getType(type));
    }

    public void clearTypeface(TextView tv) {
        if (tv == null) {
            return;
        }
        tv.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Every TypefaceType value, and null too, gets the same loaded font, since Medium is the only
     * constant.
     */
    public Typeface getType(TypefaceType typefaceType) {
        if (typefaceType == TypefaceType.Medium) {
            return mMediun;
        }
        return mMediun;
    }

    private static class Inner {
        private static final TypefaceManager INSTANCE = new TypefaceManager();
    }
}
