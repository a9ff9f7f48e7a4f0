package com.braravex.deepcube.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class DeepCubeStrUtil {
    /**
     * The text in the given colour (e.g. "#FF6600"); an empty or unknown colour leaves it plain.
     */
    public static CharSequence setStrGroupColors(String text, String color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(color)) {
            // Null or empty text comes back as it was given.
            return text;
        }
        try {
            SpannableString s = new SpannableString(text);
            // The colour is trimmed, so " #FF6600" still parses. The span covers the whole text.
            s.setSpan(new ForegroundColorSpan(Color.parseColor(color.trim())), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return s;
        } catch (IllegalArgumentException e) {
            // Color.parseColor throws IllegalArgumentException for an unknown colour.
            return text;
        }
    }
}
