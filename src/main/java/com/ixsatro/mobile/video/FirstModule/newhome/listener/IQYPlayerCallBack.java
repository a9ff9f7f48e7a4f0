/*
 * Single-method callback that reports two long progress values, ct and dt.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.listener;

public interface IQYPlayerCallBack {

    void onVideoProgress(long ct, long dt);
}
