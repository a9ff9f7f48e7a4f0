/*
 * Holds the home data of the AiBi task page. resData carries header images, jump routes, progress
 * counts and colors, reward states and a list of tasks. ResDataDTO and its nested TaskListDTO both
 * implement IEntity, and each getType returns a fixed constant: 257 for the page data and 258 for
 * a task. Code that handles IEntity objects can use this to tell the two apart. Both classes only
 * store the values they are given, and none of their accessors check or convert anything.
 */
package com.ixsatro.mobile.video.aiBiTask.bean;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:    领爱币首页数据实体类
 */
public class AiBiTaskEntity extends SSBaseEntity {

    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    /**
     * Page-level data; as an IEntity it reports type 257 whatever its content.
     */
    public static class ResDataDTO implements Serializable, IEntity {

        private String headPic;
        private String activityRuleUrl;
        private String taskProgressBgPic;
        /**
         * taskCount and completedTaskCount are plain ints, so a value that is never set reads as
         * 0. Nothing here keeps completedTaskCount at or below taskCount. Example: with 5 tasks
         * and 3 done, the fields hold 5 and 3, and any progress fraction, here 3/5, is left to
         * callers.
         */
        private int taskCount;
        private int completedTaskCount;
        private String withdrawalIcon;
        /**
         * Both color ranges are kept as raw strings; nothing in this class parses or validates
         * them.
         */
        private String progressBarBgColorRange;
        private String progressBarColorRange;
        private String incompleteClickRedToast;
        /**
         * userTaskStatus and userRedStatus are ints that this class does not interpret; both
         * default to 0 when unset.
         */
        private int userTaskStatus;
        private int userRedStatus;
        /**
         * Three icon strings and one Lottie string are stored side by side; this class does not
         * choose among them by status.
         */
        private String inProgressRedIcon;
        private String openRedIcon;
        private String openRedLottie;
        private String openedRedIcon;
        private String taskGuideText;
        private String taskGuideTextColor;
        private String taskListIcon;
        /**
         * Stays null unless set, and getTaskList returns this same list rather than a copy.
         */
        private List<TaskListDTO> taskList;

        private String headPicJumpUri;//头图点击跳转路由
        private String withdrawalJumpUrl;//提现点击跳转路由
        private String openRedJumpUrl;//开宝箱点击跳转路由


        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getActivityRuleUrl() {
            return activityRuleUrl;
        }

        public void setActivityRuleUrl(String activityRuleUrl) {
            this.activityRuleUrl = activityRuleUrl;
        }

        public String getTaskProgressBgPic() {
            return taskProgressBgPic;
        }

        public void setTaskProgressBgPic(String taskProgressBgPic) {
            this.taskProgressBgPic = taskProgressBgPic;
        }

        public int getTaskCount() {
            return taskCount;
        }

        public void setTaskCount(int taskCount) {
            this.taskCount = taskCount;
        }

        public int getCompletedTaskCount() {
            return completedTaskCount;
        }

        public void setCompletedTaskCount(int completedTaskCount) {
            this.completedTaskCount = completedTaskCount;
        }

        public String getWithdrawalIcon() {
            return withdrawalIcon;
        }

        public void setWithdrawalIcon(String withdrawalIcon) {
            this.withdrawalIcon = withdrawalIcon;
        }

        public String getProgressBarBgColorRange() {
            return progressBarBgColorRange;
        }

        public void setProgressBarBgColorRange(String progressBarBgColorRange) {
            this.progressBarBgColorRange = progressBarBgColorRange;
        }

        public String getProgressBarColorRange() {
            return progressBarColorRange;
        }

        public void setProgressBarColorRange(String progressBarColorRange) {
            this.progressBarColorRange = progressBarColorRange;
        }

        public String getIncompleteClickRedToast() {
            return incompleteClickRedToast;
        }

        public void setIncompleteClickRedToast(String incompleteClickRedToast) {
            this.incompleteClickRedToast = incompleteClickRedToast;
        }

        public int getUserTaskStatus() {
            return userTaskStatus;
        }

        public void setUserTaskStatus(int userTaskStatus) {
            this.userTaskStatus = userTaskStatus;
        }

        public int getUserRedStatus() {
            return userRedStatus;
        }

        public void setUserRedStatus(int userRedStatus) {
            this.userRedStatus = userRedStatus;
        }

