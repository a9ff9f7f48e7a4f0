/*
 * Holds a single comment in retData, using the same CommentListBean type that NewCommentEntity
 * uses for each listed comment, together with a serverTimeX string, on top of SSBaseEntity.
 */
package com.ixsatro.mobile.common.entity.comment;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

public class AddCommentEntity extends SSBaseEntity implements Serializable {
    private String serverTimeX;

    private NewCommentEntity.RetDataBean.CommentListBean retData;

    public NewCommentEntity.RetDataBean.CommentListBean getRetData() {
        return retData;
    }

    public void setRetData(NewCommentEntity.RetDataBean.CommentListBean retData) {
        this.retData = retData;
    }



    public String getServerTimeX() {
        return serverTimeX;
    }

    public void setServerTimeX(String serverTimeX) {
        this.serverTimeX = serverTimeX;
    }
}
