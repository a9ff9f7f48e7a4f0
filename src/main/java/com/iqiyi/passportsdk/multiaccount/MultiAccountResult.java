package com.iqiyi.passportsdk.multiaccount;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts one phone number belongs to, when there are several: the user picks the one to
 * log in with.
 */
public class MultiAccountResult {
    public boolean isRecommend;
    public String msg = "";
    /**
     * Starts as an empty list, not null, so callers can iterate it without a null check.
     */
    public List<MultiAccount> multiAccounts = new ArrayList<>();

    public static class MultiAccount {
        public String name = "";
        public String phone = "";
        public String areaCode = "";
        public String icon = "";
        /** Logs this account in after the phone was verified. */
        public String token = "";
    }
}
