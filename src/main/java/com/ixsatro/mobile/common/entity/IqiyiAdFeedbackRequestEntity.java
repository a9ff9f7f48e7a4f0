package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class IqiyiAdFeedbackRequestEntity implements Serializable {
    private String authCookie;
    private String entranceId;
    private String feedbackLog;
    private List<Problems> problems;

    public String getAuthCookie() {
        return authCookie;
    }

    public void setAuthCookie(String authCookie) {
        this.authCookie = authCookie;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public String getFeedbackLog() {
        return feedbackLog;
    }

    public void setFeedbackLog(String feedbackLog) {
        this.feedbackLog = feedbackLog;
    }

    public List<Problems> getProblems() {
        return problems;
    }

    public void setProblems(List<Problems> problems) {
        this.problems = problems;
    }

    public static class Problems implements Serializable {
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
