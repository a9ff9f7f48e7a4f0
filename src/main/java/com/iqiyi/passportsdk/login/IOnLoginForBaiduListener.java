package com.iqiyi.passportsdk.login;

/**
 * Marks a login listener of a Baidu account login (the account page then keeps its own
 * listener).
 */
public interface IOnLoginForBaiduListener {
}
