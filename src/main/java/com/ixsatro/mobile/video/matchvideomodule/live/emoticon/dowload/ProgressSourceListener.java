/*
 * Receives the OkHttp response itself, unread and with its status unchecked, instead of a saved
 * file.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.dowload;

import okhttp3.Response;

public interface ProgressSourceListener extends ProgressResponseListener {

    void onResponseSuccess(String url, String filePath, Response json);
}
