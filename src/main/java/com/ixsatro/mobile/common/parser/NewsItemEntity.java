package com.ixsatro.mobile.common.parser;

public class NewsItemEntity {
}
