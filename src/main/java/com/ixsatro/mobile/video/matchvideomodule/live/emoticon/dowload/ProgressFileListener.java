/*
 * Receives the full path of the file FetchManger saved from the response body.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.dowload;

public interface ProgressFileListener extends ProgressResponseListener {

    void onResponseSuccess(String url, String filePath, String fileSavedName);
}
