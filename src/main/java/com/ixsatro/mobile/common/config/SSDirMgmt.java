package com.ixsatro.mobile.common.config;

public class SSDirMgmt {
}
