package com.iqiyi.android.dlna.sdk.stddmrcontroller;

public class StdDmrController {
}
