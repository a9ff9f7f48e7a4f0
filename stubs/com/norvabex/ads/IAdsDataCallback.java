package com.norvabex.ads;

public interface IAdsDataCallback {
}
