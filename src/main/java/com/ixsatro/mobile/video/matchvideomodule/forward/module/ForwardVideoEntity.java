package com.ixsatro.mobile.video.matchvideomodule.forward.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A list of forward video items, each carrying subType, subTitle and data as plain strings.
 * retData is null until set and may be empty.
 */
public class ForwardVideoEntity extends SSBaseEntity {
    private List<ForwardVideoData> retData;

    public List<ForwardVideoData> getRetData() {
        return retData;
    }

    public void setRetData(List<ForwardVideoData> retData) {
        this.retData = retData;
    }

    /**
     * Serializable so the items can travel inside a Bundle or an Intent extra.
     */
    public static class ForwardVideoData implements Serializable {
        private String subType;
        private String subTitle;
        private String data;

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
