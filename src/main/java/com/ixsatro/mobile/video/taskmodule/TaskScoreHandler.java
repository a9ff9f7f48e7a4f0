/*
 * Handles the reply to a task score report. On success it shows a tip toast only when the reply
 * entity is present and OK, its completion_show is 1 and tip1 is not empty. The orientation flag
 * fixed at construction picks the landscape or portrait toast. On failure it only logs.
 */
package com.ixsatro.mobile.video.taskmodule;

import android.text.TextUtils;

import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.TaskScoreEntity;
import com.ixsatro.mobile.common.logger.Logcat;

class TaskScoreHandler extends SSHandler {

    /**
     * Chosen by the caller of TaskScoreUtils.addTaskScore, and passed on unchanged to
     * TaskScoreUtils.showTipsToast.
     */
    final boolean isScreenLanscape;

    TaskScoreHandler(boolean isScreenLanscape) {
        super();
        this.isScreenLanscape = isScreenLanscape;
    }

    @Override
    public void onSuccess(SResp sResp) {
        Logcat.d(TaskScoreUtils.TAG, "积分上报成功");
        TaskScoreEntity entity = (TaskScoreEntity) sResp.getEntity();
        if (entity == null || entity.data == null || !entity.isOK()) {
            return;
        }

        TaskScoreEntity.Data data = entity.data;

        // Any value other than 1, including a default 0, means the server asked for no tip.
        if (data.completion_show != 1) {
            return;
        }

        if (TextUtils.isEmpty(data.tip1)) {
            return;
        }
        TaskScoreUtils.showTipsToast(isScreenLanscape, data);
    }

    @Override
    public void onFailed(EResp eResp) {
        Logcat.d(TaskScoreUtils.TAG, "积分上报失败");
    }
}
