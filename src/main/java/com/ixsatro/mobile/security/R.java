package com.ixsatro.mobile.security;

public final class R {
    private R() {}
}
