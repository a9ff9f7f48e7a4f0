/*
 * Tracks flow-related flags for a player error. dealPlayerErrorV2Data stores the error, and it
 * turns on force-ignore-flow when the first dash-separated field of the virtual error code equals
 * the telecom dispatch business (15). Both flags can also be set directly.
 */
package com.iqiyi.video.qyplayersdk.error;

import com.iqiyi.video.qyplayersdk.util.StringUtils;

import org.velreren.basecore.utils.ExceptionUtils;

public class PlayerNetStatus {

    private PlayerErrorV2 mPlayerErrorV2;

    private boolean isForceIgnoreFlow = false;

    private boolean canResetFlowFlag = false;

    private static final int ERROR_BUSINESS_OR_TYPE_UNKNOW = -1;

    public PlayerNetStatus() {}

    public void dealPlayerErrorV2Data(PlayerErrorV2 playerError) {
        mPlayerErrorV2 = playerError;
        // This only ever sets the flag to true, so a later non-telecom or null error leaves an
        // earlier true in place.
        if (mPlayerErrorV2 != null) {
            int business = getBusinessFromErrorCode(mPlayerErrorV2.getVirtualErrorCode());
            if (business == PumaErrorCodeConstants.BUSINESS_TELECOM_DISPATCH) {
                isForceIgnoreFlow = true;
            }
        }
    }

    public boolean isForceIgnoreFlow() {
        return isForceIgnoreFlow;
    }

    public void setForceIgnoreFlow(boolean forceIgnoreFlow) {
        isForceIgnoreFlow = forceIgnoreFlow;
    }

    /**
     * For example, "15-1-3401" yields "15" and returns 15. An empty code, a non-numeric first
     * field or a failed parse returns -1.
     */
    public static int getBusinessFromErrorCode(String errorCode) {
        String business = getSplitByIndex(errorCode, 0, 3);
        if (StringUtils.isNumber(business)) {
            try {
                return Integer.valueOf(business);
            } catch (NumberFormatException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return ERROR_BUSINESS_OR_TYPE_UNKNOW;
    }

    private static String getSplitByIndex(String text, int index, int limit) {
        if (!StringUtils.isEmpty(text)) {
            // A limit of 3 stops splitting after two dashes, so index 0 is always the text before
            // the first dash.
            String[] errors = text.split("-", limit);
            if (errors.length > index) {
                return errors[index];
            }
        }
        return "";
    }

    public boolean canResetFlowFlag() {
        return canResetFlowFlag;
    }

    public void setCanResetFlowFlag(boolean canResetFlowFlag) {
        this.canResetFlowFlag = canResetFlowFlag;
    }

}
