package com.norvabex.unionsdk;

public interface QiNativeAd {
}
