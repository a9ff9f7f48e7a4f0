package com.ixsatro.mobile.common.utils;

public class SSAppInfo {
}
