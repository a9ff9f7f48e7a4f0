/*
 * Callback contract for a details screen. Each request has a success method and an error method:
 * loading details, updating focus, signing in, querying sign status and looking up the user level.
 * A separate hook reports a network error.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveMyLevelEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveSignInStatusEntity;

import java.util.List;

public interface IExclusiveDetailsView {

    void getExclusiveDetailsDataError();
    void getExclusiveDetailsDataSuccess(ExclusiveDetailsEntity exclusiveDetailsEntity);
    /**
     * Hands the view the ExclusiveItemEntity that results from the focus change.
     */
    void updateFocusSuccess(ExclusiveItemEntity exclusiveItemEntity);
    void updateFocusError();
    void signInSuccess();
    void signInError();
    void querySignStatusSuccess(List<ExclusiveSignInStatusEntity.SignStatus> signStatuses);
    void querySignStatusError();
    void showNetError();
    void onRequestUserLevelSucceed(ExclusiveMyLevelEntity.ResDataDTO userLeveDto);
    /**
     * Unlike the other error callbacks here, this one carries a message string describing the
     * failure.
     */
    void onRequestUserLevelFailed(String message);
}
