/*
 * A mutable holder for one public String task type, null until assigned.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.entity;

public class ILRTransferFullTask {
    public String taskType;
}
