/*
 * Holds helpers shared by the exception reporting code: a random sampling test, length limits for
 * text and URLs, and object-to-JSON conversion. Serialization goes through a parser that init must
 * store first; until then it yields an empty string.
 */
package org.velreren.android.bizexception.utils;

import android.text.TextUtils;

import java.util.Random;

import org.velreren.android.bizexception.BizExceptionKeep;
import org.velreren.android.bizexception.IQYExceptionJsonParser;

/**
 * 业务异常上报工具类
 */
@BizExceptionKeep
public final class QYExceptionUtils {
    private QYExceptionUtils() {
        throw new IllegalStateException("Utility class");
    }

    private static final int MAX_META_LENGTH = 150;
    private static final int MAX_URL_LENGTH = 1024;
    private static IQYExceptionJsonParser sParser;

    /**
     * 比率匹配
     */
    public static boolean ratioMatch(int numerator, int denominator) {
        // Out-of-range input is not sampled: 5 of 3, or any negative value, returns false.
        if (denominator < 0 || denominator < numerator || numerator < 0) {
            return false;
        }
        // This also covers 0 of 0, which returns true here and never reaches nextInt(0), which
        // would throw.
        if (numerator == denominator) {
            return true;
        }
        Random random = new Random();
        // nextInt(d) returns 0..d-1 and the test uses <, so n of d values match; 10/100 matches
        // about 10% of calls.
        return (random.nextInt(denominator) < numerator);
    }

    /**
     * 内容截取
     * @param text 内容
     * @param maxLength  最大长度
     */
    public static String trim(String text, int maxLength) {
        // Null or empty text gives null, not an empty string.
        if(TextUtils.isEmpty(text)) {
            return null;
        }

        if (text.length() <= maxLength) {
            return text;
        }
        // The cut keeps maxLength - 1 characters before the "...": a 200-character text with limit
        // 150 becomes 149 characters plus "...", 152 in all.
        return text.substring(0, maxLength - 1) + "...";
    }

    /**
     * 内容截取
     * @param text 内容
     */
    public static String trimText(String text) {
        // Uses the 150-character limit for general text.
        return QYExceptionUtils.trim(text, MAX_META_LENGTH);
    }

    /**
     * url 截取
     */
    public static String trimURL(String url) {
        // Uses the 1024-character limit for URLs.
        return QYExceptionUtils.trim(url, MAX_URL_LENGTH);
    }

    /**
     * 序列化操作，将对象序列化成String
     */
    public static String serizlize(Object object) {
        if (object == null) {
            return "";
        }
        // With no parser from init, a non-null object gives "", the same result as a null object.
        if (sParser != null) {
            return sParser.toJson(object);
        } else {
            return "";
        }
    }

    /**
     * 初始化入口，最先调用
     */
    public static void init(IQYExceptionJsonParser parser) {
        sParser = parser;
    }
}
