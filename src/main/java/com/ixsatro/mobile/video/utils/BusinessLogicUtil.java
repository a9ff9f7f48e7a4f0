/*
 * Shortens nicknames for display.
 */
package com.ixsatro.mobile.video.utils;

public class BusinessLogicUtil {

    /**
     * 昵称超过7个字符时截断并加省略号
     *
     * @param origNickName 原昵称
     */
    public static String getLimitLengthOrigNickName (String origNickName) {
        String nickName = origNickName;
        if (origNickName != null) {
            int lengthLimit = 7;
            // A 9-character name keeps its first 7 characters plus "..."; names of 7 or fewer
            // characters, and null, come back unchanged.
            if (origNickName.length() > lengthLimit) {
                nickName = origNickName.substring(0, lengthLimit) + "...";
            }
        }
        return nickName;
    }
}
