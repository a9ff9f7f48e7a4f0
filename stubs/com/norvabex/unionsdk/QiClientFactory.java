package com.norvabex.unionsdk;

public class QiClientFactory {
}
