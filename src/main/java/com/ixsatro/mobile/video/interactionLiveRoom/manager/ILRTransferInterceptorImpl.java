/*
 * Vetoes transfers to state 1 based on the latest auth response.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.manager;

import android.text.TextUtils;

import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRAuthEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferInterceptor;

/**
 * @Description: 改类代决定接受什么样的转场状态 比如有一种大小切换，但是接口并没有返回大切换状态所需要的参数 则需要拦截大切换事件
 */
public class ILRTransferInterceptorImpl implements IILRTransferInterceptor {

    private ILRAuthEntity.RetData mILRAuthEntity;

    public void setILRAuthEntity(ILRAuthEntity.RetData ILRAuthEntity) {
        this.mILRAuthEntity = ILRAuthEntity;
    }

    /**
     * Returns true only when auth data is present, its put value equals "0", and the target state
     * is 1; with no auth data set, nothing is intercepted.
     */
    @Override
    public boolean onTransferIntercept(int newState) {
        return mILRAuthEntity != null && TextUtils.equals("0", mILRAuthEntity.getPut()) && newState == 1  ;
    }
}
