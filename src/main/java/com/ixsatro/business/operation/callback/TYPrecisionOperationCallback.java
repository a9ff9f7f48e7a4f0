package com.ixsatro.business.operation.callback;

import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.operation.entity.TYPrecisionOperationSourceEntity;

/**
 * Host-side hooks the precision operation UI relies on for interception, playback timings, login
 * and back handling.
 */
public interface TYPrecisionOperationCallback {
    /**
     * 是否拦截精准运营
     *
     * @param contType 物料id
     * @return 返回 true 拦截，false 显示
     */
    boolean onShowPrecisionOperationIntercept(String contType);




    /**
     * 关闭精准运营时的状态回调
     * @param contType
     * @param closeSource 关闭来源（0 倒计时完成，1：点击关闭）
     */
    void onPrecisionOperationDialogStateChanged(String contType,int closeSource);
    /**
     * Reports a click on a shown material together with its recommend source.
     */
    void onPrecisionClick(int recommendSource, TYPrecisionOperationSourceEntity.RetData retData);

    /**
     * 如果有带协议的点击，调用这个方法
     * @param config
     */
    void onProtocolConfigClick(TYDataApi.ProtocolConfig config);

    /**
     * 返回事件逻辑处理方法
     */
    void onBackPressed();

    /**
     * Playback timings queried by the host so duration conditions can be checked.
     */
    long getPatchPlayedDuration();
    long getTrySeePlayedDuration();
    long getTrySeeRemainingTime();


    /**
     * Runs the runnable through the host's login flow.
     */
    void login(Runnable runnable);
}
