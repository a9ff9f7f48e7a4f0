package com.iqiyi.android.sdk.dlna.keeper;

public class ControlPointKeeper {
}
