/*
 * Carries the response for one guess entry: a wrapper whose resData bean describes a single match
 * guess, with the user's choice and the answer, vote rates, team names and logos, and a deadline.
 * Values enter through setters and leave through getters with no computation or validation. Three
 * int fields start at -1 instead of 0, so a value never set can be told apart from a real zero.
 */
package com.ixsatro.mobile.video.matchGuess.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

/**
 * Adds only the resData field to SSBaseEntity.
 */
public class GuessEntryInfoEntity extends SSBaseEntity implements Serializable {
    /**
     * Null until set, so read it before touching any nested value.
     */
    private GuessEntryInfoBean resData;

    public GuessEntryInfoBean getResData() {
        return resData;
    }

    public void setResData(GuessEntryInfoBean resData) {
        this.resData = resData;
    }

    /**
     * Static nested bean that implements Serializable, so the wrapper's whole tree can be
     * serialized.
     */
    public static class GuessEntryInfoBean implements Serializable{

        /**
         * Starts at -1, so a bean whose guessId was never set differs from one whose id is 0.
         */
        private int guessId = -1;
        private int guessStatus;
        /**
         * The option and the answer are both strings. Nothing here compares one against the other;
         * that is left to callers.
         */
        private String userGuessOption;
        private String guessAnswer;
        /**
         * Defaults to -1 rather than 0, the same marker guessId uses.
         */
        private int userGuessResult = -1;
        /**
         * The home and guess rates default to 0, while the draw rate defaults to -1. So a draw
         * rate of -1 remains if no draw value arrives.
         */
        private int voteHomeRate;
        private int voteDrawRate = -1;
        private int voteGuessRate;
        private String matchId;
        private String homeTeamName;
        private String homeTeamLogo;
        private String guestTeamName;
        private String guestTeamLogo;
        /**
         * Held as a long; this class does not fix its unit.
         */
        private long deadline;

        public int getGuessId() {
            return guessId;
        }

        public void setGuessId(int guessId) {
            this.guessId = guessId;
        }

        public int getGuessStatus() {
            return guessStatus;
        }

        public void setGuessStatus(int guessStatus) {
            this.guessStatus = guessStatus;
        }

        public String getUserGuessOption() {
            return userGuessOption;
        }

        public void setUserGuessOption(String userGuessOption) {
            this.userGuessOption = userGuessOption;
        }

        public String getGuessAnswer() {
            return guessAnswer;
        }

        public void setGuessAnswer(String guessAnswer) {
            this.guessAnswer = guessAnswer;
        }

        public int getUserGuessResult() {
            return userGuessResult;
        }

        public void setUserGuessResult(int userGuessResult) {
            this.userGuessResult = userGuessResult;
        }

        public int getVoteHomeRate() {
            return voteHomeRate;
        }

        public void setVoteHomeRate(int voteHomeRate) {
            this.voteHomeRate = voteHomeRate;
        }

        public int getVoteDrawRate() {
            return voteDrawRate;
        }

        public void setVoteDrawRate(int voteDrawRate) {
            this.voteDrawRate = voteDrawRate;
        }

        public int getVoteGuessRate() {
            return voteGuessRate;
        }

        public void setVoteGuessRate(int voteGuessRate) {
            this.voteGuessRate = voteGuessRate;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public String getHomeTeamLogo() {
            return homeTeamLogo;
        }

        public void setHomeTeamLogo(String homeTeamLogo) {
            this.homeTeamLogo = homeTeamLogo;
        }

        public String getGuestTeamName() {
            return guestTeamName;
        }

        public void setGuestTeamName(String guestTeamName) {
            this.guestTeamName = guestTeamName;
        }

        public String getGuestTeamLogo() {
            return guestTeamLogo;
        }

        public void setGuestTeamLogo(String guestTeamLogo) {
            this.guestTeamLogo = guestTeamLogo;
        }

        public long getDeadline() {
            return deadline;
        }

        public void setDeadline(long deadline) {
            this.deadline = deadline;
        }
    }
}
