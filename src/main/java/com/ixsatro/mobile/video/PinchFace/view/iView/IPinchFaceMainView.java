/*
 * Callbacks through which a pinch-face main screen receives results from its data layer. Each of
 * six operations (main data, owned data, the AiDou total, check, create and set) has a success
 * method, some carrying a result, and an error method. One shared network-error callback covers
 * all six. pinchFaceCheckError is the only error callback that carries a value, a ticket string.
 */
package com.ixsatro.mobile.video.PinchFace.view.iView;

import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceBasicEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceCreatEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceOwnedEntity;

public interface IPinchFaceMainView {
    public void getPinchFaceMainDataSuccess(PinchFaceBasicEntity pinchFaceBasicEntity);
    public void getPinchFaceMainDataError();
    public void getPinchFaceMainOwnedDataSuccess(PinchFaceOwnedEntity.PinchFaceOwnedBean pinchFaceOwnedBean);
    public void getPinchFaceMainOwnedDataError();
    public void getAiDouTotal(PayGoldTotalEntity payGoldTotalEntity);
    public void getAiDouTotalError();
    public void pinchFaceCheckSuccess(String creatType);
    public void pinchFaceCheckError(String ticket);
    public void pinchFaceCreatSuccess(PinchFaceCreatEntity.PinchFaceCreatBean pinchFaceCreatBean);
    public void pinchFaceCreatError();
    public void pinchFaceSetSuccess();
    public void pinchFaceSetError();
    public void showNetError();
}
