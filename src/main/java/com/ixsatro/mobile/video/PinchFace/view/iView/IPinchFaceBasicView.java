/*
 * Callback contract by which a pinch-face basic-data load reports its entity, a failure or a
 * network error.
 */
package com.ixsatro.mobile.video.PinchFace.view.iView;

import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceBasicEntity;

public interface IPinchFaceBasicView {
    public void getPinchFaceBasicDataSuccess(PinchFaceBasicEntity entity);
    public void getPinchFaceBasicDataError();

    public void showNetError();
}
