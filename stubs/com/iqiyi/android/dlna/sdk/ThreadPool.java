package com.iqiyi.android.dlna.sdk;

public class ThreadPool {
}
