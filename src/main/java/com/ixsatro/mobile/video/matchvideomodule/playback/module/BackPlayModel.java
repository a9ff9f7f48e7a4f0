/*
 * Declares the data calls the playback screen needs: loading one match's details through a
 * callback listener, and posting a comment.
 */
package com.ixsatro.mobile.video.matchvideomodule.playback.module;

import android.content.Context;

import com.ixsatro.mobile.video.matchvideomodule.playback.presenter.OnMatchInfoListener;

public interface BackPlayModel {
    void getMatchDetail(String matchId, OnMatchInfoListener listener);
    void addComment(Context context, String matchId, String content);
}
