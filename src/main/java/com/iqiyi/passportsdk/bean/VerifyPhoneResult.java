package com.iqiyi.passportsdk.bean;

/**
 * Answer of verifying a phone at login: whether the phone belongs to a new user and whether it
 * has to be bound to the account.
 */
public class VerifyPhoneResult {
    /**
     * Each flag is 0 until the answer sets it.
     */
    public int newUser;
    public int toBind;
    public int notAllowBindOld;
    public int bindType;
    public String accountType = "";
    public String name = "";
}
