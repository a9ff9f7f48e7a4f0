package com.ixsatro.mobile.common.cache;

public class SSCache {
}
