/*
 * Callback contract for the retention-info request: one method receives the parsed data on
 * success, and the other is called when the request or the response fails.
 */
package com.ixsatro.mobile.video.activity.presenter;

import com.ixsatro.mobile.video.activity.comment.RetentionInfoEntity;

public interface RetentionInfoView {
    public void getRetentionInfoSuccess(RetentionInfoEntity.RetentionInfoBean infoBean);
    public void getRetentionInfoFailed(String errorMsg);
}
