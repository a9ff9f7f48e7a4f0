/*
 * Holds daily and weekly task groups from resData and flattens them into one mixed list for
 * display. getAdapterData emits a CommonTitleEntity header for each group that has tasks, followed
 * by that group's TaskEntity items, with daily before weekly. Counts and task fields stay as
 * strings, exactly as received.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveTaskEntity extends SSBaseEntity {

    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    /**
     * Returns a list of Object that mixes CommonTitleEntity headers with TaskEntity rows, so
     * consumers must branch on type. It never returns null and is empty when there is no resData
     * or no tasks. Example: daily with 2 tasks and weekly with 3 gives [daily header, d1, d2,
     * weekly header with top divider, w1, w2, w3], 7 entries.
     */
    public List<Object> getAdapterData() {
        List<Object> list = new ArrayList<>();
        // The outer check skips the work only when both groups are null. Each group is checked
        // again below for a null or empty task list.
        if (resData != null && (resData.getWeeklyTask() != null || resData.getDailyTask() != null)) {
            ResDataDTO.TaskWrapperEntity dailyTask = resData.getDailyTask();
            if (dailyTask != null && !CommonUtils.isListEmpty(dailyTask.getTaskList())) {
                CommonTitleEntity commonTitleEntity = new CommonTitleEntity();
                // The completed count and then the total count are passed, as strings, into the
                // format held by the daily_task resource.
                commonTitleEntity.setTitle(String.format(SSApplication.getInstance().getString(R.string.daily_task), dailyTask.getCompletedTaskCount(), dailyTask.getTaskCount()));
                list.add(commonTitleEntity);
                list.addAll(dailyTask.getTaskList());
            }
            ResDataDTO.TaskWrapperEntity weeklyTask = resData.getWeeklyTask();
            if (weeklyTask != null && !CommonUtils.isListEmpty(weeklyTask.getTaskList())) {
                CommonTitleEntity commonTitleEntity = new CommonTitleEntity();
                // The divider is shown only when something comes before the weekly header, which
                // here means the daily section was added. A weekly-only result has no divider.
                commonTitleEntity.setShowTopDivider(!CommonUtils.isListEmpty(list));
                commonTitleEntity.setTitle(String.format(SSApplication.getInstance().getString(R.string.weekly_task), weeklyTask.getCompletedTaskCount(), weeklyTask.getTaskCount()));
                list.add(commonTitleEntity);
                list.addAll(weeklyTask.getTaskList());
            }
        }
        return list;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    /**
     * Either group may be absent; getAdapterData handles each one independently.
     */
    public static class ResDataDTO {

        private TaskWrapperEntity dailyTask;
        private TaskWrapperEntity weeklyTask;

        public TaskWrapperEntity getDailyTask() {
            return dailyTask;
        }

        public void setDailyTask(TaskWrapperEntity dailyTask) {
            this.dailyTask = dailyTask;
        }

        public TaskWrapperEntity getWeeklyTask() {
            return weeklyTask;
        }

        public void setWeeklyTask(TaskWrapperEntity weeklyTask) {
            this.weeklyTask = weeklyTask;
        }

        public static class TaskWrapperEntity {
            /**
             * Both counts are strings placed straight into the header text; they are never added
             * or compared here.
             */
            private String taskCount;
            private String completedTaskCount;

            private List<TaskEntity> taskList;

            /**
             * The constructor is private, so code outside ExclusiveTaskEntity cannot construct
             * this type directly.
             */
            private TaskWrapperEntity() {
            }

            public String getTaskCount() {
                return taskCount;
            }

            public void setTaskCount(String taskCount) {
                this.taskCount = taskCount;
            }

            public String getCompletedTaskCount() {
                return completedTaskCount;
            }

            public void setCompletedTaskCount(String completedTaskCount) {
                this.completedTaskCount = completedTaskCount;
            }

            public List<TaskEntity> getTaskList() {
                return taskList;
            }

            public void setTaskList(List<TaskEntity> taskList) {
                this.taskList = taskList;
            }
        }
    }

    /**
     * One task row. The counts and isCompleted are strings, so any numeric check needs parsing by
     * the caller.
     */
    public static class TaskEntity {
        private String task;
        private String needCompleteCount;
        private String displayName;
        private String completedCount;
        private String isCompleted;
        private String logo;
        private String rewardName;

        public String getRewardName() {
            return rewardName;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTask() {
            return task;
        }

        public void setTask(String task) {
            this.task = task;
        }

        public String getNeedCompleteCount() {
            return needCompleteCount;
        }

        public void setNeedCompleteCount(String needCompleteCount) {
            this.needCompleteCount = needCompleteCount;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getStatisticType() {
            return statisticType;
        }

        public void setStatisticType(String statisticType) {
            this.statisticType = statisticType;
        }

        private String statisticType;

        public String getCompletedCount() {
            return completedCount;
        }

        public void setCompletedCount(String completedCount) {
            this.completedCount = completedCount;
        }

        public String getIsCompleted() {
            return isCompleted;
        }

        public void setIsCompleted(String isCompleted) {
            this.isCompleted = isCompleted;
        }
    }
}
