package com.ixsatro.mobile.video.utils;

import android.text.TextUtils;

import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * String checks and formatting shared by the app's screens.
 */
public class StringUtils {

    private static final Pattern ENCODED = Pattern.compile("%[0-9A-Fa-f]{2}");
    /**
     * \s covers tabs and line breaks as well; empty matches remove nothing.
     */
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    public static boolean isEmpty(String s) {
        // Blank texts count as empty, and so does the text "null" in any case.
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** "1" or "true" (any case). */
    public static boolean isTrue(String s) {
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    /** Whether the uri holds percent-escapes, i.e. is already encoded. */
    public static boolean isUriEncoded(String uri) {
        // One %XX escape is enough. "100%" alone is not encoded.
        return uri != null && ENCODED.matcher(uri).find();
    }

    public static boolean isValidUrl(String url) {
        return !isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static String encoderUtf8(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** Removes all spaces, tabs and line breaks. */
    public static String replaceBlank(String s) {
        return s == null ? "" : BLANK.matcher(s).replaceAll("");
    }

    /** A cheering count: below 10000 as is, else in units of 10000 with one decimal ("1.5万"). */
    public static String formatEncouragementNumber(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Rounds down: 15999 gives 1.5, not 1.6.
        BigDecimal value = new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
        // The trailing zero is dropped: 20000 gives "2万", not "2.0万".
        return Utils.rvZeroAndDot(value.toPlainString()) + "万";
    }

    /** An emoticon message as text: its name in brackets, e.g. "[加油]". */
    public static String formatEmoticonText(LiveMessageEntity message) {
        if (message == null) {
            return "";
        }
        String name = message.getExpressionName();
        if (TextUtils.isEmpty(name)) {
            // Without an emoticon name the plain text is shown; null gives an empty text.
            return Utils.parseNull(message.getText());
        }
        return "[" + name + "]";
    }

    /** A phone number with its middle four digits hidden: 138****8000. */
    public String getPhoneHideMiddle(String phone) {
        if (phone == null || phone.length() < 7) {
            return Utils.parseNull(phone);
        }
        // Centres the four hidden digits: 11 digits give start 3, so "138" + "****" + "8000".
        int start = (phone.length() - 4) / 2;
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }

    public String[] splitString(String s, String separator) {
        if (s == null) {
            return new String[0];
        }
        // The separator is quoted, so "." or "|" split literally. Trailing empty parts are
        // dropped.
        return s.split(Pattern.quote(separator));
    }
}
