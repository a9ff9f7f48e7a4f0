package com.norvabex.unionsdk;

public interface QiClient {
}
