/*
 * Base download callbacks; FetchManger passes network failures and file-writing errors to
 * onResponseFailed.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.dowload;

public interface ProgressResponseListener {

    void onResponseProgress(long currentReadSize, long totalSize, boolean status);

    void onResponseFailed(Exception e);
}
