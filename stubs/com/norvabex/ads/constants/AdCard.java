package com.norvabex.ads.constants;

public class AdCard {
}
