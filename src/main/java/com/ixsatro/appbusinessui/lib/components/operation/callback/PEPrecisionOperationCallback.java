/*
 * Declares what a host supplies to the operation feature: a per-page intercept check, dialog state
 * and click notifications, back-press and screen-change hooks, three duration getters, and a login
 * that receives a Runnable.
 */
package com.ixsatro.appbusinessui.lib.components.operation.callback;

import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationSourceEntity;
import com.ixsatro.business.lib.api.data.PEDataApi;

public interface PEPrecisionOperationCallback {
    boolean onShowPrecisionOperationIntercept(String pageId);

    void onPrecisionOperationDialogStateChanged(String pageId, int status);

    void onBackPressed();

    void onPrecisionClick(int type, PEPrecisionOperationSourceEntity.RetData retData);

    void onProtocolConfigClick(PEDataApi.ProtocolConfig protocolConfig);

    void onChangeScreen(boolean changeToFull);

    long getTrySeeRemainingTime();

    long getTrySeePlayedDuration();

    long getPatchPlayedDuration();

    void login(Runnable runnable);
}
