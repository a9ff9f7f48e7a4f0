package com.norvabex.unionsdk;

public interface QiAd {
}
