/*
 * Turns text into initials. Characters with code 128 or lower pass through unchanged, and
 * characters in the custom map give the first reading listed for them. All other characters give
 * the upper-cased first letter of the pinyin library's result, and a lookup that throws yields
 * "#". A custom entry is a whole syllable, so "重" becomes "Zhong" and the result can be longer
 * than the input.
 */
package com.ixsatro.businessui.lib.widget.tagselection;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.HashMap;
import java.util.Map;

public  class PEConverPinYinUtils {

    // 预定义自定义读音映射
    private static final Map<Character, String[]> CUSTOM_PINYIN_MAP = new HashMap<>();
    static {
        // 格式：汉字 -> {读音1, 读音2, ...}
        CUSTOM_PINYIN_MAP.put('哦', new String[]{"O"});
        CUSTOM_PINYIN_MAP.put('重', new String[]{"Zhong", "Chong"});
    }

    public static String getFirstLetter(String text) {
        StringBuilder result = new StringBuilder();
        // text must not be null, since toCharArray is called on it directly.
        for (char c : text.toCharArray()) {
            if (c <= 128) {
                result.append(c);
            } else {
                try {
                    String[] customPinyin = CUSTOM_PINYIN_MAP.get(c);
                    if (customPinyin != null && customPinyin.length > 0) {
                        result.append(customPinyin[0] );
                    } else {
                        String pinyin = Pinyin.toPinyin(c);
                        result.append(Character.toUpperCase(pinyin.charAt(0)));
                    }
                } catch (Exception e) {
                    result.append("#");
                }
            }
        }
        return result.toString();
    }
    /**
     * 获取中文的拼音首字母
     */
    public static  String getFirstLetter(char text) {
        StringBuilder result = new StringBuilder();

            if (text <= 128) {
                result.append(text);
            } else {
                try {
                    String[] customPinyin = CUSTOM_PINYIN_MAP.get(text);
                    if (customPinyin != null && customPinyin.length > 0) {
                        result.append(customPinyin[0] );
                    } else {
                        String pinyin = Pinyin.toPinyin(text);
                        result.append(Character.toUpperCase(pinyin.charAt(0)));
                    }
                } catch (Exception e) {
                    result.append("#");
                }
            }

        return result.toString();
    }
    /**
     * 判断一个字符是否是英文字母
     */
    public static boolean isEnglishLetter(char text) {
        // Checks ASCII letters only; accented or full-width letters return false.
        return (text >= 'a' && text <= 'z') || (text >= 'A' && text <= 'Z');
    }
}
