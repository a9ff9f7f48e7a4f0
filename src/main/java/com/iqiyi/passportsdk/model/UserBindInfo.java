package com.iqiyi.passportsdk.model;

/**
 * What the account has bound: its bind type ("1" phone, "2" email, "3" both, "" none).
 */
public class UserBindInfo {
    /**
     * Starts as "", which the class treats as no bind.
     */
    public String bind_type = "";
}
