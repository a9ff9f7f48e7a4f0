package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * How often (every so many seconds watched) an exclusive's watch task reports, for videos and for
 * matches; 0 turns the report off.
 */
public class TaskConfigEntity extends SSBaseEntity {

    private TaskConfig retData;

    public TaskConfig getRetData() {
        return retData;
    }

    public void setRetData(TaskConfig retData) {
        this.retData = retData;
    }

    public static class TaskConfig {
        /**
         * Fallback for createDefault: 60 seconds means one report per minute watched.
         */
        private static final int DEFAULT_INTERVAL_SECONDS = 60;

        /**
         * A TaskConfig built without setting values has 0 here and in match, so both reports are
         * off, unlike createDefault.
         */
        private int video;
        private int match;

        /** Used when the config was never loaded: both reports once a minute. */
        public static TaskConfig createDefault() {
            TaskConfig config = new TaskConfig();
            config.video = DEFAULT_INTERVAL_SECONDS;
            config.match = DEFAULT_INTERVAL_SECONDS;
            return config;
        }

        public int getVideo() {
            return video;
        }

        public void setVideo(int video) {
            this.video = video;
        }

        public int getMatch() {
            return match;
        }

        public void setMatch(int match) {
            this.match = match;
        }
    }
}
