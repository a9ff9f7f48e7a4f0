/*
 * Receives a flag saying whether a loading request is in progress.
 */
package com.ixsatro.mobile.iqyplayer.player;

public interface IQYPingBackLoadingCallBack {
    void onPingBackLoading(boolean requesting);
}
