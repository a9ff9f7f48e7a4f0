package com.iqiyi.android.dlna.sdk.stddmrcontroller.enums;

public class ACTION {
}
