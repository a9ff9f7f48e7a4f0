/*
 * Holds a guessing leaderboard response: a wrapper whose resData bean has a rank limit, a list of
 * ranked users and the viewer's own entry. Each user row is a GuessRankInfo with profile, rank,
 * right-guess count, rate and score. Each row also has public string fields that are set and read
 * directly rather than through accessors. myRank is declared as GuessRankInfo, the same type as
 * the list rows, while MyRank holds the same eight values without the public fields. Nothing here
 * sorts or filters the rows, or checks them against rankLimit.
 */
package com.ixsatro.mobile.video.matchGuess.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only resData to SSBaseEntity.
 */
public class GuessRankEntity extends SSBaseEntity implements Serializable {

    private GuessRankBean resData;

    public GuessRankBean getResData() {
        return resData;
    }

    public void setResData(GuessRankBean resData) {
        this.resData = resData;
    }

    public static class GuessRankBean implements Serializable {
        /**
         * An int limit kept next to the list. This code does not tie the list length to it, so a
         * list longer or shorter than rankLimit is stored as given.
         */
        private int rankLimit;
        /**
         * Stored and returned as the same reference, with no copy; null when unset.
         */
        private List<GuessRankInfo> list;
        /**
         * The same type as the list rows, so the viewer's entry carries the public tag fields too;
         * null when absent.
         */
        private GuessRankInfo myRank;

        public int getRankLimit() {
            return rankLimit;
        }

        public void setRankLimit(int rankLimit) {
            this.rankLimit = rankLimit;
        }

        public List<GuessRankInfo> getList() {
            return list;
        }

        public void setList(List<GuessRankInfo> list) {
            this.list = list;
        }

        public GuessRankInfo getMyRank() {
            return myRank;
        }

        public void setMyRank(GuessRankInfo myRank) {
            this.myRank = myRank;
        }
    }

    /**
     * One leaderboard row. The eight private fields go through getters and setters, while the
     * public fields further down are accessed directly.
     */
    public static class GuessRankInfo implements Serializable {

        private String userId;
        private String nickName;
        private String avatar;
        private int isVip;
        /**
         * guessRank, guessRightCount, guessRightRate and guessScore are separate ints, and none is
         * computed from the others here.
         */
        private int guessRank;
        private int guessRightCount;
        private int guessRightRate;
        private int guessScore;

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

        public int getGuessRank() {
            return guessRank;
        }

        public void setGuessRank(int guessRank) {
            this.guessRank = guessRank;
        }

        public int getGuessRightCount() {
            return guessRightCount;
        }

        public void setGuessRightCount(int guessRightCount) {
            this.guessRightCount = guessRightCount;
        }

        public int getGuessRightRate() {
            return guessRightRate;
        }

        public void setGuessRightRate(int guessRightRate) {
            this.guessRightRate = guessRightRate;
        }

        public int getGuessScore() {
            return guessScore;
        }

        public void setGuessScore(int guessScore) {
            this.guessScore = guessScore;
        }

        /**
         * Starts as an empty string, so reading it never returns null unless null is assigned.
         */
        public String mDataTag = "";

        /**
         * These five public strings have no initial value and stay null until assigned.
         */
        public String blockStr;
        public String dataReportBlock;
        public String clickReportBlock;
        public String showReportBlock;
        public String type;
    }

    /**
     * Holds the same eight values as GuessRankInfo in a different order, without mDataTag or the
     * other public strings. GuessRankBean's myRank field is declared as GuessRankInfo, not as this
     * type.
     */
    public static class MyRank implements Serializable {

        private int guessRank;
        private int guessRightCount;
        private int guessRightRate;
        private int guessScore;

        private String userId;
        private String nickName;
        private String avatar;
        private int isVip;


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

        public int getGuessRank() {
            return guessRank;
        }

        public void setGuessRank(int guessRank) {
            this.guessRank = guessRank;
        }

        public int getGuessRightCount() {
            return guessRightCount;
        }

        public void setGuessRightCount(int guessRightCount) {
            this.guessRightCount = guessRightCount;
        }

        public int getGuessRightRate() {
            return guessRightRate;
        }

        public void setGuessRightRate(int guessRightRate) {
            this.guessRightRate = guessRightRate;
        }

        public int getGuessScore() {
            return guessScore;
        }

        public void setGuessScore(int guessScore) {
            this.guessScore = guessScore;
        }
    }

}
