package com.ixsatro.mobile.common.cache.acache;

public class ACache {
}
