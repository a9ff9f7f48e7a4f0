package com.iqiyi.pui;

import com.iqiyi.pexui.PassportExtraUIImpl;

/**
 * Reaches the extra-UI part of the account pages.
 */
public final class PassportExtraUI {
    /**
     * Volatile for the double-checked lock in get(): a thread that sees it non-null also sees the
     * built instance.
     */
    private static volatile IPassportExtraUI sImpl;

    private PassportExtraUI() {
    }

    public static IPassportExtraUI get() {
        if (sImpl == null) {
            synchronized (PassportExtraUI.class) {
                if (sImpl == null) {
                    sImpl = new PassportExtraUIImpl();
                }
            }
        }
        return sImpl;
    }
}
