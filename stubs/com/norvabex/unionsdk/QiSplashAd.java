package com.norvabex.unionsdk;

public class QiSplashAd {
}
