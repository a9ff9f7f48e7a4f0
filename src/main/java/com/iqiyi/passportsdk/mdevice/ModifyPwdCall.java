package com.iqiyi.passportsdk.mdevice;

/**
 * Where a change of password was started from: 0 the account page, 1 the login page (forgot
 * password), 2 the security centre, 3 an email link.
 */
public class ModifyPwdCall {
    public int from;

    /**
     * No check on from; values outside 0 to 3 are kept as given.
     */
    public static ModifyPwdCall create(int from) {
        ModifyPwdCall call = new ModifyPwdCall();
        call.from = from;
        return call;
    }
}
