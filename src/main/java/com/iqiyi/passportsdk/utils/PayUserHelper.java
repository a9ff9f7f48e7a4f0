package com.iqiyi.passportsdk.utils;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;

/**
 * The account after a payment: fresh membership info, and whether the buyer should complete the
 * profile (icon and nickname) or change a default nickname.
 */
public class PayUserHelper {
    /** Nicknames the server gives new accounts start like this. */
    static final String DEFAULT_NICK_PREFIX = "user_";

    /** Reads the user info again, so the new membership shows. */
    public static void updateUserInfoAfterPay() {
        // When logged out, there is nothing to refresh.
        if (PB.isLogin()) {
            PL.authAndUpdateUserInfo(null);
        }
    }

    public static boolean checkIfNeedIconAndNick() {
        return PB.isLogin() && PBSpUtil.isNeedNickAndIcon();
    }

    /** The buyer still has the nickname the server made up. */
    public static boolean isUpgradeNick() {
        if (!PB.isLogin()) {
            return false;
        }
        String name = PL.user().getLoginResponse().uname;
        // An empty nickname counts as made up too. "user_abc" matches; "username" doesn't.
        return PBUtils.isEmpty(name) || name.startsWith(DEFAULT_NICK_PREFIX);
    }

    /** Reports a payment the pay page found odd (e.g. paid but no membership). */
    public static void abnormalPingback(String userId, String type, String abnormalType, String content, String uuid) {
        // The argument order differs from this method's: userId goes after the two types, and the
        // other slots are empty.
        PBPingback.abnormalPingback("pay", type, abnormalType, userId, content, "", uuid, "");
    }
}
