package com.norvabex.ads;

public class AdsClient {
}
