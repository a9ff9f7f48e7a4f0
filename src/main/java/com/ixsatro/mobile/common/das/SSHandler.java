package com.ixsatro.mobile.common.das;

public class SSHandler {
}
