/*
 * Holds the entrance data for the AiBi task feature. This covers whether the feature is open, the
 * entry text, icons for the logged-out, in-progress and reward states, the task counts and two
 * jump routes. ResDataDTO is Serializable and only stores values; none of its accessors transform
 * anything. Several fields share names with AiBiTaskEntity's ResDataDTO, but the in-progress icon
 * is named inProgressIcon here and inProgressRedIcon there.
 */
package com.ixsatro.mobile.video.aiBiTask.bean;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

public class AiBiTaskEntranceEntity extends SSBaseEntity {

    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    public static class ResDataDTO implements Serializable {

        //是否开启领爱币任务功能
        private int isOpenTask;
        //领爱币任务入口文案
        private String entranceTips;
        //未登录状态ICON
        private String notLoggedInIcon;
        /**
         * Both status fields are ints that default to 0; this class does not interpret their
         * values.
         */
        private int userTaskStatus;
        private int userRedStatus;
        /**
         * The in-progress, open and opened assets and the Lottie string are stored side by side;
         * this class does not pick among them.
         */
        private String inProgressIcon;
        private String openRedIcon;
        private String openRedLottie;
        private String openedRedIcon;
        /**
         * Plain ints, so unset counts read as 0, and nothing ties completedTaskCount to taskCount.
         * Example: 2 done out of 4 arrives as completedTaskCount 2 and taskCount 4.
         */
        private int taskCount;
        private int completedTaskCount;
        /**
         * Stored as received; this class neither opens nor checks the route.
         */
        private String taskPageJumpUrl;
        private String openRedJumpUrl;//开宝箱点击跳转路由

        /**
         * Returns the raw int flag; this class does not define which values mean open.
         */
        public int getIsOpenTask() {
            return isOpenTask;
        }

        public void setIsOpenTask(int isOpenTask) {
            this.isOpenTask = isOpenTask;
        }

        public String getEntranceTips() {
            return entranceTips;
        }

        public void setEntranceTips(String entranceTips) {
            this.entranceTips = entranceTips;
        }

        public String getNotLoggedInIcon() {
            return notLoggedInIcon;
        }

        public void setNotLoggedInIcon(String notLoggedInIcon) {
            this.notLoggedInIcon = notLoggedInIcon;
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

        public String getInProgressIcon() {
            return inProgressIcon;
        }

        public void setInProgressIcon(String inProgressIcon) {
            this.inProgressIcon = inProgressIcon;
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

        public String getTaskPageJumpUrl() {
            return taskPageJumpUrl;
        }

        public void setTaskPageJumpUrl(String taskPageJumpUrl) {
            this.taskPageJumpUrl = taskPageJumpUrl;
        }

        public String getOpenRedJumpUrl() {
            return openRedJumpUrl;
        }

        public void setOpenRedJumpUrl(String openRedJumpUrl) {
            this.openRedJumpUrl = openRedJumpUrl;
        }
    }
}
