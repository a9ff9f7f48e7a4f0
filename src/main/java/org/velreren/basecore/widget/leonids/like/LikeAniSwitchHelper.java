/*
 * Keeps a static list of ids parsed from a comma-separated string and answers whether a given id
 * is in it.
 */
package org.velreren.basecore.widget.leonids.like;

import com.velreren.baselib.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class LikeAniSwitchHelper {

    private static List<String> blackList;

    public static void makeBlackList(String blackList) {
        if (!StringUtils.isEmpty(blackList)) {
            // Input that StringUtils treats as empty leaves any earlier list in place; entries are
            // not trimmed, so "a, b" stores " b".
            LikeAniSwitchHelper.blackList = Arrays.asList(blackList.split(","));
        }
    }

    public static boolean isHitBlackList(String tvId) {
        if (blackList == null) {
            return false;
        }
        if (blackList.size() == 0){
            return false;
        }
        // Matches are exact and case-sensitive; until makeBlackList stores a list, no id is a hit.
        return blackList.contains(tvId);
    }

}
