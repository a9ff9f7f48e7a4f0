/*
 * Callbacks the result presenter uses after a successful grab-list load: hideLoading first, then
 * refreshData with the response data.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.presenter;

import com.ixsatro.mobile.common.entity.RedInfoEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;

public interface RedOpenResultView extends BaseMvpView {
    void hideLoading();

    void refreshData(RedInfoEntity.Data data);
}
