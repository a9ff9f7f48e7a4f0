/*
 * Returns one index letter for a label. Null, empty input, or a first character that is not a
 * letter gives "#", and an ASCII letter gives its upper-case form. Any other letter gives the
 * first character of its pinyin conversion, so a label starting with "重" yields "Z".
 */
package com.ixsatro.businessui.lib.widget.tagselection;

public class TagUtils {
    public static String getFirstLetter(String text) {
        if (text == null || text.isEmpty()){
            return"#";
        }
        char text_first=text.charAt(0);

        if (!Character.isLetter(text_first)) {
            return "#";
        }
        if (text_first >= 'A' && text_first <= 'Z'){
            return String.valueOf(text_first);// 已经是英文大写字母
        } else if (text_first >= 'a' && text_first <= 'z') {
            return String.valueOf(Character.toUpperCase(text_first)); // 已经是英文小写字母
        } else {
            String first_letter = PEConverPinYinUtils.getFirstLetter(text_first);
            return first_letter.isEmpty()? "#" : first_letter.substring(0, 1);
        }
    }

}
