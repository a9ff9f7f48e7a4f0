package com.ixsatro.mobile.common.entity.comment;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;

/**
 * Reply to a comment deletion. retData is null until set, so null-check it before reading the
 * replacement text.
 */
public class DeleteCommentEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /** the text the deleted comment now shows */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
