package com.iqiyi.android.dlna.sdk.cloudcontroller.lelink;

public interface ILelinkCloudDevicesCallback {
}