        public String getInProgressRedIcon() {
            return inProgressRedIcon;
        }

        public void setInProgressRedIcon(String inProgressRedIcon) {
            this.inProgressRedIcon = inProgressRedIcon;
        }

        public String getOpenRedIcon() {
            return openRedIcon;
        }

        public void setOpenRedIcon(String openRedIcon) {
            this.openRedIcon = openRedIcon;
        }

        public String getOpenRedLottie() {
            return openRedLottie;
        }

        public void setOpenRedLottie(String openRedLottie) {
            this.openRedLottie = openRedLottie;
        }

        public String getOpenedRedIcon() {
            return openedRedIcon;
        }

        public void setOpenedRedIcon(String openedRedIcon) {
            this.openedRedIcon = openedRedIcon;
        }

        public String getTaskGuideText() {
            return taskGuideText;
        }

        public void setTaskGuideText(String taskGuideText) {
            this.taskGuideText = taskGuideText;
        }

        public String getTaskGuideTextColor() {
            return taskGuideTextColor;
        }

        public void setTaskGuideTextColor(String taskGuideTextColor) {
            this.taskGuideTextColor = taskGuideTextColor;
        }

        public String getTaskListIcon() {
            return taskListIcon;
        }

        public void setTaskListIcon(String taskListIcon) {
            this.taskListIcon = taskListIcon;
        }

        public List<TaskListDTO> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListDTO> taskList) {
            this.taskList = taskList;
        }

        public String getHeadPicJumpUri() {
            return headPicJumpUri;
        }

        public void setHeadPicJumpUri(String headPicJumpUri) {
            this.headPicJumpUri = headPicJumpUri;
        }

        public String getWithdrawalJumpUrl() {
            return withdrawalJumpUrl;
        }

        public void setWithdrawalJumpUrl(String withdrawalJumpUrl) {
            this.withdrawalJumpUrl = withdrawalJumpUrl;
        }

        public String getOpenRedJumpUrl() {
            return openRedJumpUrl;
        }

        public void setOpenRedJumpUrl(String openRedJumpUrl) {
            this.openRedJumpUrl = openRedJumpUrl;
        }

        /**
         * Fixed at 257 for every instance; it depends on no field.
         */
        @Override
        public int getType() {
            return 257;
        }

        /**
         * One task entry; as an IEntity it reports type 258, which sets it apart from the page
         * data's 257.
         */
        public static class TaskListDTO implements Serializable,IEntity {

            private String taskIcon;
            /**
             * taskType is a free-form string that nothing in this class compares or restricts.
             */
            private String taskType;
            private String taskName;
            /**
             * completedCount and needCompleteCount are independent ints that default to 0. Nothing
             * here checks that completedCount stays within needCompleteCount; for example, 2 and 3
             * arrive exactly as given.
             */
            private int completedCount;
            private int needCompleteCount;
            /**
             * An int rather than a boolean, so its encoding comes from the data; it defaults to 0
             * when unset.
             */
            private int isCompleted;
            /**
             * The jump route and button text are stored as given; this class neither opens nor
             * checks the route.
             */
            private String taskJumpUri;
            private String taskJumpButtonText;

            public String getTaskIcon() {
                return taskIcon;
            }

            public void setTaskIcon(String taskIcon) {
                this.taskIcon = taskIcon;
            }

            public String getTaskType() {
                return taskType;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public int getCompletedCount() {
                return completedCount;
            }

            public void setCompletedCount(int completedCount) {
                this.completedCount = completedCount;
            }

            public int getNeedCompleteCount() {
                return needCompleteCount;
            }

            public void setNeedCompleteCount(int needCompleteCount) {
                this.needCompleteCount = needCompleteCount;
            }

            public int getIsCompleted() {
                return isCompleted;
            }

            public void setIsCompleted(int isCompleted) {
                this.isCompleted = isCompleted;
            }

            public String getTaskJumpUri() {
                return taskJumpUri;
            }

            public void setTaskJumpUri(String taskJumpUri) {
                this.taskJumpUri = taskJumpUri;
            }

            public String getTaskJumpButtonText() {
                return taskJumpButtonText;
            }

            public void setTaskJumpButtonText(String taskJumpButtonText) {
                this.taskJumpButtonText = taskJumpButtonText;
            }

            /**
             * Fixed at 258 for every task.
             */
            @Override
            public int getType() {
                return 258;
            }
        }
    }
}
