/*
 * Declares checks keyed by an action string: two boolean queries on page exit and read finished,
 * and four duration checks, where try-see and patch durations are long and page stay is an int.
 */
package com.ixsatro.appbusinessui.lib.components.operation.callback;

/**
 * Desc: 精准化运营action
 */
public interface IPEPrecisionOperationAction {
    boolean hasExeExitPage(String action);
    boolean hasExeReadFinished(String action);
    void checkOnTrySeeRemainingTime(String action, long duration);
    void checkOnTrySeePlayedDuration(String action, long duration);
    void checkOnPatchPlayedDuration(String action, long duration);
    void checkOnPageStayDuration(String action, int duration);
}
