package com.ixsatro.mobile.video.matchvideomodule.live.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;

/** Play streams of an expert studio room, one per clarity. */

public class NamiPlayEntity extends SSBaseEntity {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /**
         * One entry per clarity. It can be null or empty, and nothing here checks it.
         */
        private List<Stream> streams;

        public List<Stream> getStreams() {
            return streams;
        }

        public void setStreams(List<Stream> streams) {
            this.streams = streams;
        }
    }

    public static class Stream implements Serializable {
        private String displayName;
        /**
         * Kept as text and not checked against any known format.
         */
        private String format;
        /**
         * A primitive, so it reads 0 when never set.
         */
        private int height;
        private String url;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean hasPlayUrl() {
            // Null and zero-length urls both count as missing. A url made only of spaces counts as
            // present.
            return !TextUtils.isEmpty(url);
        }
    }
}
