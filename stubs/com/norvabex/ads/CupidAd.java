package com.norvabex.ads;

public class CupidAd {
}
