/*
 * Declares per-page queries for whether exit and read-finished handling have run, plus checks that
 * receive stay seconds and patch or try-see playback times.
 */
package com.ixsatro.business.operation.callback;

public interface ITYPrecisionOperationAction {
    boolean hasExeExitPage(String pageName);
    boolean hasExeReadFinished(String pageName);
    void checkOnPageStayDuration(String pageName, int seconds);
    void checkOnTrySeeRemainingTime(String pageName, long time);
    void checkOnPatchPlayedDuration(String pageName,long time);
    void checkOnTrySeePlayedDuration(String pageName,long time);
}
