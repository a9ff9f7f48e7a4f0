package com.ixsatro.mobile.common.db;

public class NewsSearchEntity {
}
