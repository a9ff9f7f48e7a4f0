package com.iqiyi.passportsdk.utils;

import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBUserBehavior;

/**
 * The account pages' view of how the user logs in: everything of {@link PBUserBehavior} plus the
 * third-party way to offer again and whether the password field shows its text.
 */
public class UserBehavior extends PBUserBehavior {
    /**
     * Kept in the same preferences file, SP_NAME, as the inherited keys.
     */
    static final String KEY_PASSWORD_SHOW = "PSDK_PASSWORD_SHOW";
    /** Third-party ways the lite page can offer again: Weibo, QQ, WeChat, Douyin. */
    static final int[] LITE_RE_THIRD_TYPES = {2, 4, 29, 56};

    /** The third-party login type of the last login, or 0. */
    public static int getLastThirdLogin() {
        return lastThirdLoginType();
    }

    /** The last login was a third-party one, so the page offers that way first. */
    public static boolean isReThirdLoginLast() {
        return isThirdLoginLast();
    }

    /** As {@link #isReThirdLoginLast()}, for the ways the lite page offers. */
    public static boolean isLiteReThirdLoginLast() {
        // A last login of another third-party type, or of none (0), is not offered again on the
        // lite page.
        int type = lastThirdLoginType();
        for (int t : LITE_RE_THIRD_TYPES) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPasswordShow() {
        // False until set, so the password starts hidden.
        return PBSP.getValue(KEY_PASSWORD_SHOW, false, SP_NAME);
    }

    public static void setPasswordShow(boolean show) {
        PBSP.saveKeyValue(KEY_PASSWORD_SHOW, show, SP_NAME);
    }
}
