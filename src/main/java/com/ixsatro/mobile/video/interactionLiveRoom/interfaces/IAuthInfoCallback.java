/*
 * Callback that receives the returned data of a successful auth request.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.interfaces;

import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRAuthEntity;

public interface IAuthInfoCallback {

    public void onReqAuthSuccess(ILRAuthEntity.RetData retData);
}
