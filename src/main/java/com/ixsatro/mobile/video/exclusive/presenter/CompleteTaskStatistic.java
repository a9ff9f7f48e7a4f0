/*
 * Reports completed tasks to the server. The static call posts one completion at once. An instance
 * counts calls to checkReport and posts a completion each time the count reaches a multiple of the
 * configured interval for video or match tasks. The interval config is read once from the
 * application when the instance is built. Posts are fire-and-forget, and the server reply is only
 * logged.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.exclusive.entity.CompleteTaskEntity;
import com.ixsatro.mobile.video.exclusive.entity.TaskConfigEntity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.concurrent.atomic.AtomicLong;

public class CompleteTaskStatistic {
    public static final String TASK_TYPE_TOPIC = "topic";
    public static final String TASK_TYPE_VOTE = "vote";
    public static final String TASK_TYPE_COMMENT = "comment";
    public static final String TASK_TYPE_LIKE = "like";
    public static final String TASK_TYPE_SHARE = "share";
    public static final String TASK_TYPE_ARTICLE = "article";
    public static final String TASK_TYPE_VIDEO = "video";
    public static final String TASK_TYPE_MATCH = "match";
    public static final String TASK_TYPE_WATCH_VOTE = "watchVote";

    public static void uploadTaskComplete(String focusId, String taskType, String taskCompletedCount) {
        uploadTaskComplete(focusId, taskType, taskCompletedCount, null);
    }

    /**
     * Skipped when the user is not logged in, or when focusId is empty for any task type other
     * than match. A match task may be sent with an empty focusId and is identified by matchId,
     * which is added only when it is non-empty.
     */
    public static void uploadTaskComplete(String focusId, String taskType, String taskCompletedCount, String matchId) {
        if ((StringUtils.isEmpty(focusId) && !TASK_TYPE_MATCH.equals(taskType)) || !LoginUtils.isLogin()) {
            Logcat.d("CompleteTaskStatistic", "focus id is null or not login");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("focusId", focusId);
        jsonObject.put("task", taskType);
        if (!StringUtils.isEmpty(matchId)) {
            jsonObject.put("matchId", matchId);
        }
        jsonObject.put("taskCompletedCount", taskCompletedCount);
        HttpUtils.httpPost("https://api.example/focus/updateTaskStatus", jsonObject, new HttpUtils.RequestCallBack<CompleteTaskEntity>() {
            @Override
            public void onSuccess(CompleteTaskEntity completeTaskEntity) {
                Logcat.d("CompleteTaskStatistic", "succeed");
            }

            @Override
            public void onFailure(String error) {
                Logcat.d("CompleteTaskStatistic", "failed");
            }

            @Override
            public Class getClassType() {
                return CompleteTaskEntity.class;
            }
        });
    }

    /**
     * Read at construction, so later config changes don't reach existing instances; a null value
     * makes checkReport do nothing.
     */
    private TaskConfigEntity.TaskConfig mTaskConfig = SSApplication.getInstance().getTaskConfig();

    private String mFocusId;
    private String mTaskType;
    private String mMatchId;
    /**
     * Ticks counted by checkReport since construction; never reset.
     */
    private AtomicLong mDuration = new AtomicLong();

    public CompleteTaskStatistic(String taskType, String focusId) {
        this.mTaskType = taskType;
        this.mFocusId = focusId;
    }

    public void setMatchId(String matchId) {
        this.mMatchId = matchId;
    }

    /**
     * Returns without counting unless all of these hold: the user is logged in, the config exists,
     * both the video and match intervals are non-zero (which also keeps the modulo below from
     * dividing by zero), and the ids fit the task type. A match task needs a matchId; other types
     * need a focusId.
     */
    public synchronized void checkReport() {
        if (StringUtils.isEmpty(mTaskType) || !LoginUtils.isLogin() || mTaskConfig == null || mTaskConfig.getVideo() == 0 || mTaskConfig.getMatch() == 0 || ((StringUtils.isEmpty(mFocusId) && !TASK_TYPE_MATCH.equals(mTaskType)) || (TASK_TYPE_MATCH.equals(mTaskType) && StringUtils.isEmpty(mMatchId)))) {
            Logcat.e("CompleteTaskStatistic", "TaskType: " + mTaskType + " FocusId: " + mFocusId);
            return;
        }

        int checkValue;
        if (TASK_TYPE_VIDEO.equals(mTaskType)) {
            checkValue = mTaskConfig.getVideo();
        } else if (TASK_TYPE_MATCH.equals(mTaskType)) {
            checkValue = mTaskConfig.getMatch();
        } else {

            // Task types other than video and match are never counted here.
            return;
        }
        long duration = mDuration.incrementAndGet();
        // With a video interval of 30, calls 30, 60 and 90 each post a count of "1"; the calls in
        // between only log.
        if (duration % checkValue == 0) {
            Logcat.e("CompleteTaskStatistic", "Report Duration: " + mDuration + " TaskType: " + mTaskType + " FocusId: " + mFocusId + " MatchId:" + mMatchId);
            uploadTaskComplete(mFocusId, mTaskType, "1", mMatchId);
        }
        Logcat.e("CompleteTaskStatistic", "Check Duration: " + mDuration + " TaskType: " + mTaskType + " FocusId: " + mFocusId + " MatchId:" + mMatchId);

    }


}
