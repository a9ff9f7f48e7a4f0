package com.iqiyi.android.dlna.sdk.stddmrcontroller.data;

public class ActionContent {
}
