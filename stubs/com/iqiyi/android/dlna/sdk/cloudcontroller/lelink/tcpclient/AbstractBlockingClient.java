package com.iqiyi.android.dlna.sdk.cloudcontroller.lelink.tcpclient;

public class AbstractBlockingClient {
}
