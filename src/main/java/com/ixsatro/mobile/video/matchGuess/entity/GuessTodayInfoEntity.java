/*
 * Holds the list of today's guesses: a wrapper whose resData bean wraps one list of GuessEntryInfo
 * items. Each item combines a guess (id, status, the user's option, the answer and the result), a
 * match (id, start time, status, stage, and both teams' names, logos and scores) and three vote
 * rates. Besides the accessor fields, each item has public string fields that are read and written
 * directly. The nested bean reuses the name GuessEntryInfoBean from GuessEntryInfoEntity, but it
 * is a different type that holds a list, so the two are not interchangeable.
 */
package com.ixsatro.mobile.video.matchGuess.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only resData to SSBaseEntity.
 */
public class GuessTodayInfoEntity extends SSBaseEntity implements Serializable {
    /**
     * Declared as this file's own GuessEntryInfoBean, not the single-guess bean of
     * GuessEntryInfoEntity; null until set.
     */
    private GuessEntryInfoBean resData;

    public GuessEntryInfoBean getResData() {
        return resData;
    }

    public void setResData(GuessEntryInfoBean resData) {
        this.resData = resData;
    }

    /**
     * Only a list wrapper; a null or empty list is stored as given.
     */
    public static class GuessEntryInfoBean implements Serializable{

        /**
         * Kept by reference without copying; null when never set.
         */
        private List<GuessEntryInfo> list;

        public List<GuessEntryInfo> getList() {
            return list;
        }

        public void setList(List<GuessEntryInfo> list) {
            this.list = list;
        }
    }

    /**
     * One row of the day's list. Fields without an initial value default to null or 0.
     */
    public static class GuessEntryInfo implements Serializable {
        /**
         * Initialized to an empty string, unlike the other public strings below, which start as
         * null.
         */
        public String mDataTag = "";
        private int guessId;
        private int guessStatus;
        private String userGuessOption;

        private String guessAnswer;
        /**
         * Starts at -1, so an unset result differs from a real 0.
         */
        private int userGuessResult = -1;

        private String matchId;

        /**
         * The start time is kept as a string, and no parsing happens here.
         */
        private String matchStartTime;
        private int matchStatus;
        private String matchStage;

        private String homeTeamName;
        private String homeTeamLogo;
        /**
         * Scores are ints that default to 0 when unset, so a 0 can mean either that no score was
         * given or a real score of 0.
         */
        private int homeTeamScore;
        private String guestTeamName;
        private String guestTeamLogo;
        private int guestTeamScore;
        public String blockStr;
        public String dataReportBlock;
        public String clickReportBlock;
        public String showReportBlock;
        public String type;

        private int voteHomeRate;
        /**
         * The draw rate starts at -1, while the home and guess rates start at 0.
         */
        private int voteDrawRate = -1;
        private int voteGuessRate;


        public int getUserGuessResult() {
            return userGuessResult;
        }

        public void setUserGuessResult(int userGuessResult) {
            this.userGuessResult = userGuessResult;
        }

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

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getMatchStartTime() {
            return matchStartTime;
        }

        public void setMatchStartTime(String matchStartTime) {
            this.matchStartTime = matchStartTime;
        }

        public int getMatchStatus() {
            return matchStatus;
        }

        public void setMatchStatus(int matchStatus) {
            this.matchStatus = matchStatus;
        }

        public String getMatchStage() {
            return matchStage;
        }

        public void setMatchStage(String matchStage) {
            this.matchStage = matchStage;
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

        public int getHomeTeamScore() {
            return homeTeamScore;
        }

        public void setHomeTeamScore(int homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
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

        public int getGuestTeamScore() {
            return guestTeamScore;
        }

        public void setGuestTeamScore(int guestTeamScore) {
            this.guestTeamScore = guestTeamScore;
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
    }

}
