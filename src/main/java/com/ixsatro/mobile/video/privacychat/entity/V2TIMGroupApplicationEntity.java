/*
 * Wraps an IM SDK group application together with a locally set handle status. getHandleStatus
 * returns the local value once one has been set, and otherwise reads the status from the SDK
 * object.
 */
package com.ixsatro.mobile.video.privacychat.entity;

import com.tencent.imsdk.v2.V2TIMGroupApplication;

import java.io.Serializable;

public class V2TIMGroupApplicationEntity implements Serializable {
    /**
     * -1 is the sentinel for a status that has not been set locally.
     */
    private int handleStatus = -1;
    private V2TIMGroupApplication v2TIMGroupApplication;

    /**
     * While the local value is still -1 this reads through to the wrapped application, so
     * v2TIMGroupApplication must not be null then. After setHandleStatus(1) it returns 1, whatever
     * the SDK object says.
     */
    public int getHandleStatus() {
//        先取一个缓存值
        if (handleStatus == -1) {
            return v2TIMGroupApplication.getHandleStatus();
        }
        return handleStatus;
    }

    public void setHandleStatus(int handleStatus) {
        this.handleStatus = handleStatus;
    }

    public V2TIMGroupApplication getV2TIMGroupApplication() {
        return v2TIMGroupApplication;
    }

    public void setV2TIMGroupApplication(V2TIMGroupApplication v2TIMGroupApplication) {
        this.v2TIMGroupApplication = v2TIMGroupApplication;
    }
}
