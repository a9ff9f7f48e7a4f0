/*
 * Holds the parsed task-status response: a wrapper carrying one ResDataDTO, which has integer
 * flags, two strings and a list of per-task TaskListDTO entries. Each TaskListDTO stores its
 * progress counters next to its display strings and derives two display values from them.
 * getTaskTipsBgColorRangeList splits the stored range string on semicolons, and
 * getTaskTipsTextFormat fills the "{n}" placeholder with the remaining count. Both derived getters
 * read the current fields on every call, so setters take effect immediately and no call order is
 * required.
 */
package com.ixsatro.mobile.video.aiBiTask.bean;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class AiBiTaskStatusEntity extends SSBaseEntity {


    /**
     * Stays null unless setResData assigns it, so callers must check it before reading any nested
     * field.
     */
    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    public static class ResDataDTO {
        /**
         * Integer flags kept as received; nothing in this class interprets their values.
         */
        private int isOpenTaskCompleteGuide;
        private int userRedStatus;
        private int userTaskStatus;
        private String taskCompletePopupBgPic;
        private String openRedJumpUrl;
        /**
         * Stored by reference exactly as given to setTaskList, with no copy, and it may be null.
         */
        private List<TaskListDTO> taskList;

        public int getIsOpenTaskCompleteGuide() {
            return isOpenTaskCompleteGuide;
        }

        public void setIsOpenTaskCompleteGuide(int isOpenTaskCompleteGuide) {
            this.isOpenTaskCompleteGuide = isOpenTaskCompleteGuide;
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

        public String getTaskCompletePopupBgPic() {
            return taskCompletePopupBgPic;
        }

        public void setTaskCompletePopupBgPic(String taskCompletePopupBgPic) {
            this.taskCompletePopupBgPic = taskCompletePopupBgPic;
        }

        public String getOpenRedJumpUrl() {
            return openRedJumpUrl;
        }

        public void setOpenRedJumpUrl(String openRedJumpUrl) {
            this.openRedJumpUrl = openRedJumpUrl;
        }

        public List<TaskListDTO> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListDTO> taskList) {
            this.taskList = taskList;
        }

        /**
         * One task entry; completedCount and needCompleteCount together decide the text returned
         * by getTaskTipsTextFormat.
         */
        public static class TaskListDTO {
            //任务类型
            private String taskType;
            //已完成数量
            private int completedCount;
            //完成多少个就算任务完成
            private int needCompleteCount;
            //用户是否看过任务提示弹窗
            private int userPopupStatus;
            //任务是否完成
            private int isCompleted;
            //热点词标签排序
            private int taskTipsSort;
            //热点词icon
            private String taskTipsIcon;
            //tab背景色阶范围
            private String taskTipsBgColorRange;
            //任务大弹窗里热点词文案
            private String taskTipsText;

            public String getTaskType() {
                return taskType;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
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

            public int getUserPopupStatus() {
                return userPopupStatus;
            }

            public void setUserPopupStatus(int userPopupStatus) {
                this.userPopupStatus = userPopupStatus;
            }

            public int getIsCompleted() {
                return isCompleted;
            }

            public void setIsCompleted(int isCompleted) {
                this.isCompleted = isCompleted;
            }

            public int getTaskTipsSort() {
                return taskTipsSort;
            }

            public void setTaskTipsSort(int taskTipsSort) {
                this.taskTipsSort = taskTipsSort;
            }

            public String getTaskTipsIcon() {
                return taskTipsIcon;
            }

            public void setTaskTipsIcon(String taskTipsIcon) {
                this.taskTipsIcon = taskTipsIcon;
            }

            public String getTaskTipsBgColorRange() {
                return taskTipsBgColorRange;
            }

            /**
             * Splits on ';', so "a;b" gives {"a","b"} and a string without ';' gives a one-element
             * array. A trailing separator adds no empty entry, so "a;b;" also gives {"a","b"}. A
             * null field yields null, and the catch path also returns null after printing the
             * stack trace.
             */
            public String[] getTaskTipsBgColorRangeList(){
                try {
                    return taskTipsBgColorRange!=null?taskTipsBgColorRange.split(";"):null;
               }catch (Exception e){
                   e.printStackTrace();
               }
               return null;
            }

            public void setTaskTipsBgColorRange(String taskTipsBgColorRange) {
                this.taskTipsBgColorRange = taskTipsBgColorRange;
            }

            public String getTaskTipsText() {
                return taskTipsText;
            }

            public String getTaskTipsTextFormat(){
                // Remaining count: needCompleteCount 5 and completedCount 3 give 2.
                int needNum = needCompleteCount-completedCount;
                // A finished or over-finished task, with 0 or less remaining, returns an empty
                // string even when taskTipsText is null.
                if(needNum<=0)return "";
                // Replaces every literal "{n}" with the remaining count, so "watch {n} more" with
                // 2 remaining becomes "watch 2 more". A null template yields null rather than an
                // empty string.
                return taskTipsText==null?null:taskTipsText.replace("{n}", String.valueOf(needNum));
            }

            public void setTaskTipsText(String taskTipsText) {
                this.taskTipsText = taskTipsText;
            }
        }
    }
}
