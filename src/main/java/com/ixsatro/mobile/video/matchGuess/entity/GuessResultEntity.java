/*
 * Holds the reply to a submitted guess: a wrapper whose resData bean gives the guess id and the
 * home, guess and draw vote rates. Only setters and getters are present, with no checks.
 */
package com.ixsatro.mobile.video.matchGuess.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

/**
 * Adds only resData to SSBaseEntity; null until set.
 */
public class GuessResultEntity extends SSBaseEntity implements Serializable {
    private GuessResultBean resData;

    public GuessResultBean getResData() {
        return resData;
    }

    public void setResData(GuessResultBean resData) {
        this.resData = resData;
    }

    public static class GuessResultBean implements Serializable{
        private int guessId;
        private int voteHomeRate;
        private int voteGuessRate;
        /**
         * Defaults to -1 while the other rates default to 0, so an unset draw rate can still be
         * told apart from a real 0.
         */
        private int voteDrawRate = -1;

        public int getVoteGuessRate() {
            return voteGuessRate;
        }

        public void setVoteGuessRate(int voteGuessRate) {
            this.voteGuessRate = voteGuessRate;
        }

        public int getVoteHomeRate() {
            return voteHomeRate;
        }

        public void setVoteHomeRate(int voteHomeRate) {
            this.voteHomeRate = voteHomeRate;
        }

        public int getGuessId() {
            return guessId;
        }

        public void setGuessId(int guessId) {
            this.guessId = guessId;
        }

        public int getVoteDrawRate() {
            return voteDrawRate;
        }

        public void setVoteDrawRate(int voteDrawRate) {
            this.voteDrawRate = voteDrawRate;
        }
    }

}
