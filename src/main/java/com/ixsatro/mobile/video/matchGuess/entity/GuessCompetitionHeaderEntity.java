/*
 * Holds the response for the guessing page header: an outer wrapper with one resData payload that
 * carries the viewer's profile and VIP fields, their right-guess count and rate, a list of reward
 * tasks and one rule block. Data flows one way: values go in through the setters into the nested
 * beans and come out through the getters. No method computes or checks anything. Every type here
 * implements Serializable, and the nested types are static, so the whole tree can pass through
 * Java serialization without an outer instance. Fields left unset keep Java defaults, which are
 * null for strings, lists and beans and 0 for ints.
 */
package com.ixsatro.mobile.video.matchGuess.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds a single resData field on top of what SSBaseEntity provides.
 */
public class GuessCompetitionHeaderEntity extends SSBaseEntity implements Serializable{
    /**
     * Null until set, so callers reading nested values must check it first; otherwise a chain such
     * as getResData().getTaskList() throws NullPointerException.
     */
    private GuessCompetitionHeaderBean resData;

    public GuessCompetitionHeaderBean getResData() {
        return resData;
    }

    public void setResData(GuessCompetitionHeaderBean resData) {
        this.resData = resData;
    }

    /**
     * Static, so it can be built and deserialized without a GuessCompetitionHeaderEntity instance.
     * Its ten scalar fields, plus taskList and rule, describe one header.
     */
    public static class GuessCompetitionHeaderBean implements Serializable{

        private String guessPageHeadPic;
        private String userId;
        private String nickName;
        private String avatar;
        /**
         * isVip is an int, not a boolean, and holds 0 when unset. Nothing in this class gives
         * meaning to any other value.
         */
        private int isVip;
        private int guessRightCount;
        private String vipDesc;
        private String vipDoublePic;
        private String vipPageJumpUrl;
        /**
         * guessRightRate is stored as an int beside guessRightCount. Neither is derived from the
         * other here, so both must be supplied.
         */
        private int guessRightRate;
        /**
         * Keeps the list reference passed to setTaskList without copying it, so changes made
         * through getTaskList show up in this bean. It is null if never set.
         */
        private List<TaskList> taskList;

        /**
         * A sibling of taskList rather than part of it, and null when the response carries no
         * rule.
         */
        private RuleBean rule;

        public RuleBean getRule() {
            return rule;
        }

        public void setRule(RuleBean rule) {
            this.rule = rule;
        }

        public int getGuessRightRate() {
            return guessRightRate;
        }

        public void setGuessRightRate(int guessRightRate) {
            this.guessRightRate = guessRightRate;
        }

        public String getGuessPageHeadPic() {
            return guessPageHeadPic;
        }

        public void setGuessPageHeadPic(String guessPageHeadPic) {
            this.guessPageHeadPic = guessPageHeadPic;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public int getGuessRightCount() {
            return guessRightCount;
        }

        public void setGuessRightCount(int guessRightCount) {
            this.guessRightCount = guessRightCount;
        }

        public String getVipDesc() {
            return vipDesc;
        }

        public void setVipDesc(String vipDesc) {
            this.vipDesc = vipDesc;
        }

        public String getVipDoublePic() {
            return vipDoublePic;
        }

        public void setVipDoublePic(String vipDoublePic) {
            this.vipDoublePic = vipDoublePic;
        }

        public String getVipPageJumpUrl() {
            return vipPageJumpUrl;
        }

        public void setVipPageJumpUrl(String vipPageJumpUrl) {
            this.vipPageJumpUrl = vipPageJumpUrl;
        }

        public List<TaskList> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskList> taskList) {
            this.taskList = taskList;
        }
    }

    /**
     * One reward task: an id, an int condition and status, a reward name and four picture strings.
     * Nothing here picks which picture applies; that choice is left to the caller.
     */
    public static class TaskList implements Serializable{
        private int taskId;
        /**
         * condition and status are plain ints with no range check, and both default to 0 if never
         * set.
         */
        private int condition;
        private int status;
        private String rewardName;
        /**
         * Four picture fields, one for each state named in its field; each may be null on its own.
         */
        private String notObtainRewardPic;
        private String obtainedRewardPic;
        private String openRewardPic;
        private String shareRewardPic;

        public String getShareRewardPic() {
            return shareRewardPic;
        }

        public void setShareRewardPic(String shareRewardPic) {
            this.shareRewardPic = shareRewardPic;
        }

        public String getRewardName() {
            return rewardName;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public int getCondition() {
            return condition;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getNotObtainRewardPic() {
            return notObtainRewardPic;
        }

        public void setNotObtainRewardPic(String notObtainRewardPic) {
            this.notObtainRewardPic = notObtainRewardPic;
        }

        public String getObtainedRewardPic() {
            return obtainedRewardPic;
        }

        public void setObtainedRewardPic(String obtainedRewardPic) {
            this.obtainedRewardPic = obtainedRewardPic;
        }

        public String getOpenRewardPic() {
            return openRewardPic;
        }

        public void setOpenRewardPic(String openRewardPic) {
            this.openRewardPic = openRewardPic;
        }
    }
    /**
     * Three display strings for the rule block, each null when unset.
     */
    public static class RuleBean implements Serializable{
        private String title;
        private String content;
        private String bottomText;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBottomText() {
            return bottomText;
        }

        public void setBottomText(String bottomText) {
            this.bottomText = bottomText;
        }
    }

}
