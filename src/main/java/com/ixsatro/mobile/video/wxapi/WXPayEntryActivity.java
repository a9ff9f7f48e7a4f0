/*
 * Shares the entry activity's response handling under another activity name.
 */
package com.ixsatro.mobile.video.wxapi;

public class WXPayEntryActivity extends WXEntryActivity {

}
