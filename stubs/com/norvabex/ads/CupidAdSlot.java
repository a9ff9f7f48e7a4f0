package com.norvabex.ads;

public class CupidAdSlot {
}
