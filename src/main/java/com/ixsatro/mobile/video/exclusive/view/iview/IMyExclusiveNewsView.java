/*
 * Callbacks for loading an ExclusiveDetailsNewsEntity: success passes the entity, while the error
 * and network-error methods carry no data.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsNewsEntity;

public interface IMyExclusiveNewsView {

    void getMyExclusiveNewsSuccess(ExclusiveDetailsNewsEntity exclusiveDetailsNewsEntity);
    void getMyExclusiveNewsError();
    void showNetError();
}
