package com.ixsatro.mobile.video.activity.comment;

/**
 * Whether a shop page should hold the user back with a picture when they leave it.
 */
public class RetentionInfoEntity {

    private boolean success;
    /**
     * Stays null when the response carries no data, so check getData() before isRetention().
     */
    private RetentionInfoBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public RetentionInfoBean getData() {
        return data;
    }

    public void setData(RetentionInfoBean data) {
        this.data = data;
    }

    /**
     * retention says whether to hold the user on leaving; retentionPicUrl is the picture shown
     * then.
     */
    public static class RetentionInfoBean {
        private boolean retention;
        private String retentionPicUrl;

        public boolean isRetention() {
            return retention;
        }

        public void setRetention(boolean retention) {
            this.retention = retention;
        }

        public String getRetentionPicUrl() {
            return retentionPicUrl;
        }

        public void setRetentionPicUrl(String retentionPicUrl) {
            this.retentionPicUrl = retentionPicUrl;
        }
    }
}
