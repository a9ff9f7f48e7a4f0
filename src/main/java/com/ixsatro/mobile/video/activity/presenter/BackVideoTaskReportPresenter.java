/*
 * Keeps a running counter for a watch-video task and passes it to the shared task reporter:
 * callers bump or clear the counter, then report it with a task id, while the end report sends the
 * id alone.
 */
package com.ixsatro.mobile.video.activity.presenter;

import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;

public class BackVideoTaskReportPresenter {
    public long mWatchVideoTotalLength;

    public void increaseWatchVideoTotalLength() {
        this.mWatchVideoTotalLength+=1;
    }

    public void resetWatchVideoTotalLength() {
        this.mWatchVideoTotalLength = 0;
    }

    public void reportWatchVideoTask(String taskId) {
        AiBiTaskReportPresenter.INSTANCE.reportTaskInfo(taskId, mWatchVideoTotalLength);
    }

    public void reportWatchVideoEndTask(String taskId) {
        AiBiTaskReportPresenter.INSTANCE.reportTaskInfo(taskId);
    }
}
