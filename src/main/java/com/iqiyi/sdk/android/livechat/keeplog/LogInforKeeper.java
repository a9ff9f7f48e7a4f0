/*
 * Declares an empty public class in the keeplog package, with no fields or methods.
 */
package com.iqiyi.sdk.android.livechat.keeplog;

public class LogInforKeeper{

}
