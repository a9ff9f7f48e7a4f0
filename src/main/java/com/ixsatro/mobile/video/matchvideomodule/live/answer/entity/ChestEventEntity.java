package com.ixsatro.mobile.video.matchvideomodule.live.answer.entity;

import java.io.Serializable;

/** An answer-box event from the live room's IM text: the question and the ids that open the prize box. */

public class ChestEventEntity implements Serializable {
    /**
     * activityId and matchId are kept as the text they arrived in; nothing in this class parses or
     * checks them.
     */
    private String activityId;
    private String matchId;
    /**
     * The timestamp stays a string and is never parsed here, so its unit and format are whatever
     * the sender wrote.
     */
    private String timestamp;
    private String k;
    /**
     * Null until set, so callers check it before reading any of the options.
     */
    private Question question;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    /**
     * Serializable on its own because a nested object must be serializable for the whole event to
     * serialize. It holds exactly four options, A to D.
     */
    public static class Question implements Serializable {
        private String questionName;
        private String optionA;
        private String optionB;
        private String optionC;
        private String optionD;
        /**
         * Kept as text. Nothing here checks it against the four options.
         */
        private String correctOption;

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        public String getOptionA() {
            return optionA;
        }

        public void setOptionA(String optionA) {
            this.optionA = optionA;
        }

        public String getOptionB() {
            return optionB;
        }

        public void setOptionB(String optionB) {
            this.optionB = optionB;
        }

        public String getOptionC() {
            return optionC;
        }

        public void setOptionC(String optionC) {
            this.optionC = optionC;
        }

        public String getOptionD() {
            return optionD;
        }

        public void setOptionD(String optionD) {
            this.optionD = optionD;
        }

        public String getCorrectOption() {
            return correctOption;
        }

        public void setCorrectOption(String correctOption) {
            this.correctOption = correctOption;
        }
    }
}
