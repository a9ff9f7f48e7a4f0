/*
 * Colors every case-insensitive match of each highlight term in content and returns the styled
 * copy; empty terms are skipped.
 */
package com.ixsatro.mobile.video.searchmodule.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyWordUtil {
    public static SpannableString matcherSearchTitle(int color, String content, List<String> highText) {
        SpannableString spannableString = new SpannableString(content);
        try {
            for (int i = 0; i < highText.size(); i++) {
                if (TextUtils.isEmpty(highText.get(i))) {
                    continue;
                }
                // Each term is compiled as a regular expression, so characters such as '.' or '('
                // keep their regex meaning; an invalid pattern throws, and the catch keeps the
                // spans already set while later terms are skipped.
                Pattern pattern = Pattern.compile(highText.get(i), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(spannableString);
                // Overlapping terms each add their own span, e.g. terms "ab" and "abc" both color
                // the start of "abcd".
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }
}
